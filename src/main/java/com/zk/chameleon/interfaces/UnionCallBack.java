package com.zk.chameleon.interfaces;

/**
 * 渠道接口回调接口
 * 使用泛型，根据需要返回不同的 T 类型
 */
public interface UnionCallBack<T> {

    /**
     * Raw uses accept any result type, so callers must know what each request delivers.
     */
    void onSuccess(T result);

    void onFailure(String message);

}

/*
 * Generic result callback: onSuccess carries a value of type T, and onFailure carries a code and a
 * message.
 */
package com.zk.chameleon.channel;

public interface ZKChannelUnionCallBack<T> {
    public abstract void onSuccess(T resultType);
    public abstract void onFailure(int resultCode, String resultMessage);
}

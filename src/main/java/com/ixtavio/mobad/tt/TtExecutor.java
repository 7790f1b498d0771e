package com.ixtavio.mobad.tt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * csj 初始化用的单线程
 * */
public final class TtExecutor {
    private static ExecutorService executor;

    private TtExecutor() {
    }

    public static synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "tt-executor");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        executor.execute(runnable);
    }
}

package com.galratro.core.server.observer;

import com.zk.chameleon.channel.utils.LogUtil;

public class ObserverManager {

    private static volatile ObserverManager manager;

    private ObserverManager() {
    }

    public static ObserverManager getInstance() {
        if (manager == null) {
            synchronized (ObserverManager.class) {
                if (manager == null) {
                    manager = new ObserverManager();
                }
            }
        }
        return manager;
    }

    public void notifyObservers(EventMessage message) {
        LogUtil.d("===ObserverManager", "notifyObservers what:" + message.getWhat());
    }
}

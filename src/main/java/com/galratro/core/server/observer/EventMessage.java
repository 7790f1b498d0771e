package com.galratro.core.server.observer;

public class EventMessage {
    private int what;
    private Object obj;

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public int getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }
}

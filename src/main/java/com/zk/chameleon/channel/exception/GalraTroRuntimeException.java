package com.zk.chameleon.channel.exception;

public class GalraTroRuntimeException extends RuntimeException {

    public GalraTroRuntimeException(String message) {
        super(message);
    }
}

/*
 * Thin static wrappers over the Sentry client. init must run with a DSN before any capture reaches
 * a server. The overloads forward a Throwable, Event or EventBuilder to Sentry.capture.
 */
package com.galratro.core.utils;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;

public class SentryUtils {

    public static void init(Context context,String sentryDsn) {
        Sentry.init(sentryDsn, new AndroidSentryClientFactory(context));
    }

    public static void sendSentryExcepiton(Throwable throwable){
        Sentry.capture(throwable);
    }

    public static void sendSentryExcepiton(Event event){
        Sentry.capture(event);
    }

    public static void sendSentryExcepiton(EventBuilder eventBuilder){
        Sentry.capture(eventBuilder);
    }

    /**
     * Wraps a caught exception in a WARNING-level event with the fixed message "try catch msg",
     * tagged with the given logger name.
     */
    public static void sendSentryExcepiton(String logger,Throwable throwable){
        EventBuilder eventBuilder = new EventBuilder()
                .withMessage("try catch msg")
                .withLevel(Event.Level.WARNING)
                .withLogger(logger)
                .withSentryInterface(new ExceptionInterface(throwable));
        sendSentryExcepiton(eventBuilder);
    }
}

package com.zk.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.standin.BackendStandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What a game does before the job under test: start the backend stand-in, init and log in through the SDK. */
public final class Game {

    /** Records one SDK callback. */
    public static final class Result<T> implements ZKChannelUnionCallBack<T> {
        public T value;
        public int code;
        public String message;
        public boolean success;
        public boolean done;

        @Override
        public void onSuccess(T value) {
            this.value = value;
            success = done = true;
        }

        @Override
        public void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    public static BackendStandIn server() {
        return BackendStandIn.start();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(BooleanSupplier condition) {
        BackendStandIn.waitFor(condition, Game::idle);
    }

    public static <T> Result<T> await(Result<T> result) {
        until(() -> result.done);
        assertTrue("no SDK callback", result.done);
        return result;
    }

    /** A game activity after showProtocol and init. */
    public static Activity initialized() {
        server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZKChannelInterface.showProtocol(activity, new Result<>());
        assertTrue(init(activity).success);
        return activity;
    }

    public static Result<Integer> init(Activity activity) {
        Result<Integer> result = new Result<>();
        ZKChannelInterface.init(activity, result);
        return await(result);
    }

    public static Result<JSONObject> login(Activity activity, ZKChannelAccountActionListener listener) {
        Result<JSONObject> result = new Result<>();
        ZKChannelInterface.login(activity, result, listener);
        return await(result);
    }

    private Game() {
    }
}

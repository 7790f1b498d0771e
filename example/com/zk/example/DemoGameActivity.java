package com.zk.example;

import android.app.Activity;
import android.os.Bundle;

import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A demo game: does a game's part with the SDK and prints every result.
 * showProtocol -> init -> login -> uploadInformation -> buy -> textDetect -> logout -> exit.
 */
public class DemoGameActivity extends Activity {

    public static volatile boolean finished;

    private abstract static class Step<T> implements ZKChannelUnionCallBack<T> {
        private final String name;

        Step(String name) {
            this.name = name;
        }

        abstract void next(T result);

        @Override
        public void onSuccess(T result) {
            System.out.println("[game] " + name + " onSuccess " + result);
            next(result);
        }

        @Override
        public void onFailure(int code, String message) {
            System.out.println("[game] " + name + " onFailure " + code + " " + message);
            next(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finished = false;
        ZKChannelInterface.showProtocol(this, new Step<Integer>("showProtocol") {
            @Override
            void next(Integer result) {
                ZKChannelInterface.init(DemoGameActivity.this, new Step<Integer>("init") {
                    @Override
                    void next(Integer result) {
                        login();
                    }
                });
            }
        });
    }

    private void login() {
        ZKChannelInterface.login(this, new Step<JSONObject>("login") {
            @Override
            void next(JSONObject user) {
                play();
            }
        }, new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {
                System.out.println("[game] onAccountLogout");
                ZKChannelInterface.exit(DemoGameActivity.this, new Step<Integer>("exit") {
                    @Override
                    void next(Integer result) {
                        finished = true;
                    }
                });
            }
        });
    }

    private void play() {
        try {
            JSONObject role = new JSONObject().put("role_id", "10086").put("role_name", "Hero").put("role_level", "1")
                    .put("server_id", "7").put("server_name", "S7-East").put("create_time", System.currentTimeMillis() / 1000);
            ZKChannelInterface.uploadInformation(this, InfomationType.ENTER_GAME_SERVER, role);
            ZKChannelInterface.uploadInformation(this, InfomationType.ROLE_CREATE, role);
            ZKChannelInterface.uploadInformation(this, InfomationType.ROLE_LEVEL_UP, role.put("role_level", "2"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ZKChannelInterface.buy(this, "cp-order-1", 600, "gem60", "60 gems", 60, "a bag of gems", "10086", "Hero",
                "2", 0, "1", "guild", "7", "S7-East", "extend", new Step<Integer>("buy") {
                    @Override
                    void next(Integer result) {
                        ZKChannelInterface.textDetect(DemoGameActivity.this, 1, "hello 外挂",
                                new Step<JSONObject>("textDetect") {
                                    @Override
                                    void next(JSONObject result) {
                                        runOnUiThread(() -> ZKChannelInterface.logout(DemoGameActivity.this));
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZKChannelInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZKChannelInterface.onPause(this);
    }
}

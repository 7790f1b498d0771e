package com.zk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nearme.game.sdk.GameCenterSDK;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.openapi.JyslApplication2;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.sijin.InBreakInterface;
import com.prilelor.sijin.plugin.ProxyPayPlugin;
import com.prilelor.sijin.plugin.ProxyUserPlugin;
import com.zk.standin.BackendStandIn;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Jysl host's part: JyslApplication2 is the Application (it starts the channel through the user plug-in), then
 * the host gives the plug-ins its Activity and drives them, printing every result they report:
 * IninSDK -> login -> createRole/enterGame/roleUpLevel -> pay -> openGameCard -> logout -> back (exit).
 * Run: mvn -B test -Dtest=JyslHostDemo -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JyslApplication2.class)
public class JyslHostDemo {

    private boolean finished;

    @Test
    public void start() throws JSONException {
        BackendStandIn server = BackendStandIn.start();
        GameCenterSDK.setPaid(true); // the player pays in OPPO's billing
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProxyUserPlugin user = new ProxyUserPlugin();
        ProxyPayPlugin pay = new ProxyPayPlugin(host);
        JyslSDK.getInstance().init(host);
        JyslSDK.getInstance().setRoleInfo(new JSONObject().put("role_id", "10086").put("role_name", "Hero")
                .put("role_level", "1").put("server_id", "7").put("server_name", "S7-East")
                .put("create_time", System.currentTimeMillis() / 1000));
        JyslSDK.getInstance().setResultCallback((code, data) -> {
            System.out.println("[host] onResult " + code + " " + data);
            switch (code) {
                case 1:
                    user.login();
                    break;
                case 3:
                    user.createRole();
                    user.enterGame();
                    user.roleUpLevel();
                    DcPayParam param = new DcPayParam();
                    param.setPrice(6);
                    param.setProductId("gem60");
                    param.setProductName("60 gems");
                    param.setProductDesc("a bag of gems");
                    param.setRoleId("10086");
                    param.setRoleName("Hero");
                    param.setRoleLevel(1);
                    param.setServerId("7");
                    param.setServerName("S7-East");
                    param.setCpBill("cp-order-1");
                    param.setExtension("extend");
                    pay.pay(param);
                    break;
                case 9:
                case 11:
                    InBreakInterface.openGameCard(1);
                    System.out.println("[host] mini-game zone opened " + GameCenterSDK.getLeisureJumpCount() + "x");
                    user.logout();
                    break;
                case 7:
                    user.onBackPressed();
                    break;
                case 12:
                    finished = true;
                    break;
                default:
                    break;
            }
        });
        System.out.println("[host] application started the channel: " + GameCenterSDK.getCalls());
        user.IninSDK();
        BackendStandIn.waitFor(() -> finished, () -> shadowOf(Looper.getMainLooper()).idle());
        GameCenterSDK.setPaid(false);
        for (BackendStandIn.Req req : server.received()) {
            System.out.println("[stand-in] " + req.raw.getMethod() + " " + req.path + " " + req.params);
        }
    }
}

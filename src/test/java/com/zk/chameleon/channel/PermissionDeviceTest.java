package com.zk.chameleon.channel;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.welrilio.permission.AbsPermissionListener;
import com.welrilio.permission.PermissionUtil;
import com.welrilio.permission.PermissionUtil.Builder;
import com.welrilio.permission.RequestStrategy;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.ValidatorUtil;
import com.zk.chameleon.permission.ZKPermissionManager;
import com.zk.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PermissionDeviceTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<Integer> results = new ArrayList<>();

    private void answer(int grant) {
        ZKChannelInterface.onRequestPermissionsResult(activity, ZKChannelPermission.CODE, new String[]{PHONE}, new int[]{grant});
    }

    @Test
    public void requestPermissionAsksAtMostTwiceAndReportsTheOutcome() {
        ZKChannelPermission.defendLeak();
        ZKChannelPermission.requestPermission(activity, results::add, PHONE);
        assertEquals(ZKChannelPermission.CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(PERMISSION_GRANTED);
        ZKChannelPermission.requestPermission(activity, results::add, PHONE);
        answer(PERMISSION_DENIED); // no rationale: denied for good
        ZKChannelPermission.requestPermission(activity, results::add, PHONE);
        assertEquals(Arrays.asList(1, 3, 4), results);
        assertEquals(2, activity.getSharedPreferences("permit_request", 0).getInt("count", 0));
    }

    @Test
    public void permissionRules() {
        ZKChannelPermission.defendLeak();
        // denied while the system would still explain it -> 2
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        ZKChannelPermission.requestPermission(activity, results::add, PHONE);
        ZKChannelInterface.onRequestPermissionsResult(activity, 1, new String[]{PHONE}, new int[]{PERMISSION_DENIED});
        assertTrue(results.isEmpty()); // other request codes are not its answer
        answer(PERMISSION_DENIED);
        assertEquals(Arrays.asList(2), results);

        // the application-context util DeviceInfo checks READ_PHONE_STATE with
        Application app = RuntimeEnvironment.getApplication();
        PermissionUtil appUtil = ZKPermissionManager.getSingleInstance().getPermissiom("init_with_imei");
        assertEquals(RequestStrategy.ONCSPASS, appUtil.getStrategy());
        assertFalse(appUtil.checkPermissionCompatible(PHONE));
        shadowOf(app).grantPermissions(PHONE);
        assertTrue(appUtil.checkPermissionCompatible(PHONE));

        // already granted -> 1 at once, nothing asked; a util without code asks nothing
        Activity other = Robolectric.setupActivity(Activity.class);
        ZKChannelPermission.requestPermission(other, results::add, PHONE);
        assertEquals(Arrays.asList(2, 1), results);
        assertEquals(RequestStrategy.NORMAL, new Builder().with(other).request(Manifest.permission.CAMERA).build().getStrategy());
        assertNull(shadowOf(other).getLastRequestedPermission());

        // one granted, one still to ask -> the granted one answers at once, the other is asked
        List<String> granted = new ArrayList<>();
        new Builder().with(other).request(PHONE, Manifest.permission.CAMERA).code(7).setListener(new AbsPermissionListener() {
            @Override
            public void onGrantedPermission(int requestCode, String permission) {
                granted.add(permission);
            }

            @Override
            public void onDeniedPermission(int requestCode, String permission) {
            }
        }).build();
        assertEquals(Arrays.asList(PHONE), granted);
        assertEquals(Manifest.permission.CAMERA, shadowOf(other).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deviceInfoCarriesTheFingerprintAndTheMsaOaid() {
        Application app = RuntimeEnvironment.getApplication();
        String[] oaid = new String[1];
        MdidSdkHelper.InitSdk(app, true, (support, ids) -> oaid[0] = ids.getOAID());
        assertEquals(oaid[0], PreferenceUtil.getString(app, "zkOaid"));
        new IdentifierListener((ChannelProxyApplication) app).OnSupport(false, null); // OAID unsupported
        assertEquals(oaid[0], PreferenceUtil.getString(app, "zkOaid"));

        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"zk-home\"";
        app.getSystemService(WifiManager.class).addNetwork(home);
        DeviceInfo info = DeviceInfo.getInstance();
        info.prepareExtraData();
        Game.until(() -> info.getExtraData().get("battery") != null && info.getExtraData().get("memory") != null
                && (int) info.getExtraData().get("user_type") >= 0 && !((List<?>) info.getExtraData().get("w_list")).isEmpty());
        HashMap<String, Object> extra = info.getExtraData();
        assertEquals(Arrays.asList("zk-home"), extra.get("w_list"));
        assertTrue(extra.keySet().containsAll(Arrays.asList("screen_size", "device_id", "device_name", "imsi", "imei",
                "system_version", "sdk_version", "package_name", "application_name", "application_version", "from",
                "app_list", "app_listcn", "wifi_info", "vpn", "memory", "up_time", "ua", "battery", "w_list", "d_time",
                "mac", "android_id", "oaid", "user_type")));
        for (String key : new String[]{"imei", "imsi", "android_id", "device_id"}) {
            assertEquals("UNKNOWN", extra.get(key));
        }
        assertEquals(oaid[0], extra.get("oaid"));
        assertEquals(oaid[0], info.getExtraDatav2().get("oaid"));
        assertEquals(oaid[0], info.getExtraDataOppo(new HashMap<>()).get("oaid"));
        assertEquals("1.0.0", info.getClientInfo().get("app_version"));
    }

    @Test
    public void validatorsAndEllipsesOfTheForms() {
        assertTrue(ZKChannelInterface.validatePhoneNum("13800000000"));
        assertTrue(ValidatorUtil.validatePhoneNum("13800000000"));
        assertFalse(ValidatorUtil.validatePhoneNum("1380000000a"));
        assertTrue(ValidatorUtil.validateSMSCode("123456"));
        assertFalse(ValidatorUtil.validateSMSCode("12345"));
        assertTrue(ValidatorUtil.isIDCard("11010519491231002X"));
        assertFalse(ValidatorUtil.isIDCard("1101051949123100"));
        assertEquals("110*************21", ValidatorUtil.ellipsesIDCard("110105194912310021"));
        assertEquals("110*************2X", ValidatorUtil.ellipsesIDCard("11010519491231002X"));
        assertEquals("110**********02", ValidatorUtil.ellipsesIDCard("110105491231002"));
        assertEquals("张**", ValidatorUtil.ellipsesName("张三丰"));
    }

    @Test
    public void putSetLeavesTheSetTheStoreGaveAlone() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putSet(app, "zk_set", "a", true);
        Set<String> before = PreferenceUtil.getSet(app, "zk_set");
        PreferenceUtil.putSet(app, "zk_set", "b", true);
        assertEquals(Collections.singleton("a"), before);
        assertEquals(2, PreferenceUtil.getSet(app, "zk_set").size());
    }
}

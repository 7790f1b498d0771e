package com.ixtavio.mobad.tt.stats;

import java.util.HashMap;
import java.util.Map;

public final class VipStats {

    private VipStats() {
    }

    public static Map<String, String> buildParams(String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("sdk", "tt");
        return params;
    }
}

// Stand-in for the ad framework (com.ixtavio.mobad.ad.privacy): what the host lets ad networks read.
package com.ixtavio.mobad.ad.privacy;

public class PrivacyController {

    private final boolean location;
    private final boolean phoneState;
    private final boolean androidId;
    private final String oaid;

    public PrivacyController(boolean location, boolean phoneState, boolean androidId, String oaid) {
        this.location = location;
        this.phoneState = phoneState;
        this.androidId = androidId;
        this.oaid = oaid;
    }

    public boolean canUseLocation() {
        return location;
    }

    public boolean canUsePhoneState() {
        return phoneState;
    }

    public boolean canUseAndroidId() {
        return androidId;
    }

    public String getOaid() {
        return oaid;
    }
}

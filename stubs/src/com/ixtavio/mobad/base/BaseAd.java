// Stand-in for the ad framework (com.ixtavio.mobad.base): the base of every ad an adapter makes. It keeps the ad's
// state (1 loading, 2 loaded, 3 shown, 4 failed, 5 destroyed), hands out request ids and tells the listener.
package com.ixtavio.mobad.base;

import android.view.View;

import com.ixtavio.mobad.ad.AdListener;
import com.ixtavio.mobad.ad.banner.BannerAd;

import java.util.UUID;

public abstract class BaseAd implements BannerAd {

    /** sendEvent's events: the ad won / lost the host's bidding. */
    public static final int EVENT_WIN = 1;
    public static final int EVENT_LOSS = 2;

    private final AdListener listener;
    private volatile int state;

    protected BaseAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        if (state == 5) {
            return false;
        }
        state = 1;
        return startLoad(UUID.randomUUID().toString());
    }

    protected abstract boolean startLoad(String requestId);

    public int getState() {
        return state;
    }

    @Override
    public void destroy() {
        state = 5;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public int getEcpm() {
        return 0;
    }

    @Override
    public void setPrice(int price) {
    }

    @Override
    public void sendEvent(int event, String eventInfo, int eventCode) {
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setScale(int width, int height) {
    }

    protected void notifyLoadSuccess() {
        if (moveTo(2)) {
            listener.onAdReady();
        }
    }

    protected void notifyLoadFailed(int code, String msg) {
        if (moveTo(4)) {
            listener.onAdFailed(code, msg);
        }
    }

    protected void notifyExposed() {
        if (moveTo(3)) {
            listener.onAdShow();
        }
    }

    protected void notifyClicked() {
        if (moveTo(0)) {
            listener.onAdClick();
        }
    }

    protected void notifyClosed() {
        if (moveTo(0)) {
            listener.onAdClose();
        }
    }

    /** Moves to the new state (0 keeps it); false, and nothing changes, once destroyed. */
    private boolean moveTo(int newState) {
        if (state == 5) {
            return false;
        }
        if (newState != 0) {
            state = newState;
        }
        return listener != null;
    }
}

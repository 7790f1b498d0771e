// Stand-in for HeyTap's ad SDK (com.heytap.msp.mobad.api): the options passed to MobAdManager.init.
package com.heytap.msp.mobad.api;

public class InitParams {

    private final boolean debug;

    private InitParams(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private boolean debug;

        public Builder() {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}

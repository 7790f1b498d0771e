// Stand-in for HeyTap's ad SDK (com.heytap.msp.mobad.api): the options passed to RewardVideoAd.loadAd.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    private final long fetchTimeout;

    private RewardVideoAdParams(Builder builder) {
        this.fetchTimeout = builder.fetchTimeout;
    }

    public static class Builder {

        private long fetchTimeout;

        public Builder() {
        }

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(this);
        }
    }
}

// Stand-in for Pangle (com.bytedance.sdk.openadsdk): the options TTAdSdk.init takes.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private final Builder builder;

    private TTAdConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    public String getAppName() {
        return builder.appName;
    }

    public boolean isDebug() {
        return builder.debug;
    }

    public boolean isSupportMultiProcess() {
        return builder.supportMultiProcess;
    }

    public TTCustomController getCustomController() {
        return builder.customController;
    }

    public String getData() {
        return builder.data;
    }

    public static class Builder {

        private String appId;
        private String appName;
        private boolean debug;
        private boolean supportMultiProcess;
        private TTCustomController customController;
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

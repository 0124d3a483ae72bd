// Stand-in for the Pangle ad SDK's TTAdConfig: the settings are accepted and not used.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    /**
     * Setters ignore their arguments, so build yields an empty config, unlike the real builder.
     */
    public static final class Builder {

        public Builder appName(String appName) {
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}

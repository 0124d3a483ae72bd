// Stand-in for the Tencent GDT ad SDK's ServerSideVerificationOptions: the settings are accepted and not used.
package com.qq.e.ads.rewardvideo;

public final class ServerSideVerificationOptions {

    public static final class Builder {

        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}

// Stand-in for the Kuaishou ad SDK's KsScene: the request settings are accepted and not used.
package com.kwad.sdk.api;

import java.util.Map;

public final class KsScene {

    public static final class Builder {

        public Builder(long posId) {
        }

        public Builder setBackUrl(String backUrl) {
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}

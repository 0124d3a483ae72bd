// Stand-in for the Pangle ad SDK's MediationAdSlot: the settings are accepted and not used.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {

    public static final class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}

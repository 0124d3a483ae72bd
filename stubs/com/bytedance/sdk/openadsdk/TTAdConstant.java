// Stand-in for the Pangle ad SDK's TTAdConstant: the show-scene names.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}

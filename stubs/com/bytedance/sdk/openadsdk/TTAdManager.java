// Stand-in for the Pangle ad SDK's TTAdManager: only names a version.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}

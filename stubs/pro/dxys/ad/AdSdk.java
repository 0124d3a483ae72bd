// Stand-in for the dxys ad SDK's AdSdk: never starts, so no ad can load.
package pro.dxys.ad;

import android.app.Application;

public final class AdSdk {

    private AdSdk() {
    }

    /** Reports that the SDK could not start. */
    public static void init(Application application, String appId, OnAdSdkInitListener listener) {
        listener.onFailed();
    }

    public interface OnAdSdkInitListener {
        void onSuccess();

        void onFailed();
    }
}

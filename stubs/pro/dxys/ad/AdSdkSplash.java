// Stand-in for the dxys ad SDK's AdSdkSplash: shows nothing and reports that no ad came.
package pro.dxys.ad;

import android.app.Activity;
import android.view.ViewGroup;

import pro.dxys.ad.listener.OnAdSdkSplashListener;

public class AdSdkSplash {

    private final OnAdSdkSplashListener listener;

    public AdSdkSplash(Activity activity, ViewGroup container, OnAdSdkSplashListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onComplete(Boolean.FALSE, "no ad: ad SDK not available");
    }
}

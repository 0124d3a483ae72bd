// Stand-in for the dxys ad SDK's AdSdkFullScreen: shows nothing and reports that no ad came.
package pro.dxys.ad;

import android.app.Activity;

import pro.dxys.ad.listener.OnAdSdkFullScreenListener;

public class AdSdkFullScreen {

    private final OnAdSdkFullScreenListener listener;

    public AdSdkFullScreen(Activity activity, OnAdSdkFullScreenListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onError("no ad: ad SDK not available");
    }

    public void show() {
        listener.onError("no ad: ad SDK not available");
    }
}

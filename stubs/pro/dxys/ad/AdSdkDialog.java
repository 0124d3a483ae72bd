// Stand-in for the dxys ad SDK's AdSdkDialog: loads nothing and reports that no ad came.
package pro.dxys.ad;

import android.app.Activity;

import pro.dxys.ad.listener.OnAdSdkDialogListener;

public class AdSdkDialog {

    private final OnAdSdkDialogListener listener;

    public AdSdkDialog(Activity activity, OnAdSdkDialogListener listener) {
        this.listener = listener;
    }

    public AdSdkDialog(Activity activity, int widthDp, OnAdSdkDialogListener listener) {
        this.listener = listener;
    }

    public void setHasVoice(boolean hasVoice) {
    }

    public void load() {
        listener.onError("no ad: ad SDK not available");
    }

    public void show() {
        listener.onError("no ad: ad SDK not available");
    }
}

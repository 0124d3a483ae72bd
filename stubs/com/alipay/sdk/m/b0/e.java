// Stand-in for the Alipay SDK's H5 pay web view: a plain WebView with the fields the app's page client reads.
package com.alipay.sdk.m.b0;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class e extends WebView {

    public final Options I_5 = new Options();
    public ProgressBar I_9;
    /** The window that shows this view. */
    public Object I_2;

    public e(Context context) {
        super(context);
    }

    /** Loads a URL or a javascript: line. */
    public void l(String url) {
        loadUrl(url);
    }

    public static class Options {
        /** Whether the loading bar is shown. */
        public boolean l;
    }
}

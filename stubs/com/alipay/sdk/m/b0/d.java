// Stand-in for the Alipay SDK's H5 pay window: its activity and its title bar.
package com.alipay.sdk.m.b0;

import android.app.Activity;
import android.widget.TextView;

public class d {

    public Activity I;
    public TitleBar I_4;

    public interface TitleBar {
        TextView getTitle();
    }
}

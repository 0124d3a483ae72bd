/*
 * Minimal Activity whose entire content is a single code-built TextView showing the fixed label
 * "测试".
 */
package com.privetra.colors;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TestActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("测试");
        setContentView(textView);


    }


}

package com.privetra.ad.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privetra.support.TestActivityClickListener;

/**
 * Debug screen for the ads: one button opens the splash ad, the others show an interstitial, a
 * full-screen video and a reward video. It uses no layout resource.
 */
public class TestActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] labels = {"开屏", "插屏", "全屏视频", "激励视频"};
        // The button's index is the listener's action.
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(new TestActivityClickListener(this, i));
            layout.addView(button);
        }
        setContentView(layout);
    }
}

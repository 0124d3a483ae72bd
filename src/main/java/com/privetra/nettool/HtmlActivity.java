/*
 * Shows a local asset HTML page, named by the "assert_file" intent extra, in a WebView with a
 * fixed action-bar title and an Up button that closes the screen.
 */
package com.privetra.nettool;

import com.privetra.colors.R;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

//隐私政策
public class HtmlActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle("隐私政策");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = findViewById(R.id.web_view);
        // JavaScript stays on while every file-URL access setting is off; android_asset URLs are
        // not governed by setAllowFileAccess.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // If the extra is missing, string concatenation appends "null" to the asset path.
        webView.loadUrl("file:///android_asset/" + this.getIntent().getStringExtra("assert_file"));
    }


    @Override
    public final boolean onSupportNavigateUp() {
        // Finishing first and then returning true reports the Up press as handled.
        finish();
        return true;
    }

}

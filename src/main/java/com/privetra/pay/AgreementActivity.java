/*
 * Shows the agreement screen, filling the name view from an HTML-formatted string resource and the
 * date view with the device's current date.
 */
package com.privetra.pay;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.privetra.activity.UpDownActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AgreementActivity extends UpDownActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_name)).setText(Html.fromHtml(getString(R.string.app_name_ch)));
        TextView dateView = (TextView) findViewById(R.id.tv_date);
        // Locale.US keeps the digits Western. The pattern gives a four-digit year, then a
        // zero-padded month and day, joined by dots.
        dateView.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance().getTime()));
    }
}

/*
 * Dialog click handler whose action picks what happens. Action 0 finishes the activity. Action 1
 * opens the app's market page if a market app is present, then opens the uninstall screen for the
 * app's own package. Any other value opens the app details settings page. The dialog and which
 * button was pressed are ignored.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Activity activity;

    public DialogActionListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        Activity activity = this.activity;
        Intent intent;
        String packageName;
        switch(action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Builds a market details URI for this app's own package name.
                packageName = activity.getPackageName();
                intent = new Intent("android.intent.action.VIEW");
                StringBuilder marketUri = new StringBuilder();
                marketUri.append("market://details?id=");
                marketUri.append(packageName);
                intent.setData(Uri.parse(marketUri.toString()));
                if(intent.getData() != null) {
                    // Starts the market only if some activity resolves the intent, avoiding
                    // ActivityNotFoundException; otherwise it shows a toast saying no app market
                    // is installed.
                    if(!activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(268435456);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "还没装应用市场", 0).show();
                    }
                }

                // Runs after the market step whatever its outcome, so with no market the toast
                // appears and the uninstall screen still opens.
                packageName = activity.getPackageName();
                StringBuilder deleteUri = new StringBuilder();
                deleteUri.append("package:");
                deleteUri.append(packageName);
                Uri uri = Uri.parse(deleteUri.toString());
                intent = new Intent("android.intent.action.DELETE", uri);
                activity.startActivity(intent);
                break;
            default:
                // Any action other than 0 or 1, for example 2 or -1, lands here.
                packageName = activity.getPackageName();
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                StringBuilder settingsUri = new StringBuilder();
                settingsUri.append("package:");
                settingsUri.append(packageName);
                intent.setData(Uri.parse(settingsUri.toString()));
                activity.startActivity(intent);
        }
    }
}

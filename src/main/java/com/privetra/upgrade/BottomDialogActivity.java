/*
 * Shows the upgrade prompt for a Version passed in the "new_version" intent extra, and tries to
 * install "upgrade.apk" when a result for request code 6457 comes back. onCreate builds a
 * DialogBuilder with a feature list, title, message and three button handlers, wraps it in a
 * LoadingDialog kept in the dialog field, and shows the builder's dialog. onActivityResult later
 * uses that field to close the dialog whenever no install was started.
 */
package com.privetra.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.privetra.support.BoolCallbackWrapper;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.DialogBuilder;
import com.privetra.support.AppUtils;
import com.privetra.support.FeatureAdapter;
import com.privetra.support.LoadingDialog;
import com.privetra.support.MultiCallback;
import com.privetra.support.OverlayHelper;
import com.privetra.support.Toaster;

public class BottomDialogActivity extends Activity {

    public final OverlayHelper installer = new OverlayHelper();

    public LoadingDialog dialog;
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                          Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean installed = false;
        // On Android O and later installing needs the unknown-sources grant, so without it only a
        // toast is shown and installed stays false.
        if (requestCode == 6457) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !getPackageManager().canRequestPackageInstalls()) {
                Toaster.showLongToast("没打开安装软件权限");
            } else {
                installed = installer.installApk(this, "upgrade.apk");
            }
        }
        // Any other request code, a missing grant or a false result from installApk all close the
        // dialog here; this relies on onCreate having assigned dialog.
        if (!installed) {
            dialog.builder.dialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Version version = (Version) getIntent().getSerializableExtra("new_version");
        // Without a version there is nothing to show, so the activity closes at once.
        if (version == null) {
            finish();
        } else {
            DialogBuilder builder;
            LayoutInflater inflater;
            LoadingDialog d;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(
                    R.layout.dialog_pugin_head_view, null);
            ListView listView = (ListView) contentView.findViewById(R.id.description);
            listView.setAdapter(new FeatureAdapter(this, this,
                    version.features));
            builder = new DialogBuilder(this);
            builder.title = version.name + " " + getString(R.string.update_contents);
            builder.customView = contentView;
            builder.message = getString(R.string.update_available);
            builder.neutralText = getString(R.string.cancel);
            builder.negativeButton = new MultiCallback(8, this, version);
            builder.positiveButton = new CallbackDispatcher(29, version);
            builder.listener = new BoolCallbackWrapper(this);
            // Only a version whose state is not 1 gets a cancelable dialog.
            builder.cancelable = version.state != 1;
            d = new LoadingDialog(builder);
            Dialog shown = builder.dialog;
            // builder.dialog is shown only if it is non-null by this point, after the
            // LoadingDialog was constructed from the builder.
            if (shown != null) {
                AppUtils.showSafely(shown, "Upgrade");
            }
            dialog = d;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so getIntent keeps returning the original
        // and the dialog is not rebuilt.
        super.onNewIntent(intent);
    }
}

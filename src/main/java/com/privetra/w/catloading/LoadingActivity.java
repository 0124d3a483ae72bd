/*
 * Hosts a CatLoadingDialog in an activity and closes itself when that dialog is dismissed or
 * dismissLoading is called. onCreate registers finishReceiver for the local "finish_loading" and
 * "change_txt" broadcasts, adds or reuses the dialog fragment under the tag "", and links the
 * dialog back through dismissListener. dismissLoading unregisters the receiver, dismisses the
 * dialog and finishes; onDestroy unregisters again.
 */
package com.privetra.w.catloading;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.support.BoolCallbackWrapper;
import com.privetra.support.EventReceiver;

/**
 * 透明的加载页，用于显示加载框
 */
public class LoadingActivity extends AppCompatActivity {

    public static final int INIT_FLAG = 0;

    public CatLoadingDialog loadingDialog;

    public final EventReceiver finishReceiver = new EventReceiver(this);

    @Override
    public final void finish() {
        super.finish();
        // Every finish uses the slide-out exit transition; onBackPressed applies the same pair.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_out_left);
    }

    public final void dismissLoading() {
        try {
            // Failures while unregistering are swallowed so the dialog is still dismissed and the
            // activity still finishes.
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(finishReceiver);
        } catch (Exception e) {
        }
        CatLoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.setCancelable(true);
            // Only a fragment still attached is dismissed; state loss is allowed so this works
            // after onSaveInstanceState.
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_out_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_loading");
        filter.addAction("change_txt");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                filter);
        // Cancelable unless the caller passes false in the "cancelable" extra.
        boolean cancelable = getIntent().getBooleanExtra("cancelable", true);
        // After recreation the FragmentManager already holds the old dialog under tag "", so it is
        // reused instead of a second one being added.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("");
        CatLoadingDialog loadingDialog = restored instanceof CatLoadingDialog
                ? (CatLoadingDialog) restored : new CatLoadingDialog();
        // An IllegalStateException from the transaction is ignored; the dialog is still stored and
        // linked below.
        try {
            loadingDialog.setCancelable(cancelable);
            if (loadingDialog != restored) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction fg = manager.beginTransaction();
                fg.add(loadingDialog, "");
                fg.commitAllowingStateLoss();
            }
        } catch (IllegalStateException ise) {
        }

        this.loadingDialog = loadingDialog;
        loadingDialog.dismissListener = new BoolCallbackWrapper(this);
        int anEnter = R.anim.anim_bomb_enter;
        overridePendingTransition(anEnter, R.anim.anim_none);
    }
}

/*
 * Reacts to a boolean by opening a system chooser for picking a single local, openable image of
 * any image type; false does nothing. The pick result comes back to the activity under the stored
 * request code.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

public final class ImagePickConsumer implements Consumer<Boolean> {

    public final int code;
    public final Activity context;

    public ImagePickConsumer(Activity activity, int requestCode) {
        this.context = activity;
        this.code = requestCode;
    }

    @Override
    public final void accept(Boolean aBoolean) {
        if (aBoolean) {
            Activity activity = this.context;
            int requestCode = this.code;
            String title = "\u9009\u62e9\u56fe\u7247";
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            intent.addCategory("android.intent.category.OPENABLE");
            intent.addFlags(1);
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
            try {
                // The chooser title here is a fixed non-empty literal, so the isEmpty fallback
                // title is never chosen. The result arrives in the activity's onActivityResult
                // with this request code.
                activity.startActivityForResult(Intent.createChooser(intent,
                        TextUtils.isEmpty(title) ? "\u8bf7\u9009\u62e9\u6587\u4ef6" : title), requestCode);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "\u6ca1\u6709\u6587\u4ef6\u7ba1\u7406\u5668", 0).show();
            }
        }
    }
}

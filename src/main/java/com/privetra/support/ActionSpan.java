/*
 * Clickable text span whose behavior depends on the type code passed in. Type 0 copies a fixed
 * string to the clipboard, shows a long toast and draws its text opaque blue without underline;
 * any other type runs data as a Runnable and keeps ClickableSpan's default drawing.
 */
package com.privetra.support;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ActionSpan extends ClickableSpan {

    public final int type;
    public final Object data;

    public ActionSpan(int type, final Object obj) {
        super();
        this.type = type;
        this.data = obj;
    }

    @Override
    public final void onClick(View widget) {
        switch (this.type) {
            case 0: {
                // data must be a Context for type 0 and a Runnable for every other type, or the
                // cast throws ClassCastException.
                final Context currentActivity = (Context) this.data;
                Preconditions.copyToClipboard(currentActivity, "tochange_");
                Toaster.showLongToast("已复制微信号，请到微信粘贴、搜索开发者");
                break;
            }
            default:
                ((Runnable) this.data).run();
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (this.type) {
            case 0: {
                super.updateDrawState(ds);
                ds.setColor(0xff0000ff);
                ds.setUnderlineText(false);
                break;
            }
            default: {
                super.updateDrawState(ds);
                break;
            }
        }
    }
}

/*
 * Long-click listener whose type selects one action on the data object: an error-code dialog, a
 * color-mode dialog, a mode toggle on one of three adapters, copying a value, or running a
 * Runnable. Each branch returns true, so the long press is consumed and no click follows it.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privetra.activity.OptionActivity;
import com.privetra.colors.more.gradient.GradientAdapter;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.colors.more.rec.RectImageAdapter;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final Object data;
    public final int type;

    @Override
    public final boolean onLongClick(View view) {
        // Used by types 1 and 6, which prefer the last recorded activity and fall back to the
        // application.
        ActivityHolder holder = ActivityHolder.INSTANCE;
        int i = this.type;
        Object obj = this.data;
        switch (i) {
            case 0:
                OptionActivity optionActivity = (OptionActivity) obj;
                optionActivity.getClass();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(optionActivity);
                alertDialog.setTitle("发错误码给客服排查问题");
                alertDialog.setNegativeButton("选微信", new ContextClickListener(optionActivity, 0));
                AlertDialog create = alertDialog.create();
                // The dialog can only close through its button, not by back or by a touch outside
                // it.
                create.setCancelable(false);
                create.setCanceledOnTouchOutside(false);
                AppUtils.showSafely(create, "SendLog");
                // getButton returns null for a button that was never set, and only the negative
                // button is added here, so the null checks matter. -16777216 is opaque black.
                TextView button = create.getButton(-1);
                TextView button2 = create.getButton(-2);
                if (button != null) {
                    button.setTextColor(-16777216);
                }
                if (button2 != null) {
                    button2.setTextColor(-16777216);
                }
                return true;
            case 1:
                ColorViewHolder2 colorViewHolder2 = (ColorViewHolder2) obj;
                colorViewHolder2.adapter.trackPage(100);
                int i2 = colorViewHolder2.data.color;
                ContextWrapper contextWrapper = holder.currentActivity;
                if (contextWrapper == null) {
                    contextWrapper = holder.application;
                }
                // Dialogs need an activity window, so the dialog is skipped when only the
                // application context is available.
                if (contextWrapper instanceof Activity) {
                    AppUtils.showColorModeDialog(contextWrapper);
                }
                return true;
            case 2:
                // Types 2 to 4 each log event 100 on the holder's adapter and then flip that
                // adapter's mode.
                GradientAdapter.ColorHolder colorHolder = (GradientAdapter.ColorHolder) obj;
                colorHolder.adapter.reportEvent(100);
                colorHolder.adapter.toggleValues();
                return true;
            case 3:
                MultiColorAdapter.ColorHolder colorHolder2 = (MultiColorAdapter.ColorHolder) obj;
                colorHolder2.adapter.trackEvent(100);
                colorHolder2.adapter.toggleEditMode();
                return true;
            case 4:
                RectImageAdapter.ColorHolder colorHolder3 = (RectImageAdapter.ColorHolder) obj;
                colorHolder3.adapter.trackEvent(100);
                colorHolder3.adapter.togglePaletteMode();
                return true;
            case 5:
                String value = ((EntryViewHolder) obj).entry.getValue();
                AppUtils.copyJoined(value);
                return true;
            case 6:
                // This reads the bound entity, which must be non-null. Color.parseColor throws
                // IllegalArgumentException for an unparsable value before any dialog opens.
                String value2 = ((ColorViewHolder) obj).entity.getValue();
                Color.parseColor(value2);
                ContextWrapper contextWrapper2 = holder.currentActivity;
                if (contextWrapper2 == null) {
                    contextWrapper2 = holder.application;
                }
                if (contextWrapper2 instanceof Activity) {
                    AppUtils.showColorModeDialog(contextWrapper2);
                }
                return true;
            default:
                ((Runnable) obj).run();
                return true;
        }
    }

    /**
     * Type comes first and data second, unlike ClickDispatcher.
     */
    public LongClickDispatcher(int i, Object obj) {
        this.type = i;
        this.data = obj;
    }
}

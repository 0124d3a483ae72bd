package com.privetra.support;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows hints one after another, each next to the view it explains. Closing one tip shows the
 * next. A selected tip is laid over its view instead of below it.
 */
public final class TipsPopup {
    public final Activity activity;
    public final String id;
    public ToastConfig toastConfig = new ToastConfig();
    public final ArrayList<Object[]> tips = new ArrayList<>();

    public TipsPopup(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void addTip(View view, String text, String dismissText, boolean selected) {
        tips.add(new Object[]{view, text, dismissText, selected});
    }

    /**
     * Starts with the first tip; nothing is shown when no tip was added or the screen is closing.
     */
    public void show() {
        showTip(0);
    }

    public void showTip(final int index) {
        if (index >= tips.size() || activity.isFinishing()) {
            return;
        }
        Object[] tip = tips.get(index);
        final View target = (View) tip[0];
        final ToastConfig config = toastConfig;
        int padding = DisplayUtils.dpToPx(12);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(config.backgroundColor);
        if (config.showShadow) {
            content.setElevation(DisplayUtils.dpToPx(4));
        }
        TextView textView = new TextView(activity);
        textView.setText((String) tip[1]);
        textView.setTextColor(config.textColor);
        content.addView(textView);

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(config.clickBlankHide);
        popup.setFocusable(config.clickBlankHide);
        if (config.showCloseBtn) {
            TextView close = new TextView(activity);
            close.setText((String) tip[2]);
            close.setTextColor(config.textColor);
            close.setGravity(Gravity.END);
            close.setPadding(0, padding / 2, 0, 0);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            content.addView(close);
        }
        // The next tip follows only after this one is closed.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showTip(index + 1);
            }
        });
        final boolean selected = (Boolean) tip[3];
        content.setAlpha(0f);
        // Waits for the appear time, then fades the tip in over tipsDuration.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || target.getWindowToken() == null) {
                    return;
                }
                if (selected) {
                    popup.showAsDropDown(target, 0, -target.getHeight());
                } else {
                    popup.showAsDropDown(target);
                }
                content.animate().alpha(1f).setDuration(config.tipsDuration).start();
            }
        }, config.tipsAppearDuration);
    }
}

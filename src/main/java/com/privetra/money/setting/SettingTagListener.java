/*
 * Handles taps and a text query from the settings tag list. onSelect reads the integer id stored
 * under tag_key on the tapped view, finds the first menu entry with that id, logs the click and
 * runs that entry's listener. onQuery acts only when the text equals the version menu title: it
 * sets the has_long_press_version preference and shows a long toast. onCancel does nothing.
 */
package com.privetra.money.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.colors.R;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ActionListener;
import com.privetra.support.EventBuilder;
import com.privetra.support.MenuItem2;
import com.privetra.support.SettingsStore;
import com.privetra.support.Toaster;

import java.util.ArrayList;

public final class SettingTagListener implements ActionListener {
    public final SettingActivity activity;
    public final ArrayList tagItems;
    public final Context appContext;
    public final AppCompatActivity compatActivity;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onQuery(String text) {
        if (activity.getString(R.string.menu_version).equals(text)) {
            SharedPreferences.Editor editor = ((SharedPreferences) SettingsStore.getInstance(compatActivity).backend).edit();
            editor.putBoolean("has_long_press_version", true).apply();
            Toaster.showLongToast("很好，关闭此页再看看");
        }
    }

    @Override
    public final void onSelect(View view, String query) {
        Object tagId = view.getTag(R.id.tag_key);
        // Views without an Integer tag are ignored, and an id with no matching entry does nothing.
        if (!(tagId instanceof Integer)) {
            return;
        }
        final int id = (Integer) tagId;
        for (MenuItem2 item : (ArrayList<MenuItem2>) tagItems) {
            if (item.menuId != id) {
                continue;
            }
            String type = EventBuilder.build(id, SettingType.class);
            AnalyticsHelper.logEvent(appContext, "setting_item_clicked", type);
            item.listener.onClick(view);
            // Stopping at the first match means that, with a duplicate id, only the earlier entry
            // runs.
            break;
        }
    }

    public SettingTagListener(SettingActivity p1, ArrayList p2, Context p3, AppCompatActivity p4) {
        super();
        this.activity = p1;
        this.tagItems = p2;
        this.appContext = p3;
        this.compatActivity = p4;
    }
}

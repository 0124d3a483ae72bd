package com.privetra.money.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.support.AppHolder;
import com.privetra.support.ErrorLogger;
import com.privetra.support.TagItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The settings screen as the tests of its jobs reach and drive it.
 */
public final class SettingScreen {

    private SettingScreen() {
    }

    /** Opens SettingActivity with the intent the home screen's onSetting builds. */
    public static SettingActivity open() throws Exception {
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        home.onSetting(null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle(400);
        return setting;
    }

    /**
     * Lets the app's background work and the main looper run for about ms milliseconds, the
     * looper's clock going on with them.
     */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The tag labels in their on-screen order. */
    public static String labels(SettingActivity setting) {
        ViewGroup tags = setting.findViewById(R.id.tag_container);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            labels.append(i == 0 ? "" : ",").append(((TagItemView) tags.getChildAt(i)).getText());
        }
        return labels.toString();
    }

    /** Taps the tag with this label. */
    public static void tap(SettingActivity setting, String label) throws InterruptedException {
        ViewGroup tags = setting.findViewById(R.id.tag_container);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TagItemView tag = (TagItemView) tags.getChildAt(i);
            if (tag.getText().equals(label)) {
                tag.performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no tag " + label + " in " + labels(setting));
    }

    public static TextView name(SettingActivity setting) {
        return setting.findViewById(R.id.myMoneyTV);
    }

    /**
     * When the last code login was sent; the app ignores a login tried within 2 s of the last
     * (its repeat guard on the login entry).
     */
    private static long lastCode;

    /** Long-presses the name, types the code into the dialog that opens and confirms it. */
    public static void enterCode(SettingActivity setting, String code) throws InterruptedException {
        long wait = lastCode + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        name(setting).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 60 && !AppHolder.settings.isLoggedIn(); i++) {
            idle(100);
        }
        idle(300);
        // Counted from here, when the login has surely been sent.
        lastCode = System.currentTimeMillis();
    }

    /**
     * The account lives in static holders that outlast a test, as they outlast a screen: a test
     * that logged in logs out again through the app's own logout.
     */
    public static void logOut() throws InterruptedException {
        if (ErrorLogger.appContext != null && AppHolder.settings.isLoggedIn()) {
            ErrorLogger.reset();
            AppHolder.settings.selectBackend();
            idle(300);
        }
    }

    /**
     * The intent of the last activity of this class that was started (Robolectric keeps started
     * intents newest first); the newer ones are passed over.
     */
    public static Intent started(Class<?> activity) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + activity.getName());
    }

    /**
     * FileProvider keeps the folders of its paths file for the life of the process, but each test
     * has folders of its own: a test that shares a file starts the provider afresh, as a new
     * process would.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The texts that the window's views show, the app's banners among them. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Drives the upgrade dialog in BottomDialogActivity under Robolectric, against the test server
 * that Host.start brings up. The activity is built either from the intent the settings screen
 * really started, or from a hand-made Version put under the "new_version" extra. Each test then
 * clicks the dialog's views and idles the looper so that downloads and replies land. The install
 * permission is set on the shadow package manager, and onActivityResult is called directly as the
 * return from the permission screen.
 */
package com.privetra.upgrade;

import static com.privetra.money.setting.SettingScreen.idle;
import static com.privetra.money.setting.SettingScreen.started;
import static com.privetra.money.setting.SettingScreen.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetra.colors.Host;
import com.privetra.money.setting.SettingActivity;
import com.privetra.money.setting.SettingScreen;
import com.privetra.support.OverlayHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/**
 * The settings screen's version item asks the server for the latest version, the upgrade
 * dialog lists what is new, downloads the package from the server and prompts its install.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeJobTest {

    /**
     * Runs after every test to undo the Host.start that each test calls itself.
     */
    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void versionItemOffersTheNewVersionDownloadsItAndPromptsTheInstall() throws Exception {
        Host.start();
        // The file provider is reset before the settings screen opens, so the install URI checked
        // at the end of this test comes from it.
        SettingScreen.freshFileProvider();
        SettingActivity setting = SettingScreen.open();
        // Tapping the version item asks the server; idle(1000) lets the reply arrive and the
        // upgrade screen be started.
        tap(setting, "版本");
        idle(1000);
        // Built from the intent the settings screen started, so the dialog shows the server's
        // Version rather than one made here.
        BottomDialogActivity upgrade = Robolectric.buildActivity(BottomDialogActivity.class,
                started(BottomDialogActivity.class)).setup().get();

        // The permission is refused before the confirm click, so when the download finishes the
        // activity asks for the permission instead of installing.
        shadowOf(upgrade.getPackageManager()).setCanRequestPackageInstalls(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is the version name followed by "更新内容". The server's version is 1.1 and has
        // two features, one list row each.
        assertEquals("1.1 更新内容", ((TextView) dialog.findViewById(R.id.dgroupTitle)).getText().toString());
        assertEquals(2, ((ListView) dialog.findViewById(R.id.description)).getAdapter().getCount());
        // Confirm starts the download; idle(1500) gives it time to finish.
        dialog.findViewById(R.id.dgroupConfirm).performClick();
        idle(1500);

        // The package is the server's; installing needs the unknown-sources permission first.
        File apk = OverlayHelper.apkFile(upgrade, "upgrade.apk");
        // The saved upgrade.apk must match, byte for byte, the file the test server serves from
        // stubs/server/files.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/colors-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Intent settings = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The permission page is opened for this app's own package, as a package: URI.
        assertEquals("package:com.privetra.colors", settings.getDataString());

        shadowOf(upgrade.getPackageManager()).setCanRequestPackageInstalls(true);
        // The permission is now granted and the screen's result is replayed, so the activity goes
        // on to the install.
        upgrade.onActivityResult(6457, Activity.RESULT_OK, null);
        Intent install = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI from the app's file provider, not as a file
        // path.
        assertEquals("content://com.privetra.colors.fileprovider/external_files/Download/upgrade.apk", install.getDataString());
    }

    @Test
    public void refusedInstallPermissionOnlyToldAndAFailedDownloadFreesTheButton() throws Exception {
        Host.start();
        // state 0 makes an optional upgrade. The URL points at a file the server does not have, so
        // the download fails.
        Version version = version(0, Host.server.baseUrl() + "/files/missing.apk");
        BottomDialogActivity upgrade = Robolectric.buildActivity(BottomDialogActivity.class,
                new Intent().putExtra("new_version", version)).setup().get();
        shadowOf(upgrade.getPackageManager()).setCanRequestPackageInstalls(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.dgroupConfirm);
        confirm.performClick();
        // The button is disabled as soon as it is clicked, before any reply.
        assertFalse(confirm.isEnabled());
        idle(1500);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download shows "下载失败" and enables the button again, so the user can retry.
        assertTrue(confirm.isEnabled());

        // A cancelled permission screen only shows "没打开安装软件权限" and closes the dialog; nothing is
        // installed.
        upgrade.onActivityResult(6457, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("没打开安装软件权限", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedVersionCannotBeDismissed() throws Exception {
        Host.start();
        // state 1 makes a forced upgrade. The URL is never fetched here, since nothing is clicked.
        Robolectric.buildActivity(BottomDialogActivity.class,
                new Intent().putExtra("new_version", version(1, "files/colors-1.1.apk"))).setup();
        // getLatestDialog returns the dialog of the activity built just before it.
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.dgroupCancel).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());

        Robolectric.buildActivity(BottomDialogActivity.class,
                new Intent().putExtra("new_version", version(0, "files/colors-1.1.apk"))).setup();
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.dgroupCancel).getVisibility());
        assertTrue(shadowOf(optional).isCancelable());
    }

    @Test
    public void anUpToDateReplyOrNoVersionOpensNothing() throws Exception {
        Application app = Host.start();
        // A reply with code 0 and null data means there is no newer version. It must give the
        // "已是最新版本" toast and start no activity.
        new UpgradeCallback(false, app).onMessage("{\"code\":0,\"msg\":\"\",\"data\":null}");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Opened without a version, the upgrade screen closes at once.
        assertTrue(Robolectric.buildActivity(BottomDialogActivity.class).setup().get().isFinishing());
    }

    /**
     * Builds a version named 1.1 with one download URL and two features; only state and URL vary
     * between tests, and state 1 is the forced case.
     */
    private static Version version(int state, String url) {
        Version version = new Version();
        version.name = "1.1";
        version.urls = Collections.singletonList(url);
        version.features = Arrays.asList("一", "二");
        version.state = state;
        return version;
    }
}

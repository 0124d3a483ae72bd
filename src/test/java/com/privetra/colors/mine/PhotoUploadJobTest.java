package com.privetra.colors.mine;

import static com.privetra.colors.Screens.tapText;
import static com.privetra.colors.Screens.waitFor;
import static com.privetra.colors.mine.CollectionJobTest.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.colors.Host;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.money.setting.SettingScreen;
import com.privetra.support.ColorCollection;
import com.privetra.support.ColorSwatchView;
import com.privetra.support.FileUtil;
import com.privetra.support.SystemProps;
import com.privetra.w.catloading.LoadingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A photo palette collected by a logged-in user uploads its photo through Qiniu's SDK with
 * the token from colors/qiniu/token, behind the app's loading screen. The upload host is the
 * local server (the app's server setting), which keeps the file under the key the app chose.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoUploadJobTest {

    @After
    public void leave() throws InterruptedException {
        SettingScreen.logOut();
        Host.leave();
    }

    @Test
    public void aCollectedPhotoPaletteUploadsItsPhotoBehindTheLoadingScreen() throws Exception {
        Application app = Host.start();
        ColorCollection.colorHistory.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        logIn(home, "PHOTO-UPLOAD");

        // A photo in the gallery, picked through the home screen's image pick.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.png");
        photo.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/images/cool-teal.png").toPath(), photo.toPath());
        assertTrue(tapText(home.getWindow().getDecorView(), "图片取色"));
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ColorPaletteActivity palette = Robolectric.buildActivity(ColorPaletteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout paletteLayout = palette.findViewById(R.id.palette_layout);
        waitFor(() -> paletteLayout.getTag(R.id.updatePrefs) != null, 50);

        List<Intent> loadingClosed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadingClosed.add(intent);
            }
        }, new IntentFilter("finish_loading"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // What was started before the collect.
        }

        // Collect: pick two of the palette's colours, name them, confirm.
        palette.findViewById(R.id.btn_collect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = dialog.findViewById(R.id.colors_ll);
        ViewGroup row = (ViewGroup) swatches.getChildAt(0);
        ((ColorSwatchView) row.getChildAt(0)).performClick();
        ((ColorSwatchView) row.getChildAt(1)).performClick();
        ((EditText) dialog.findViewById(R.id.ac_clb_et)).setText("海边");
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !ColorCollection.colorHistory.isEmpty(), 50);
        CDE collected = (CDE) ColorCollection.colorHistory.get(0);
        assertEquals(1010, collected.ty);
        assertEquals("海边", collected.pN);
        assertEquals(Uri.fromFile(photo).toString(), collected.ip);

        // The token is fetched and kept, the loading screen shows for the token and the upload,
        // and closes after each.
        waitFor(() -> loadingClosed.size() >= 2, 150);
        assertTrue(app.getSharedPreferences("qiniu", 0).getString("qiniu_token", "").contains(":"));
        int loadings = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (LoadingActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                loadings++;
                assertTrue(started.getBooleanExtra("cancelable", false));
            }
        }
        assertEquals(2, loadings);
        assertEquals(2, loadingClosed.size());

        // The server keeps the photo as the app sends it (its upload copy, which the app drops
        // once the upload completes) under Palette/<invite code>/<id>/<name>, with the app's x:
        // params.
        assertEquals(0, new File(app.getCacheDir(), "upload").list().length);
        String key = Host.server.lastUploadKey();
        Map<String, String> params = Host.server.uploadParams(key);
        assertEquals("Palette/" + params.get("x:uid") + "/" + params.get("x:dbid") + "/beach.png", key);
        assertEquals(key, params.get("x:encke"));
        assertEquals("96", params.get("x:width"));
        assertEquals("64", params.get("x:height"));
        assertArrayEquals(Files.readAllBytes(SystemProps.compressImageToCache(photo, 1000f).toPath()),
                Host.server.uploaded(key));
    }

    @Test
    public void anUploadsDigestKeepsItsLeadingZeros() throws Exception {
        // The MD5 of "a" starts with a zero nibble; the upload's md5 field has all 32 hex digits.
        File file = File.createTempFile("digest", ".txt");
        Files.write(file.toPath(), "a".getBytes());
        assertEquals("0cc175b9c0f1b6a831c399e269772661", FileUtil.computeMd5(file));
    }
}

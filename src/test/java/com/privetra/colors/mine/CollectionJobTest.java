package com.privetra.colors.mine;

import static com.privetra.colors.Screens.tapText;
import static com.privetra.colors.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.Host;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.money.setting.SettingActivity;
import com.privetra.money.setting.SettingScreen;
import com.privetra.support.AppHolder;
import com.privetra.support.ColorCollection;
import com.privetra.support.MultiCallback;
import com.privetra.support.PayCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Favourites collected on other screens, toggled on the server for a logged-in user, kept
 * under ColorsCollect and shown in the card stack with its filters.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CollectionJobTest {

    @After
    public void leave() throws InterruptedException {
        SettingScreen.logOut();
        Host.leave();
    }

    @Test
    public void aCollectedImageIsToggledOnTheServerStoredAndStackedWithItsFilters() throws Exception {
        Application app = device(true);
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        logIn(home, "COLLECT-STACK");

        RectImageAdapter.ColorHolder holder = firstRecommendedImage(home);
        // The app's draw then shows its message instead of the fluttering balls.
        ColorsAppUtil.random.setSeed(0);
        ((View) holder.typeIcon.getParent()).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 50);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        CDE collected = (CDE) ColorCollection.colorHistory.get(0);
        assertEquals(1005, collected.ty);
        assertEquals(holder.entity.url, collected.id);
        waitFor(() -> stored(app).length > 0, 30);
        assertEquals(collected.id, stored(app)[0].id);

        assertTrue(tapText(home.getWindow().getDecorView(), "我的收藏"));
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> !collection.adapter.items.isEmpty(), 10);
        assertEquals(1, collection.adapter.items.size());
        assertEquals(collected.id, ((PayCallback) collection.adapter.items.get(0)).id);

        // The filters: photo palettes hold none of it, the app's colours and "all" hold it.
        filter(collection, "图片");
        assertEquals(0, collection.adapter.items.size());
        filter(collection, "配色");
        assertEquals(1, collection.adapter.items.size());
        filter(collection, "相机");
        assertEquals(0, collection.adapter.items.size());
        filter(collection, "全部");
        assertEquals(1, collection.adapter.items.size());

        // A second tap on the image's icon takes it out again.
        ((View) holder.typeIcon.getParent()).performClick();
        waitFor(() -> ColorCollection.colorHistory.isEmpty(), 50);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatOrQqTheFavouriteStaysOnTheDevice() throws Exception {
        device(false);
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        logIn(home, "COLLECT-LOCAL");

        RectImageAdapter.ColorHolder holder = firstRecommendedImage(home);
        ((View) holder.typeIcon.getParent()).performClick();
        waitFor(() -> !ColorCollection.colorHistory.isEmpty(), 20);
        assertEquals(1, ColorCollection.colorHistory.size());

        // The server never got it: an empty device that pulls the account's favourites gets none.
        ColorCollection.colorHistory.clear();
        new MultiCallback(1, (Runnable) () -> { }, null).checkLoginAndSync();
        waitFor(() -> false, 30);
        assertTrue(ColorCollection.colorHistory.isEmpty());
    }

    @Test
    public void overTheFreeLimitOf142ACollectIsRefused() throws Exception {
        device(true);
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        logIn(home, "COLLECT-LIMIT");
        // The server's product allows 30 favourites without a membership; this user has 31.
        for (int i = 0; ColorCollection.colorHistory.size() <= 30; i++) {
            List<String> colors = new ArrayList<>();
            colors.add(String.format("#%06X", i));
            ColorCollection.addColor(home.getApplicationContext(), new CDE("色" + i, colors, 2050), null);
        }

        RectImageAdapter.ColorHolder holder = firstRecommendedImage(home);
        ((View) holder.typeIcon.getParent()).performClick();
        waitFor(() -> false, 20);
        assertEquals(31, ColorCollection.colorHistory.size());
    }

    /** A device with storage access granted, and WeChat installed or not. */
    private static Application device(boolean withWeChat) throws Exception {
        Application app = Host.start();
        // A device starts each run's app in a fresh process; the test JVM keeps the favourites
        // the app holds in memory, so they are dropped here.
        ColorCollection.colorHistory.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (withWeChat) {
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(app.getPackageManager()).installPackage(wechat);
        }
        return app;
    }

    /** The recommended-images screen, opened from home, with its first image and palette shown. */
    private static RectImageAdapter.ColorHolder firstRecommendedImage(ColorEntryActivity home) throws InterruptedException {
        home.onRecImage(null);
        RecImageActivity rec = Robolectric.buildActivity(RecImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = rec.getWindow().getDecorView();
        waitFor(() -> rec.adapter.getItemCount() > 0, 50);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        waitFor(() -> rec.adapter.entries.get(0).palette.length > 0, 50);
        return (RectImageAdapter.ColorHolder) rec.recyclerView.findViewHolderForAdapterPosition(0);
    }

    /** The activation-code login of the settings screen: long-press the name, type the code, confirm. */
    static void logIn(ColorEntryActivity home, String code) throws InterruptedException {
        home.onSetting(null);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.myMoneyTV).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> AppHolder.settings.isLoggedIn(), 60);
        assertTrue(AppHolder.settings.isLoggedIn());
        // The login's own follow-up: the product and the favourites' pull.
        waitFor(() -> false, 10);
    }

    /** Opens the filter menu from the right icon and picks the row with this label. */
    private static void filter(CollectionActivity collection, String label) throws InterruptedException {
        collection.rightIcon.performClick();
        waitFor(() -> false, 2);
        ListView rows = find(shadowOf(collection.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (label.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no filter " + label);
    }

    /** What the app last wrote under ColorsCollect (its staging copy before the public one). */
    private static CDE[] stored(Application app) {
        try {
            File file = StorageUtils.stagingFile(app, PublicStorageObject.StorageBusiness.ColorsCollect);
            if (!file.exists()) {
                return new CDE[0];
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return StorageUtils.gson.fromJson(StorageUtils.gson.fromJson(text, PublicStorageObject.class).data, CDE[].class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Packs many small UI and storage actions into one Runnable. kind selects the branch in run(), and
 * target is the single object that branch casts and acts on, so the pair given to the constructor
 * must match or run() throws ClassCastException. Branches finish or refresh screens, scroll lists
 * to the top, and delete a saved gradient, block or colour entry by its t value. Others merge
 * server collections into the shared colour history, send a game score or parameters over the
 * network, and check the app's runtime identity. Any kind above 28 shows a ListPopupWindow.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.account.wxapi.WXPayEntryActivity;
import com.privetra.activity.OptionActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.R;
import com.privetra.colors.camera.CameraPaletteActivity;
import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.image.HistoryColorAdapter;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.mine.server.ColorsCollection;
import com.privetra.colors.mine.server.ColorsCollectionConverter;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.gradient.GradientActivity;
import com.privetra.colors.more.gradient.GradientAdapter;
import com.privetra.colors.more.mul.MultiColorActivity;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.colors.more.rec.PaletteImageCallback;
import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.colors.pur.flow.CustomEntity;
import com.privetra.colors.pur.flow.GridFlowActivity;
import com.privetra.colors.pur.flow.GridFlowAdapter;
import com.privetra.colors.screen.FloatService;
import com.privetra.colors.split.SplitActivity;
import com.privetra.colors.widget.colorinput.ColorInput;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.localoger.Sp;
import com.privetra.money.account.TrivialParams;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.money.setting.BaseSettingActivity;
import com.privetra.w.eatanimate.PsdLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class TaskDispatcher implements Runnable {

    /**
     * Picks the branch in run(). Values 0 to 28 have their own case, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * The one object the chosen branch casts and acts on; its runtime type must match kind or
     * run() throws ClassCastException.
     */
    public final Object target;

    public TaskDispatcher(int k, Object ref) {
        kind = k;
        target = ref;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WXPayEntryActivity wXPayEntryActivity = (WXPayEntryActivity) target;
                // Closes the payment result screen passed as target.
                wXPayEntryActivity.finish();
                return;
            case 1:
                OptionActivity optionActivity = (OptionActivity) target;
                optionActivity.hideActionBar();
                return;
            case 2:
                // Only an AnimationDrawable background is stopped; any other background, or none,
                // leaves the view untouched.
                Drawable background = ((View) target).getBackground();
                if (background instanceof AnimationDrawable) {
                    ((AnimationDrawable) background).stop();
                    return;
                }
                return;
            case 3:
                ColorsApplication colorsApplication = (ColorsApplication) target;
                ColorsApplication colorsApplication2 = ColorsApplication.instance;
                colorsApplication.getClass();
                // Runs the signature check, then requires the application's class name to be
                // exactly ColorsApplication. It also requires the PackageManager's private mPM
                // field to hold the IPackageManager$Stub$Proxy class. A mismatch throws a
                // RuntimeException carrying the unexpected class name. That throw sits inside the
                // try, so the catch wraps it, and any reflection failure such as a missing field,
                // in a second RuntimeException that leaves run().
                try {
                    SystemProps.verifySignature(colorsApplication);
                    String name = colorsApplication.getClass().getName();
                    if ("com.privetra.colors.ColorsApplication".equals(name)) {
                        PackageManager packageManager = colorsApplication.getPackageManager();
                        Field declaredField = packageManager.getClass().getDeclaredField("mPM");
                        declaredField.setAccessible(true);
                        String name2 = declaredField.get(packageManager).getClass().getName();
                        if (!"android.content.pm.IPackageManager$Stub$Proxy".equals(name2)) {
                            throw new RuntimeException(name2);
                        }
                        return;
                    }
                    throw new RuntimeException(name);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 4:
                CameraPaletteActivity cameraPaletteActivity = (CameraPaletteActivity) target;
                cameraPaletteActivity.trackEvent(152);
                return;
            case 5:
                Drawable drawable = NameGameActivity.hintIcon;
                ((ValueAnimator) target).start();
                return;
            case 6:
                NameGameActivity nameGameActivity = (NameGameActivity) target;
                Drawable drawable2 = NameGameActivity.hintIcon;
                nameGameActivity.getClass();
                // Resets the stored level to 1 and the score to 0, starts a fresh game with the
                // same data extra the current Intent carried, and finishes this screen before
                // reporting the score.
                ColorPrefs.getInstance(nameGameActivity).prefs.edit().putInt("game_level", 1).apply();
                ColorPrefs.getInstance(nameGameActivity).prefs.edit().putInt("game_score", 0).apply();
                NameGameActivity.start2(nameGameActivity, (PurBundle) nameGameActivity.getIntent().getSerializableExtra("data"));
                nameGameActivity.finish();
                NoSubscriberEvent instance = FactoryHolder.instance;
                Context context = ErrorLogger.appContext;
                int currentScore = nameGameActivity.currentScore();
                Sp sp = new Sp(nameGameActivity);
                StringBuilder sb = new StringBuilder();
                sb.append(instance.colorsBaseUrl());
                // The URL is the base from colorsBaseUrl() plus this path plus the score, e.g.
                // score 37 gives "<base>game/score/record/37".
                sb.append("game/score/record/");
                sb.append(currentScore);
                String sb2 = sb.toString();
                ((ConfigValue) instance.value).getClass();
                // The score request uses the application context held by ErrorLogger and an Sp
                // built from the finished activity.
                NetworkHelper.requestFirst(context, sb2, 2500, null, ConfigValue.newActionConfig(context, true, sp));
                return;
            case 7:
                List<ColorsCollection> list = (List) target;
                ArrayList arrayList = ColorCollection.colorHistory;
                // A null or empty incoming list changes nothing. With an empty history every
                // incoming item is taken. Otherwise each non-null item whose getCid() equals no
                // CDE id in the history is taken; for example, history ids {a, b} and incoming
                // cids {b, c} take only c.
                if (!ListUtils.isEmptyCollection(list)) {
                    ArrayList arrayList2 = new ArrayList();
                    if (ListUtils.isEmptyCollection(ColorCollection.colorHistory)) {
                        arrayList2.addAll(list);
                    } else {
                        for (ColorsCollection colorsCollection : list) {
                            if (colorsCollection != null) {
                                Iterator it = ColorCollection.colorHistory.iterator();
                                // The inner loop stops at the first matching id; the item is added
                                // only when the iterator runs out without a match.
                                while (true) {
                                    if (it.hasNext()) {
                                        CDE cde = (CDE) it.next();
                                        if (cde != null && Objects.equals(cde.id, colorsCollection.getCid())) {
                                            break;
                                        }
                                    } else {
                                        arrayList2.add(colorsCollection);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    arrayList2.size();
                    if (!ListUtils.isEmptyCollection(arrayList2)) {
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            // Each taken server item is converted to a CDE before it joins the
                            // history.
                            arrayList3.add(ColorsCollectionConverter.toCde((ColorsCollection) it2.next()));
                        }
                        ColorCollection.colorHistory.addAll(arrayList3);
                        // New entries are appended, then the whole history is re-sorted with
                        // SortComparator(1) and saved in full through the application context.
                        Collections.sort(ColorCollection.colorHistory, new SortComparator(1));
                        ColorCollection.saveColors(ErrorLogger.appContext, ColorCollection.colorHistory);
                        ColorCollection.colorHistory.size();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // Saves the current shared history, using the activity passed as target as the
                // context.
                ColorCollection.saveColors((Activity) target, ColorCollection.colorHistory);
                return;
            case 9:
                CreateActivity createActivity = (CreateActivity) target;
                createActivity.getClass();
                String decryptAes = SystemProps.decryptAes("mPsxvy3TbRKmv1fKb6s1urOeRUZV3MRArcvXlguaQz9k50/jliYJSVkip2kUuYFW459i3wTOt2GRe4d8SShc3k+FvdDqZrvWE6qYgF9UQp5AZKf3utp+7jnM6Zlnolq4DaJVL1CrDsZwNZEeRzqjb1X/en7gezR0sUbdfGSRsYIxnpXVaduWlSjUQXN5Y1x04CRWOwFvEjQ7dSoV2YfTIdbekh/z0Wwq7RIHW0DHfUtcHwhsjxZjI/gYf1NbzdqJAWCQdAawt9RmCBjLy702vcZKYY+XRvOh078RxwklBcLz/w4Fh0r7i6arpC0DThe6A5iqDYi4l1NBIDRt2Jw8zeS3nJ6nCoERtW2cSAMAKjPmUZvThsI4zxWrgXCa2Jin93zH/N1inaAlj0Xl9q/UTKtpNSm2a4hKyuJbiwXsarsQBYEqRT2+Y4WBYX7ozS+B28scbZHQCIkjRU8Z9r+crsNJLOTjHfBNvmM/rtNeNy1IyfxzcxZF/nZvlyjecLDAy7eChbchfOjdOe+dysaeNuZsnDY1M+F1umr/n/BBehD7WLiYtX/b7znzg/VfWbbDEaNUn76QiWeLHvjZAEK9j07I8gbB1NPE/iY5S9lf+lL7nvlHBk7uu9a4IyiCrTVpR2aQVS+wobfQeSBhz50mO+CvzkPUy11FfbSaCOfzfMfegaDKz4xgtBqe01K5FXzRnfLo2K/zRg/u6KDXqFq3UAhGF87+8ubh0MJjf6W4pRYUAAfK4lP8ynUH3QXYtUz0pm+catQ3t/egKwVdQWiP+B91YvU4isC660FVUyKhx0equUyN35NaXY+OWa//QcbvFIu2/TijoaPo8dPRjRxE9QRAw19FHBTmNbsvvDufEEjyvwttiVDG/YnMtYtUHrQAfGXldBOe306eg+9LmQXMW82TeKIJUbxf9D9SDg5uyWP7Ipvz9K4jtBX8UryGv/McIJ6kOVISx3/eBbDr19z+PYiBSWP6MnGAjT+gbXUyaA3623poBkkLGjZSEanfAhFwKD+pKoiPGxd58OfZMdyyygPaGypuqaQX0JYFX5R7z4ur17VBQeGWYtR2r/tVeOBrvxZVvQ0SGGfyp3H4girhlTBaojy8Y1jnj212dfcR/ZR4iaHuafL6gC0s+3TgT/th+WciH5o3zTgnZh7vcKv88pLWKwtmPaq2ZJgq+DnCjDPOe3GNyqD9l5zH6tmkO6S+HUcERgOg0F69H9l3NHi0aIbt2NNtkGIOVAK2C34L8njyuzJbVWECF8h8x6urunkS3Xf8q6QhyMYO9Wwnxu7XHusR2x445NLSDAEOkg32xSF5ZZlYZ8DOb+fPbbJBitTHVnvvaXmh1oyEor9tH/kJVxyvp1aLldd17/P5PmmOyyIhpC4yuPRPrFd5vx0JlUh/ELn+CmtTVI3fHMC5C6zH5kX9kADns63LI9nCRBznvpXBr0ErX2Bv4chGCqOXMO5+Ki4AQRmWL5760L7N+wdu4iXfvFXprA60M/nAPgN8s8ZQKhFo8rLq5hhXJtT7BTgvzLF1aGIBD2NgiW3KVhENcKg74TW6M+TPRDn/a5Nv33h4+CuaOS0s+Ebnz124OM9Dz8wYkHYPF3KrGYZ14w4HtZhX0OmDROlMYNEfzPXUEmZ9NnTjePZPxtKXvZdys28uncVEDwuT0ONHEP7ZSbq/Bik/5+DN2sQaAh/9BykHKz8=");
                ArrayList arrayList4 = new ArrayList();
                // Example: a decoded length of 5 gives ceil(2.5) = 3 slices, [0,2), [2,4) and
                // [4,5), so an odd length leaves a one-character last name.
                int length = decryptAes.length();
                // split into two-character names
                for (int i8 = 0; i8 < Math.ceil(length / 2.0f); i8++) {
                    int i9 = i8 * 2;
                    arrayList4.add(decryptAes.substring(i9, Math.min(i9 + 2, length)));
                }
                arrayList4.size();
                String[] stringArrayExtra = createActivity.getIntent().getStringArrayExtra("in_used_name");
                if (stringArrayExtra != null) {
                    // removeAll drops every occurrence of each name listed in the in_used_name
                    // extra; with no extra the full list is kept.
                    arrayList4.removeAll(Arrays.asList(stringArrayExtra));
                }
                // The filtered names go to a RotatingNamePicker stored on the activity as
                // pendingTask.
                createActivity.pendingTask = new RotatingNamePicker(arrayList4);
                arrayList4.size();
                return;
            case 10:
                GradientActivity gradientActivity = (GradientActivity) target;
                ((RecyclerView) gradientActivity.findViewById(R.id.recyclerView_)).smoothScrollToPosition(0);
                return;
            case 11:
                // Removes the saved gradient whose t equals the holder entity's t and saves the
                // shortened list. The branch returns straight after remove, so at most one entry
                // goes and the iterator is never advanced over the changed list. A null or empty
                // list, or no match, saves nothing.
                MoEntityCustom moEntityCustom = (MoEntityCustom) ((GradientAdapter.ColorHolder) target).entity;
                List<MoEntityCustom> gradientList = ColorFavorites.loadGradients();
                if (!ListUtils.isEmptyCollection(gradientList)) {
                    Iterator<MoEntityCustom> it3 = gradientList.iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            MoEntityCustom moEntityCustom2 = it3.next();
                            if (moEntityCustom.t == moEntityCustom2.t) {
                                gradientList.remove(moEntityCustom2);
                                StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateGradient, gradientList);
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 12:
                MultiColorActivity multiColorActivity = (MultiColorActivity) target;
                ((RecyclerView) multiColorActivity.findViewById(R.id.data_list)).smoothScrollToPosition(0);
                return;
            case 13:
                // Same removal as the gradient branch, applied to saved blocks under the
                // ColorsCreateBlock storage key.
                MoEntityCustom moEntityCustom3 = (MoEntityCustom) ((MultiColorAdapter.ColorHolder) target).entity;
                List<MoEntityCustom> blockList = ColorFavorites.loadBlocks();
                if (!ListUtils.isEmptyCollection(blockList)) {
                    Iterator<MoEntityCustom> it4 = blockList.iterator();
                    while (true) {
                        if (it4.hasNext()) {
                            MoEntityCustom moEntityCustom4 = it4.next();
                            if (moEntityCustom3.t == moEntityCustom4.t) {
                                blockList.remove(moEntityCustom4);
                                StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateBlock, blockList);
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 14:
                RecImageActivity recImageActivity = (RecImageActivity) target;
                ((RecyclerView) recImageActivity.findViewById(R.id.data_list)).smoothScrollToPosition(0);
                return;
            case 15:
                RectImageAdapter.ColorHolder colorHolder = ((PaletteImageCallback) target).holder;
                // Refills the holder's palette layout from its entity's palette when the palette
                // callback runs this task.
                colorHolder.fillPalette(colorHolder.entity.palette, colorHolder.paletteLayout);
                return;
            case 16:
                // Reports playing only when this controller has a player and the shared
                // MediaPlayer exists and is playing. The shared player is read while holding the
                // holder's monitor.
                boolean z = false;
                if (((PlaybackController) target).player != null) {
                    AudioPlayerHolder sharedHolder = AudioPlayers.shared;
                    synchronized (sharedHolder) {
                        MediaPlayer mediaPlayer = (MediaPlayer) sharedHolder.value;
                        z = mediaPlayer != null && mediaPlayer.isPlaying();
                    }
                }
                Toaster.showShortToastRes(z ? R.string.music_playing : R.string.music_pause);
                return;
            case 17:
                PColorSavingActivity pColorSavingActivity = (PColorSavingActivity) target;
                pColorSavingActivity.updateWatermark();
                return;
            case 18:
                GridFlowActivity gridFlowActivity = (GridFlowActivity) target;
                ((RecyclerView) gridFlowActivity.findViewById(R.id.data_list)).smoothScrollToPosition(0);
                return;
            case 19:
                // Removes the first saved colour whose t matches and saves the list. Returning
                // right after remove keeps the for-each loop from touching the modified list
                // again.
                CustomEntity customEntity = (CustomEntity) ((GridFlowAdapter.ColorHolder) target).entity;
                List<CustomEntity> purList = ColorFavorites.loadPurColors();
                if (!ListUtils.isEmptyCollection(purList)) {
                    for (CustomEntity customEntity2 : purList) {
                        if (customEntity.t == customEntity2.t) {
                            purList.remove(customEntity2);
                            StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreatePur, purList);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 20:
                FloatService floatService = (FloatService) target;
                // Stops the floating service itself; this branch releases nothing else.
                floatService.stopSelf();
                return;
            case 21:
                HistoryColorAdapter historyColorAdapter = ((SplitActivity) target).historyAdapter;
                RecyclerView recyclerView = historyColorAdapter.recyclerView;
                // Runs only when the adapter is attached to a RecyclerView and hasListener is set.
                // It walks just the children the layout manager currently holds.
                if (recyclerView != null && historyColorAdapter.hasListener) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    for (int i18 = 0; i18 < layoutManager.getChildCount(); i18++) {
                        View childAt = layoutManager.getChildAt(i18);
                        if (childAt != null) {
                            ColorHistoryHolder colorHistoryHolder = (ColorHistoryHolder) historyColorAdapter.recyclerView.getChildViewHolder(childAt);
                            if (colorHistoryHolder != null) {
                                // only the first visible item shows its dot
                                boolean first = i18 == 0;
                                View view = colorHistoryHolder.dot.iconView;
                                if (view != null) {
                                    // 0 is View.VISIBLE and 8 is View.GONE. Index 0 is the first
                                    // attached child, which need not be adapter position 0 after
                                    // scrolling.
                                    view.setVisibility(first ? 0 : 8);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 22:
                ((ColorInput) target).colorPicker.refresh();
                return;
            case 23:
                TrivialParams trivialParams = (TrivialParams) target;
                ProductAndVip productAndVip = ProductManager.currentProduct;
                NoSubscriberEvent noEvent = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
                Context context2 = ErrorLogger.appContext;
                // Posts the target params to the base from appBaseUrl() plus "trivial", while the
                // score upload in case 6 uses colorsBaseUrl().
                ConfigValue clazz = new ConfigValue(14);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(noEvent.appBaseUrl());
                sb3.append("trivial");
                String sb4 = sb3.toString();
                ((ConfigValue) noEvent.value).getClass();
                NetworkHelper.requestLast(context2, sb4, 7, trivialParams, ConfigValue.newActionConfig(context2, true, clazz));
                return;
            case 24:
                // The target is an EventReceiver; its own target field holds the PayActivity whose
                // VIP text is refreshed.
                PayActivity payActivity = (PayActivity) ((EventReceiver) target).target;
                payActivity.updateVipText();
                return;
            case 25:
                ((AtomicBoolean) target).set(true);
                return;
            case 26:
                ((PsdLoadingView) target).startLoading();
                return;
            case 27:
                View clickableView = ((BaseSettingActivity) target).clickableView;
                // Moves the settings screen's clickable view through animateViewRandomly.
                BaseSettingActivity.animateViewRandomly(clickableView);
                return;
            case 28:
                AppCompatActivity appCompatActivity = (AppCompatActivity) target;
                // checkSpInit runs before the contact dialog is shown with the app logo.
                SystemProps.checkSpInit();
                ErrorLogger.showContactDialog(appCompatActivity, R.drawable.app_logo);
                return;
            default:
                ((ListPopupWindow) target).show();
                return;
        }
    }
}

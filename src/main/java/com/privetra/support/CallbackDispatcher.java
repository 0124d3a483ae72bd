/*
 * Routes callbacks from many screens, adapters, payment, ad and event sources through one class.
 * Each instance pairs an integer kind with a target object, and each interface method switches on
 * kind, casts the target to the type that branch expects and runs that screen's reaction. Both
 * values are fixed at construction, so an instance only makes sense for the callback method whose
 * branch handles its kind. Methods without a switch ignore kind entirely and always treat the
 * target as one type. The instance keeps no mutable state of its own; all changes land in the
 * target or in static helpers.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.privetra.account.AppHelper;
import com.privetra.alipay.PayResult;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.SplashActivity;
import com.privetra.colors.camera.CameraPaletteActivity;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.export.RoundImageView;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.mine.CollectionActivity;
import com.privetra.colors.mine.CollectionCardAdapter;
import com.privetra.colors.mix.MixActivity;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.morandi.MorandiAdapter;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.gradient.GradientActivity;
import com.privetra.colors.more.gradient.GradientAdapter;
import com.privetra.colors.more.mul.MultiColorActivity;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.colors.more.rec.PaletteImageCallback;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.colors.more.rec.custom.CustomPaletteActivity;
import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.colors.pur.PurColorTracking;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.GridFlowActivity;
import com.privetra.colors.pur.flow.GridFlowAdapter;
import com.privetra.colors.pur.saving.SavingBookmark;
import com.privetra.colors.pur.saving.SavingColorful;
import com.privetra.colors.pur.saving.SavingMainCard;
import com.privetra.colors.widget.colorinput.ColorInput;
import com.privetra.common.pallete.BitmapColors;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.money.pay.PayOrder;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.setting.SettingActivity;
import com.privetra.net.result.Result;
import com.privetra.picker.FramePickerActivity;
import com.privetra.rx.AsyncRunner;
import com.privetra.upgrade.BottomDialogActivity;
import com.privetra.upgrade.Version;
import com.privetra.w.colorcard.CardStackView;
import com.qiniu.android.storage.UpProgressHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.NoSubscriberEvent;

// Various callbacks dispatching via 'kind'.
public final class CallbackDispatcher
        implements ViewAdMarker, ObservableOnSubscribe, Callback3, PayResultHandler, Callback2, IntCallback, DataLoader, ColorsCallback, TextCallback,
        SearchView.OnCloseListener, NestedScrollView.OnScrollChangeListener,
        Marker10, UpProgressHandler, ResultListener {
    /**
     * Object whose concrete type depends on kind; a kind and target that don't match make the cast
     * in the chosen branch throw ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in every switching method; values not listed in a switch fall to its
     * default branch.
     */
    public final int kind;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onEvent(Object eventObject) {
        // Kind 1 completes an Alipay order, kind 11 refreshes the Morandi list, and any other kind
        // forwards the event as text.
        switch (kind) {
            case 1:
                // The ActionDispatcher carries the order as target, the Activity as arg1 and the
                // Result as arg2; the raw event map is wrapped in a PayResult before being handed
                // over.
                ActionDispatcher d1 = ((ActionDispatcher) target);
                PayOrder.onAlipayResult(((PayOrder) d1.target),
                        ((Result) d1.arg2),
                        ((Activity) d1.arg1),
                        new PayResult((Map) eventObject)
                );
                break;
            case 11:
                //MorandiActivity
                //noinspection unchecked
                List newColors = ((List) eventObject);
                MorandiAdapter adapter = ((MorandiAdapter) target);
                int a = MorandiActivity.ZERO;
                // The adapter adopts the incoming list itself rather than a copy, so later changes
                // to that list show up in the adapter.
                adapter.items = newColors;
                adapter.notifyDataSetChanged();
                break;
            default:
                TextCallback i18n = ((TextCallback) target);
                // A null target is tolerated here only; the event must be a String or the cast
                // throws.
                if (i18n != null) i18n.onText((String) eventObject);
                break;
        }
    }

    @Override
    public void onText(String text) {
        switch (kind) {
            case 18:
                //PColorSavingActivity
                PColorSavingActivity activity = ((PColorSavingActivity) target);
                // The page view is tracked before any view is touched.
                PurColorTracking.trackPage(1110);

                SavingColorful savingColorful = activity.findViewById(R.id.PColorSaving_cardColorful);
                SavingMainCard savingMainCard = activity.findViewById(R.id.PColorSaving_cardMain);
                String color = text.replace("\uff0c", ",").replace("\n", "\uff0c");

                savingColorful.textView.setText(color);
                savingMainCard.titleView.setText(color);
                // Only an empty result clears the main card's background to transparent; a
                // non-empty one leaves whatever colour it already had.
                if (TextUtils.isEmpty(color)) {
                    savingMainCard.background.setBackgroundColor(Color.TRANSPARENT);
                }

                // The bookmark card shows the untouched input, line breaks included.
                activity.<SavingBookmark>findViewById(R.id.PColorSaving_cardBookMark).titleView.setText(text);
                break;

            default:
                //SettingActivity
                ((SettingActivity) target).updateVipBadge();
                break;
        }
    }

    @Override
    public void onColors(BitmapColors colors) {
        PaletteImageCallback this0 = ((PaletteImageCallback) target);
        // A null result returns without running loadAction, so the holder keeps its old palette.
        if (colors == null) {
            return;
        }
        MoEntity entity = this0.holder.entity;
        List sortedColors = PaletteSorter.sortColors(colors.toColorList());

        List<String> colorList = new ArrayList<>();
        for (Pair pair : (List<Pair>) sortedColors) {
            colorList.add(AppHelper.toHexColor((Integer) pair.first));
        }
        // The list produced by PaletteSorter is reordered by distance to its first colour, using
        // ColorDistanceComparator.
        Collections.sort(colorList, new ColorDistanceComparator(colorList.get(0)));

        // The palette is stored before loadAction runs, so the reload sees the new colours.
        entity.palette = BytesUtils.toStringArray(colorList);
        this0.loadAction.run();
    }

    @Override
    public Object load() {
        switch (kind) {
            case 14:
                //MoEntityRecCustom
                MoEntityRecCustom customEntity = ((MoEntityRecCustom) target);
                Context context = ErrorLogger.appContext;
                Uri uri = Uri.parse(customEntity.url);
                BitmapFactory.Options options = BitmapUtils.readImageBounds(context, uri);
                int orientation = ImageUtils.getOrientation(context, uri);

                // An orientation of 90 or 270 degrees means the stored pixels are rotated. For
                // example, a 4000x3000 image with orientation 90 yields width 3000 and height
                // 4000.
                boolean swap = orientation % 180 != 0;
                int width = swap ? options.outHeight : options.outWidth;
                int height = swap ? options.outWidth : options.outHeight;
                Pair<Integer, Integer> size = new Pair<>(width, height);

                // The displayed size is appended to the URL as w and h query parameters.
                customEntity.url = customEntity.url + "?w=" + size.first + "&h=" + size.second;
                List recList = ColorFavorites.getCreatedRecs();
                // The new entry goes to the front of the created list, and the whole list is
                // persisted right away.
                recList.add(0, customEntity);
                StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateRec, recList);
                recList.size();
                return customEntity;
            default:
                //CustomPaletteActivity
                CustomPaletteActivity this0 = ((CustomPaletteActivity) target);
                // Creation is allowed when no paywall applies, when feature 722 has no limit, or
                // when the count does not exceed the limit. With limit 5, a count of 5 passes
                // while 6 shows the reward dialog and returns FALSE.
                if (!ProductManager.shouldShowPaywall()) {
                    return Boolean.TRUE;
                }
                Integer limit = ProductManager.getFeatureLimit(722);
                if (limit == null) {
                    return Boolean.TRUE;
                }
                int count = ColorFavorites.getCreatedRecs().size();
                if (count > limit) {
                    PayUtil.showRewardDialog(String.format(this0.getString(R.string.create_limit), count, limit));
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
        }
    }

    @Override
    public void progress(String key, double percent) {
        // Upload progress is not reported.
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Emits -1 without an ad client, -2 when offline and -12 when the fetch limit is reached.
        FullScreenAdBuilder full = ((FullScreenAdBuilder) target);
        TTAdNative ad = full.adNative;
        if (ad == null) {
            emitter.onNext(-1);
            return;
        }

        if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
            emitter.onNext(-2);
            return;
        }

        // The ad is prepared before the fetch-limit check; the two calls share slot 18.
        AdUtils.prepareAd(18);

        if (AdUtils.checkFetchLimit(18)) {
            emitter.onNext(-12);
            return;
        }

        // Clearing loaded and ad before the request means a previously loaded ad can't be shown
        // while the new one is pending.
        full.loaded = false;
        full.ad = null;
        String codeId = SystemProps.getStringRes(6);
        long requestTime = System.currentTimeMillis();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(SystemProps.getChannelId())
                .build();
        // The listener receives the emitter, code id and request time, so it reports the load
        // outcome on the same stream.
        ad.loadFullScreenVideoAd(
                adSlot,
                new FullScreenAdListener(full, codeId, requestTime, emitter)
        );
    }

    @Override
    public void onResult(int result) {
        Object t = this.target;
        switch (kind) {
            case 7:
                //RoundImageView
                ((RoundImageView) t).setCorners(result);
                break;
            case 21:
                //EventBus
                AsyncRunner.runOnMainDelayed(
                        new EventTask(result, 0, ((NoSubscriberEvent) t)),
                        0
                );
                break;
            default:
                ((IntCallback) t).onResult(result);
                break;
        }
    }

    @Override
    public void onResult(boolean granted) {
        switch (kind) {
            case 9: {
                //ColorItemViewHolder
                ColorItemViewHolder holder = (ColorItemViewHolder) target;
                CollectionCardAdapter adapter = holder.adapter;

                // Granted: hides the hint, removes this holder's item from the adapter and
                // refreshes the card stack, then runs a pay-permission check for the history entry
                // with the same id, and shows a toast. Denied: only tracks event 202.
                if (granted) {
                    CollectionCardAdapter.trackPage(201);

                    holder.hintLayout.setAlpha(0);

                    PayCallback item = holder.colorInfo;
                    ArrayList items = adapter.items;
                    int size = items.size();
                    // The match is by reference, and the loop stops after the first hit, so
                    // notifyCardChanged runs at most once.
                    if (size >= 1) for (int i = 0; i < size; i++) {
                        if (items.get(i) == item) {
                            items.remove(item);
                            adapter.helper.notifyCardChanged();
                            break;
                        }
                    }

                    Activity activity = (Activity) holder.getContext();
                    PayCallback mineItem = holder.colorInfo;
                    ArrayList collectionItems = ColorCollection.colorHistory;
                    if (mineItem != null) {
                        //PayCallback#id is same as CDE#id
                        for (CDE cde : (ArrayList<CDE>) ColorCollection.colorHistory) {
                            if (cde == null || !Objects.equals(mineItem.id, cde.id)) {
                                continue;
                            }
                            // Only the first history entry whose id matches is passed on; null
                            // entries are skipped.
                            SystemProps.checkPayPermission(activity, mineItem, new CallbackTask(9, cde, activity), true);
                            break;
                        }
                    }

                    Toaster.showShortToastRes(R.string.share_list_public);
                } else {
                    CollectionCardAdapter.trackPage(202);
                }
                break;
            }
            case 3:
                //Splash
                SplashActivity splash = ((SplashActivity) target);
                if (granted) {
                    // The app is initialised and the preference flag saved before routing, so the
                    // next screen starts with an initialised application.
                    ColorsApplication.initApp(splash.getApplicationContext());

                    ColorPrefs.getInstance(splash).prefs.edit()
                            .putBoolean("has_show_private_dialog", true)
                            .apply();

                    splash.routeNextScreen();
                } else {
                    // Declining closes the splash screen without initialising anything.
                    splash.finish();
                }
                break;
            case 4:
                //CameraPalette
                CameraPaletteActivity camera = ((CameraPaletteActivity) target);
                // Vibrates for 300 regardless of the flag.
                camera.vibrate(300);
                break;
            case 5: {
                //ColorEntry
                ColorEntryActivity entry = ((ColorEntryActivity) target);
                // The layout is inflated first, then the background gets an animated drawable. It
                // cycles through every colour group as a gradient, 3000 per frame, with 3000 fades
                // in and out.
                AnimateRunnable startTask = new AnimateRunnable(entry, granted, 0);
                entry.setContentView(R.layout.activity_color_entry);
                View background = entry.rootView = entry.findViewById(R.id.content_bg);
                Random random = ColorsAppUtil.random;
                AnimationDrawable drawable = new AnimationDrawable();
                drawable.setEnterFadeDuration(3000);
                drawable.setExitFadeDuration(3000);
                TreeMap colorGroups = ErrorLogger.readColorGroups(entry);
                TreeMap gradients = new TreeMap<>();
                for (Integer key : (Set<Integer>) colorGroups.keySet()) {
                    gradients.put(key, ErrorLogger.parseColorArray((String[]) colorGroups.get(key)));
                }
                // The group keyed 2513 is shown first.
                drawable.addFrame(ColorsAppUtil.createGradient((int[]) gradients.get(2513)), 3000);
                // TreeMap values iterate in ascending key order, so group 2513 appears again at
                // its sorted position after its extra first frame.
                for (int[] colors : (Collection<int[]>) gradients.values()) {
                    drawable.addFrame(ColorsAppUtil.createGradient(colors), 3000);
                }
                entry.loadingAnimation = drawable;
                background.setBackground(drawable);
                AtomicBoolean started = new AtomicBoolean(false);
                // The idle handler and the task posted after 1000 share the same started flag and
                // startTask.
                Looper.myQueue().addIdleHandler(new ColorEntryIdleHandler(entry, started, startTask));
                AsyncRunner.runOnMainDelayed(new MultiTask(1, entry, started, startTask), 1000L);
                AsyncRunner.runInBackgroundDelayed(new StartupTask(2), 1000L);
                break;
            }
            case 8: {
                //CollectionActivity
                CardStackView stack = ((CardStackView) target);

                if (granted) {
                    // Granted moves to the next card and denied to the previous one. Nothing
                    // happens when no card is selected (-1) or the selection is already at that
                    // end; with three cards and index 2 selected, granted does nothing.
                    int selected = stack.selectedIndex;
                    if (selected != -1 && selected != stack.cards.size() - 1) {
                        ColorItemViewHolder next = stack.cards.get(stack.selectedIndex + 1);
                        stack.selectCard(next, next.position);
                    }
                } else {
                    int selected = stack.selectedIndex;
                    if (selected != -1 && selected != 0) {
                        ColorItemViewHolder previous = stack.cards.get(selected - 1);
                        stack.selectCard(previous, previous.position);
                    }
                }
                break;
            }
            case 10: {
                //MixActivity
                MixActivity mixActivity = ((MixActivity) target);
                Random random = ColorsAppUtil.random;
                // Granted shows the cancelled message and denied the success message. Either way
                // the like icon is then set from whether currentColor is in the collection.
                if (granted) {
                    Toaster.showShortToastRes(R.string.collect_canceled);
                } else {
                    Toaster.showShortToastRes(R.string.collect_success);
                }
                ((ImageView) mixActivity.findViewById(R.id.like_icon))
                        .setImageResource(ColorCollection.containsColor(mixActivity.currentColor) ? R.drawable.ic_collected : R.drawable.ic_collect);
                break;
            }
            case 12: {
                //GradientAdapter
                GradientAdapter.ColorHolder colorHolder = (GradientAdapter.ColorHolder) target;
                GradientAdapter gradientAdapter = colorHolder.adapter;
                if (granted) {
                    gradientAdapter.reportEvent(511);
                    // If the entity is no longer in the list, only event 511 is tracked and
                    // nothing is removed.
                    int indexToRemove = gradientAdapter.items.indexOf(colorHolder.entity);
                    if (indexToRemove >= 0) {
                        GradientListener callback = gradientAdapter.listener;
                        if (callback != null) {
                            MoEntity entity = colorHolder.entity;
                            GradientActivity gradientActivity = (GradientActivity) callback;
                            if (entity != null) {
                                // The name is dropped from the activity's set before the row is
                                // removed from the adapter.
                                gradientActivity.names.remove(entity.name);
                            }
                        }
                        gradientAdapter.items.remove(indexToRemove);
                        gradientAdapter.notifyItemRemoved(indexToRemove);

                        // Work for the removed row continues in the background only after the list
                        // and adapter are updated.
                        AsyncRunner.runInBackground(new TaskDispatcher(11, colorHolder));
                    }
                } else {
                    gradientAdapter.reportEvent(512);
                }
                break;
            }
            case 13: {
                //MultiColorAdapter
                MultiColorAdapter.ColorHolder h1 = (MultiColorAdapter.ColorHolder) target;
                MultiColorAdapter adapter1 = h1.adapter;

                if (granted) {
                    adapter1.trackEvent(511);
                    // Same removal flow as the gradient branch: track 511, drop the name from the
                    // activity, remove and notify the row, then continue in the background.
                    int indexToRemove = adapter1.items.indexOf(h1.entity);
                    if (indexToRemove >= 0) {
                        Listener3 callback = adapter1.listener;
                        if (callback != null) {
                            MoEntity entity = h1.entity;
                            MultiColorActivity multiActivity = (MultiColorActivity) callback;
                            if (entity != null) {
                                multiActivity.names.remove(entity.name);
                            }
                        }
                        adapter1.items.remove(indexToRemove);
                        adapter1.notifyItemRemoved(indexToRemove);

                        AsyncRunner.runInBackground(new TaskDispatcher(13, h1));
                    }
                } else {
                    adapter1.trackEvent(512);
                }
                break;
            }
            case 15: {
                //RectImageViewHolder
                RectImageAdapter.ColorHolder h2 = (RectImageAdapter.ColorHolder) target;
                RectImageAdapter adapter2 = h2.adapter;

                if (granted) {
                    adapter2.trackEvent(521);
                    // Like the other removal branches but with events 521/522, and no name set to
                    // update.
                    int indexToRemove = adapter2.entries.indexOf(h2.entity);
                    if (indexToRemove >= 0) {
                        adapter2.entries.remove(indexToRemove);
                        adapter2.notifyItemRemoved(indexToRemove);

                        AsyncRunner.runInBackground(new HolderTask(h2, 1));
                    }
                } else {
                    adapter2.trackEvent(522);
                }
                break;
            }
            case 19: {
                //GFEntityViewHolder
                GridFlowAdapter.ColorHolder h3 = (GridFlowAdapter.ColorHolder) target;
                GridFlowAdapter adapter3 = h3.adapter;

                if (granted) {
                    adapter3.trackPage(511, null);
                    // The entity's n field is what the flow activity keeps in selectedNames.
                    int indexToRemove = adapter3.entities.indexOf(h3.entity);
                    if (indexToRemove >= 0) {
                        GridFlowCallback callback = adapter3.listener;
                        if (callback != null) {
                            Entity entity = h3.entity;
                            GridFlowActivity flowActivity = (GridFlowActivity) callback;
                            if (entity != null) {
                                flowActivity.selectedNames.remove(entity.n);
                            }
                        }
                        adapter3.entities.remove(indexToRemove);
                        adapter3.notifyItemRemoved(indexToRemove);

                        AsyncRunner.runInBackground(new TaskDispatcher(19, h3));
                    }
                } else {
                    adapter3.trackPage(512, null);
                }
                break;
            }
            default: {
                //FramePicker
                FramePickerActivity frame = (FramePickerActivity) target;
                // Denial does nothing; granting marks the picker loading and runs FramePickerTask
                // 800 later.
                if (granted) {
                    frame.isLoading.set(true);
                    frame.runDelayed(800, new FramePickerTask(frame, 2));
                }
                break;
            }
        }
    }

    @Override
    public void onComplete() {
        //Export
        ExportActivity activity = (ExportActivity) target;
        activity.finish();
    }

    @Override
    public boolean onClose() {
        //ColorInput
        ColorInput this0 = ((ColorInput) target);
        this0.callback.reset();
        // Returning true tells SearchView the listener handled the close, overriding its default
        // clearing and collapsing.
        return true;
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //ScrollDistanceTracker
        ScrollTracker this0 = ((ScrollTracker) target);
        // The first event of a scroll burst records the starting offset in idleTicks and the start
        // time; later events leave them alone until pending is cleared elsewhere.
        if (!this0.pending) {
            this0.pending = true;
            this0.idleTicks = oldScrollY;
            this0.lastTime = System.currentTimeMillis();
        }
        Handler handler = this0.handler;
        Runnable task = this0.distanceTracker;
        // Removing and re-posting the tracker delays it on every event, so it runs only once
        // scrolling has paused for 60.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 60L);
    }

    @Override
    public void onResult(LoadingDialog dialog) {
        //BottomDialogActivity
        Version version = ((Version) target);
        // Any state other than 1 reports the dialog as closed to UpgradeManager.
        if (version.state != 1) {
            UpgradeManager.onDialogClosed();
        }
    }
}

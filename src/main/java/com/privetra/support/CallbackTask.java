/*
 * Dispatches many unrelated callbacks through one class. The constructor stores an action code, a
 * target and an argument. Most interface methods then switch on that code to pick how target and
 * argument are cast and what is done. One instance can serve as a text, value, boolean, int or
 * pair callback, as a DataLoader that computes and returns an object, or as an RxJava
 * ObservableOnSubscribe that emits into the emitter it is given. Callers must pair each action
 * code with the exact target and argument types its branch casts to, otherwise a
 * ClassCastException is thrown.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.privetra.account.entity.UserEntity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.ValueType;
import com.privetra.colors.camera.CameraPaletteActivity;
import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.colors.more.MoEntityRecCustom;
import com.privetra.colors.more.gradient.GradientAdapter;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.colors.more.rec.RecImageCallback;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.colors.more.rec.custom.CustomPaletteActivity;
import com.privetra.colors.more.rec.server.ColorsRecImageResult;
import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.flow.CustomEntity;
import com.privetra.colors.pur.flow.GridFlowAdapter;
import com.privetra.colors.screen.ColorCollectionView;
import com.privetra.colors.search.SearchActivity;
import com.privetra.common.tools.PublicStorageObject;
import com.privetra.common.tools.StorageUtils;
import com.privetra.rx.AsyncRunner;
import com.privetra.rxpermission.PermissionChecker;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pro.dxys.ad.AdSdkSplash;

/**
 * In every switching method, any action code not listed in a case falls into that method's default
 * branch, so an unexpected code is handled with whatever types the default expects.
 */
public final class CallbackTask implements TextCallback, ObservableOnSubscribe, DataLoader, PairCallback, BooleanCallback, IntCallback, Callback3 {
    /**
     * Selects the branch in onEvent, onText, load, onResult(boolean) and subscribe; onResult(int)
     * and onValueTypeSelected ignore it.
     */
    public final int action;
    public final Object argument;
    public final Object target;

    public CallbackTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Receives an item produced elsewhere and prepends it to the adapter held in target. The
     * Runnable argument runs only when something was added. Action 21 ignores value and instead
     * starts an asynchronous image load.
     */
    @Override
    public final void onEvent(Object value) {
        switch (action) {
            case 15: {
                GradientAdapter adapter = (GradientAdapter) target;
                Runnable runnable = (Runnable) argument;
                MoEntityCustom custom = (MoEntityCustom) value;
                if (custom != null) {
                    // Index 0 puts the newest custom entry at the top of the list.
                    adapter.items.add(0, custom);
                    runnable.run();
                }
                // Outside the null check, so the adapter redraws even when nothing was added.
                adapter.notifyDataSetChanged();
                break;
            }
            case 22: {
                RectImageAdapter adapter = (RectImageAdapter) target;
                Runnable runnable = (Runnable) argument;
                MoEntityRecCustom custom = (MoEntityRecCustom) value;
                // This branch inserts value without a null check and always runs the Runnable.
                adapter.entries.add(0, custom);
                runnable.run();
                adapter.notifyDataSetChanged();
                break;
            }
            case 21: {
                RecImageCallback callback = (RecImageCallback) target;
                ColorsRecImageResult result = (ColorsRecImageResult) argument;
                RectImageAdapter adapter = callback.activity.adapter;
                // The result is stored on the adapter first; then two RectImageLoader instances
                // wrapping that same adapter are passed to executeAsync with null as the third
                // argument.
                adapter.result = result;
                AsyncRunner.executeAsync(new RectImageLoader(adapter), new RectImageLoader(adapter), null);
                break;
            }
            case 18: {
                MultiColorAdapter adapter = (MultiColorAdapter) target;
                Runnable runnable = (Runnable) argument;
                MoEntityCustom custom = (MoEntityCustom) value;
                if (custom != null) {
                    adapter.items.add(0, custom);
                    runnable.run();
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                // Any action code other than 15, 18, 21 and 22 treats target as a GridFlowAdapter
                // and value as a CustomEntity.
                GridFlowAdapter adapter = (GridFlowAdapter) target;
                Runnable runnable = (Runnable) argument;
                CustomEntity entity = (CustomEntity) value;
                if (entity != null) {
                    adapter.entities.add(0, entity);
                    runnable.run();
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Reacts to a text value according to action. The default branch shows a collection dialog on
     * whichever activity the application currently tracks.
     */
    @Override
    public final void onText(String sourceID) {
        // Remains null and is passed to the dialog when the application holds no current-activity
        // reference.
        Activity activity = null;
        switch (action) {
            default: {
                ArrayList list = (ArrayList) argument;
                // currentActivity is a Reference, so get() can also yield null once the activity
                // has been cleared.
                Reference reference = ColorsApplication.instance.currentActivity;
                AppUtils.showCollectionDialog(reference != null ? (Activity) reference.get() : activity, 1012, sourceID, list);
                // The first event is recorded only for a non-empty sourceID; the second is
                // recorded on every call.
                if (!TextUtils.isEmpty(sourceID)) {
                    ColorCollectionView.trackEvent(653);
                }
                ColorCollectionView.trackEvent(651);
                break;
            }
            case 5:
                // Hands the text to a server-message display together with the BooleanCallback
                // argument.
                ColorsAppUtil.showServerMessage((Activity) target, (BooleanCallback) argument, sourceID);
                break;
            case 7: {
                CameraPaletteActivity paletteActivity = (CameraPaletteActivity) target;
                ArrayList list = (ArrayList) argument;
                AppUtils.showCollectionDialog(paletteActivity, 1011, sourceID, list);
                if (!TextUtils.isEmpty(sourceID)) {
                    paletteActivity.trackEvent(153);
                }
                paletteActivity.trackEvent(151);
                break;
            }
            case 8: {
                ExportActivity exportActivity = (ExportActivity) target;
                TextCallback textCallback = (TextCallback) argument;
                // A null text leaves the stored brand untouched. Otherwise the trimmed text goes
                // to both the callback and the saved "custom_brand" preference, so the two agree;
                // for example " Foo " becomes "Foo".
                if (sourceID != null) {
                    String brand = sourceID.trim();
                    textCallback.onText(brand);
                    ColorPrefs.getInstance(exportActivity).prefs.edit().putString("custom_brand", brand).apply();
                }
                break;
            }
            case 24: {
                CustomPaletteActivity paletteActivity = (CustomPaletteActivity) target;
                ArrayList list = (ArrayList) argument;
                // Runs a MultiArgTask(5) over the activity, list and text through executeAsync,
                // paired with a CallbackDispatcher(17) on the same activity.
                AsyncRunner.executeAsync(new CallbackDispatcher(17, paletteActivity), new MultiArgTask(5, paletteActivity, list, sourceID), null);
                break;
            }
            case 0: {
                UserAccount userAccount = (UserAccount) target;
                TextCallback textCallback = (TextCallback) argument;
                // With no user yet, a placeholder user with source 4 and an empty union ID, avatar
                // and nickname is created so that sourceID can be stored on it.
                if (userAccount.user == null) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.source = 4;
                    userEntity.unionID = "";
                    userEntity.avatar = "";
                    userEntity.nickName = "";
                    userAccount.user = userEntity;
                }
                UserEntity user = userAccount.user;
                user.sourceID = sourceID;
                // The user is persisted before the callback is notified.
                userAccount.persistUser(user);
                textCallback.onText(sourceID);
                break;
            }
        }
    }

    /**
     * Computes a value according to action and returns it. Depending on the branch, this is a
     * payment result, a flattened colour list, a newly created entry or null, an empty string, or
     * a ranked search list.
     */
    @Override
    public final Object load() {
        Object created = null;
        switch (action) {
            case 3:
                // Passes the order string in argument to payV2 and returns its result unchanged.
                return ((PayTask) target).payV2((String) argument, true);
            case 12: {
                MorandiActivity morandiActivity = (MorandiActivity) target;
                Map map = (Map) argument;
                // Six colour groups; the loop bound of 6 below must match this array's length.
                int[] arrayIds = {R.array.morandi_red, R.array.morandi_yellow, R.array.morandi_blue, R.array.morandi_purple, R.array.morandi_green, R.array.morandi_pink};
                // LinkedHashMap keeps the groups in the array order above, keyed by resource id.
                Map groups = new LinkedHashMap<>();
                for (int index = 0; index < 6; index++) {
                    int arrayId = arrayIds[index];
                    String[] stringArray = morandiActivity.getResources().getStringArray(arrayId);
                    int[] colors;
                    // An empty resource array yields null, and that group is skipped entirely.
                    if (stringArray.length > 0) {
                        colors = new int[stringArray.length];
                        for (int position = 0; position < stringArray.length; position++) {
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // entry, which aborts the whole load.
                            colors[position] = Color.parseColor(stringArray[position]);
                        }
                    } else {
                        colors = null;
                    }
                    if (colors != null) {
                        ArrayList group = new ArrayList<>();
                        for (int position = 0; position < colors.length; position++) {
                            MorandiItem item = new MorandiItem(colors[position]);
                            // the first six colors of every group are marked
                            if (position < 6) {
                                item.withTopMargin = true;
                            }
                            group.add(item);
                        }
                        groups.put(arrayId, group);
                    }
                }
                // The groups are also written into the caller's map. The flattened list below is
                // built from that map's values, so it includes any groups the map already held and
                // follows its iteration order.
                map.putAll(groups);
                ArrayList arrayList = new ArrayList<>();
                for (List list : (Collection<List>) map.values()) {
                    arrayList.addAll(list);
                }
                // five empty placeholders, then a header in front and a footer at the end
                for (int count = 0; count < 5; count++) {
                    arrayList.add(0, new MorandiItem());
                }
                MorandiItem headerItem = new MorandiItem();
                headerItem.firstHeader = true;
                // Resulting layout: header at index 0, five placeholders at indexes 1 to 5, then
                // the colour items, then the footer. For example, two groups of 8 colours give 1 +
                // 5 + 16 + 1 = 23 items.
                arrayList.add(0, headerItem);
                MorandiItem footerItem = new MorandiItem();
                footerItem.secondHeader = true;
                arrayList.add(footerItem);
                return arrayList;
            }
            case 14: {
                GradientAdapter gradientAdapter = (GradientAdapter) target;
                CreateInOut createInOut = (CreateInOut) argument;
                // Looks for an existing custom gradient matching createInOut among the adapter's
                // items. A match is updated in place and null is returned. A miss creates a new
                // entry, saves it at the front of the stored list and returns it; onEvent action
                // 15 prepends such a non-null value to GradientAdapter.items.
                MoEntityCustom custom = ColorFavorites.findCustom(createInOut, gradientAdapter.items);
                if (custom == null) {
                    created = new MoEntityCustom(createInOut);
                    List gradients = ColorFavorites.loadGradients();
                    gradients.add(0, created);
                    StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateGradient, gradients);
                    gradients.size();
                } else {
                    custom.copyField(createInOut);
                    // After the in-place update, the whole stored gradient list is reloaded and
                    // saved again.
                    StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateGradient, ColorFavorites.loadGradients());
                }
                return created;
            }
            case 17: {
                MultiColorAdapter multiColorAdapter = (MultiColorAdapter) target;
                CreateInOut createInOut = (CreateInOut) argument;
                // Same create-or-update flow as action 14, but for multi-colour blocks under their
                // own storage key.
                MoEntityCustom custom = ColorFavorites.findCustom(createInOut, multiColorAdapter.items);
                if (custom == null) {
                    created = new MoEntityCustom(createInOut);
                    List blocks = ColorFavorites.loadBlocks();
                    blocks.add(0, created);
                    StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateBlock, blocks);
                    blocks.size();
                } else {
                    custom.copyField(createInOut);
                    StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreateBlock, ColorFavorites.loadBlocks());
                }
                return created;
            }
            case 20: {
                ColorsRecImageResult colorsRecImageResult = (ColorsRecImageResult) target;
                Context context = (Context) argument;
                // Stamps the current time before serializing, so the cached JSON carries the
                // moment it was saved.
                colorsRecImageResult.time = System.currentTimeMillis();
                int defaultCategoryIndex = colorsRecImageResult.getDefaultCategoryIndex();
                // The category index and the JSON cache are written as two independent apply()
                // edits.
                ColorPrefs.getInstance(context).prefs.edit().putInt("rec_image_last_category", defaultCategoryIndex).apply();
                ColorPrefs.getInstance(context).prefs.edit().putString("last_fetch_rec_images", EventBuilder.GSON.toJson(colorsRecImageResult)).apply();
                // The empty string only signals that the caching finished.
                return "";
            }
            case 26: {
                GridFlowAdapter gridFlowAdapter = (GridFlowAdapter) target;
                CreateInOut createInOut = (CreateInOut) argument;
                List entities = gridFlowAdapter.entities;
                ArrayList favorites = ColorFavorites.items;
                CustomEntity customEntity = null;
                // Matching uses the t field. A null createInOut, a t below 1 or an empty list
                // skips the search, so a new entry is created.
                if (createInOut != null && createInOut.t >= 1L && !ListUtils.isEmptyCollection(entities)) {
                    // The first CustomEntity with the same t wins; other Entity types are ignored.
                    for (Entity entity : (List<Entity>) entities) {
                        if (entity instanceof CustomEntity && ((CustomEntity) entity).t == createInOut.t) {
                            customEntity = (CustomEntity) entity;
                            break;
                        }
                    }
                }
                if (customEntity == null) {
                    created = new CustomEntity(createInOut);
                    List purColors = ColorFavorites.loadPurColors();
                    purColors.add(0, created);
                    StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreatePur, purColors);
                    purColors.size();
                } else {
                    customEntity.copyField(createInOut);
                    List purColors = ColorFavorites.loadPurColors();
                    StorageUtils.saveList(ErrorLogger.appContext, PublicStorageObject.StorageBusiness.ColorsCreatePur, purColors);
                }
                return created;
            }
            default: {
                // Search ranking. Entities whose name shares a CJK character with the first parsed
                // query word are collected as matches. If a sort key exists, the full list is then
                // sorted and the matches are moved to its front.
                SearchActivity searchActivity = (SearchActivity) target;
                List entities = (List) argument;
                ResultHolder holder = searchActivity.parsedQuery;
                ArrayList matches = new ArrayList<>();
                if (!ListUtils.isEmptyCollection(entities)) {
                    entities.size();
                    if (!ListUtils.isEmptyCollection((List) holder.chinese)) {
                        // Only the first entry of holder.chinese is used as the query.
                        String query = (String) ((List) holder.chinese).get(0);
                        for (Entity entity : (List<Entity>) entities) {
                            for (char c : query.toCharArray()) {
                                // any CJK ideograph of the query except '\u8272' that occurs in the name
                                if (c != '\u8272' && c >= '\u4e00' && c <= '\u9fa5'
                                        && entity.n.contains(String.valueOf(c))) {
                                    matches.add(entity);
                                    // Stops scanning the query after the first shared character,
                                    // so each entity is added to matches at most once.
                                    break;
                                }
                            }
                        }
                    }
                    int sortKey;
                    // The sort key comes from holder.items if present, else from holder.charList,
                    // else it is 0; 0 means no sorting.
                    if (!ListUtils.isEmptyCollection((List) holder.items)) {
                        sortKey = (Integer) ((List) holder.items).get(0);
                    } else {
                        List charList = (List) holder.charList;
                        if (!ListUtils.isEmptyCollection(charList)) {
                            sortKey = (Integer) charList.get(0);
                        } else {
                            sortKey = 0;
                        }
                    }
                    // Example: with sortKey 3, entities [A, B, C] and matches [B], the list is
                    // sorted by ColorComparator(3), B is removed and re-added at index 0, giving B
                    // followed by A and C in sorted order.
                    if (sortKey != 0) {
                        Collections.sort(entities, new ColorComparator(sortKey));
                        // removeAll uses equals, so every equal occurrence is dropped before the
                        // matches are prepended once each.
                        entities.removeAll(matches);
                        entities.addAll(0, matches);
                        // The caller's list is sorted and reordered in place, then returned.
                        return entities;
                    }
                }
                // Without a sort key, or for a null or empty entity list, only the matches
                // (possibly empty) are returned.
                return matches;
            }
        }
    }

    /**
     * Ignores both value and action: records an event and scrolls the RecyclerView back to its
     * first position.
     */
    @Override
    public final void onResult(int value) {
        MorandiActivity morandiActivity = (MorandiActivity) target;
        RecyclerView recyclerView = (RecyclerView) argument;
        morandiActivity.trackEvent(220);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Ignores action. pair.first must be an Integer value-type code, and pair.second is handed to
     * the selector.
     */
    @Override
    public final void onValueTypeSelected(Pair pair) {
        TabSelector selector = (TabSelector) target;
        Context context = (Context) argument;
        int valueType = (Integer) pair.first;
        Object second = pair.second;
        selector.select(second);
        // Toast shows a fixed prefix followed by the name EventBuilder.nameOf returns for the code
        // within ValueType.
        Toaster.showShortToast(String.format("切换成: " + EventBuilder.nameOf(valueType, ValueType.class)));
        // The choice updates the shared AppUtils.valueType and is also saved under "value_type" in
        // preferences.
        AppUtils.valueType = valueType;
        ColorPrefs.getInstance(context).prefs.edit().putInt("value_type", valueType).apply();
    }

    /**
     * Handles a boolean outcome by action. Actions 9 and 10 remove or add a colour in
     * ColorCollection; the others refresh a like icon and show a collect or cancel toast.
     */
    @Override
    public final void onResult(boolean success) {
        switch (action) {
            case 9: {
                CDE item = (CDE) target;
                Activity activity = (Activity) argument;
                if (!success) {
                    ArrayList history = ColorCollection.colorHistory;
                } else {
                    // Only on success is the item removed from the history and write-storage
                    // permission requested, with ConsumerAction(1) subscribed to the permission
                    // result.
                    ColorCollection.colorHistory.remove(item);
                    PermissionChecker.requestWriteStorage(activity).subscribe(new ConsumerAction(1, activity));
                }
                return;
            }
            case 10: {
                Context context = (Context) target;
                CDE item = (CDE) argument;
                if (success) {
                    // Adds the colour only on success, passing a StartupTask(6) along.
                    ColorCollection.addColor(context, item, new StartupTask(6));
                }
                return;
            }
            case 16: {
                GradientAdapter.ColorHolder holder = (GradientAdapter.ColorHolder) target;
                View view = (View) argument;
                // The icon is refreshed on both paths. Since success is followed by the "canceled"
                // toast, true here means the item was uncollected.
                holder.updateIcon();
                if (success) {
                    Random random = ColorsAppUtil.random;
                    Toaster.showShortToastRes(R.string.collect_canceled);
                } else {
                    View icon = holder.likeIcon;
                    // Ball radius is a third of the icon's larger side; for example, a 48x40 icon
                    // gives 16.
                    int radius = Math.max(icon.getWidth(), icon.getHeight()) / 3;
                    // Start X is the item's width less half the clicked view's width and a fixed
                    // offset; for example, 1080 - 96/2 - 24 = 1008 px.
                    int startX = holder.itemView.getWidth() - view.getWidth() / 2 - DisplayUtils.getDimensionPixelSize(R.dimen.like_icon_offset);
                    // The success toast appears only when addFlutteringBalls returns false.
                    if (!ColorsAppUtil.addFlutteringBalls(holder.flutter, startX, radius)) {
                        Toaster.showShortToastRes(R.string.collect_success);
                    }
                }
                return;
            }
            case 19: {
                // Same flow as action 16, using the multi-colour holder's icon and flutter layout.
                MultiColorAdapter.ColorHolder holder = (MultiColorAdapter.ColorHolder) target;
                View view = (View) argument;
                holder.bindIcon();
                if (success) {
                    Random random = ColorsAppUtil.random;
                    Toaster.showShortToastRes(R.string.collect_canceled);
                } else {
                    View icon = holder.iconView;
                    int radius = Math.max(icon.getWidth(), icon.getHeight()) / 3;
                    int startX = holder.itemView.getWidth() - view.getWidth() / 2 - DisplayUtils.getDimensionPixelSize(R.dimen.like_icon_offset);
                    if (!ColorsAppUtil.addFlutteringBalls(holder.flutterLayout, startX, radius)) {
                        Toaster.showShortToastRes(R.string.collect_success);
                    }
                }
                return;
            }
            case 23: {
                // Same flow as action 16, using the rect-image holder's type icon and flutter
                // layout.
                RectImageAdapter.ColorHolder holder = (RectImageAdapter.ColorHolder) target;
                View view = (View) argument;
                holder.updateTypeIcon();
                if (success) {
                    Random random = ColorsAppUtil.random;
                    Toaster.showShortToastRes(R.string.collect_canceled);
                } else {
                    View icon = holder.typeIcon;
                    int radius = Math.max(icon.getWidth(), icon.getHeight()) / 3;
                    int startX = holder.itemView.getWidth() - view.getWidth() / 2 - DisplayUtils.getDimensionPixelSize(R.dimen.like_icon_offset);
                    if (!ColorsAppUtil.addFlutteringBalls(holder.flutterLayout, startX, radius)) {
                        Toaster.showShortToastRes(R.string.collect_success);
                    }
                }
                return;
            }
            default: {
                // Shows a toast for either outcome. For a non-null item, it then sets the like
                // icon from the collection's current contents rather than from success.
                PurColorActivity activity = (PurColorActivity) target;
                CDE item = (CDE) argument;
                if (success) {
                    Random random = ColorsAppUtil.random;
                    Toaster.showShortToastRes(R.string.collect_canceled);
                } else {
                    Random random = ColorsAppUtil.random;
                    Toaster.showShortToastRes(R.string.collect_success);
                }
                if (item != null) {
                    ((ImageView) activity.findViewById(R.id.like_icon))
                            .setImageResource(ColorCollection.containsColor(item) ? R.drawable.ic_collected : R.drawable.ic_collect);
                }
                return;
            }
        }
    }

    /**
     * Emits into the given emitter according to action: a union ID, an ad status code, playback
     * progress, or a saved image URI string. Exceptions thrown here, including the IOException
     * from media setup, reach the subscriber as onError through Observable.create.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) throws IOException {
        switch (action) {
            case 1: {
                QqLoginHelper helper = (QqLoginHelper) target;
                Context context = (Context) argument;
                QqLoginManager qqLoginManager = helper.loginManager;
                Tencent tencent = qqLoginManager.tencent;
                // Without a valid session, an empty string is emitted instead of a union ID.
                // Otherwise the listener wrapping the emitter receives the lookup result.
                if (tencent != null && tencent.isSessionValid()) {
                    QqLoginListener listener = new QqLoginListener(emitter);
                    new UnionInfo(context, qqLoginManager.tencent.getQQToken()).getUnionId(listener);
                } else {
                    emitter.onNext("");
                }
                return;
            }
            case 2: {
                Activity activity = (Activity) target;
                ViewGroup viewGroup = (ViewGroup) argument;
                // Two early exits emit distinct negative codes: -2 without network, and -12 when
                // checkFetchLimit(19) reports true. Otherwise the splash's NetToolManager wraps
                // the emitter for later emissions.
                if (!AdUtils.isNetworkConnected(activity)) {
                    emitter.onNext(-2);
                } else {
                    // The bridge refresh and prepareAd(19) run before the limit check.
                    SystemProps.serviceBridge.refresh();
                    AdUtils.prepareAd(19);
                    if (AdUtils.checkFetchLimit(19)) {
                        emitter.onNext(-12);
                    } else {
                        new AdSdkSplash(activity, viewGroup, new NetToolManager(emitter)).show();
                    }
                }
                return;
            }
            case 4: {
                AudioPlayerHolder audioPlayerHolder = (AudioPlayerHolder) target;
                PlayConfig playConfig = (PlayConfig) argument;
                // Any player already held is released before a new one is built.
                audioPlayerHolder.release();
                MediaPlayer mediaPlayer;
                // type selects the source: 1 a file path, 2 a raw resource, 3 a URL string, 4 a
                // content Uri. Any other value throws IllegalArgumentException.
                switch (playConfig.type) {
                    case 1:
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(playConfig.audioFile.getAbsolutePath());
                        break;
                    case 2:
                        mediaPlayer = MediaPlayer.create(playConfig.context, playConfig.audioResource);
                        break;
                    case 3:
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(playConfig.url);
                        break;
                    case 4:
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(playConfig.context, playConfig.uri);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown type: " + playConfig.type);
                }
                // A 10 ms interval drives PlayerProgressEmitter, and errors in the ticker go to
                // ResultForwarder(25). Registering it through setDisposable stops the ticks when
                // the subscriber disposes.
                emitter.setDisposable(Observable.interval(10L, TimeUnit.MILLISECONDS)
                        .subscribe(new PlayerProgressEmitter(audioPlayerHolder, emitter, 0), new ResultForwarder(emitter, 25)));
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(audioPlayerHolder, emitter));
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(audioPlayerHolder, emitter));
                mediaPlayer.setAudioStreamType(playConfig.streamType);
                mediaPlayer.setLooping(playConfig.looping);
                int type = playConfig.type;
                // a player made by MediaPlayer.create() is already prepared
                if (type == 1 || type == 3 || type == 4) {
                    try {
                        mediaPlayer.prepare();
                    } catch (IOException | RuntimeException e) {
                        // The player is released before rethrowing, so a failed prepare does not
                        // leave it allocated.
                        mediaPlayer.release();
                        throw e;
                    }
                }
                mediaPlayer.setVolume(playConfig.leftVolume, playConfig.rightVolume);
                mediaPlayer.start();
                // The player is stored in the holder only after start succeeds; 0.0 is emitted as
                // the first progress value.
                audioPlayerHolder.value = mediaPlayer;
                emitter.onNext(0.0F);
                return;
            }
            default: {
                Context context = (Context) target;
                Bitmap bitmap = (Bitmap) argument;
                // insertImage returns null on failure, in which case an empty string is emitted,
                // so subscribers test for "" rather than null.
                String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                emitter.onNext(insertImage != null ? insertImage : "");
                return;
            }
        }
    }
}

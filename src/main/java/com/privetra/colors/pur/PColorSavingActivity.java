/*
 * Shows a color entity from the intent on five card views, only one of them visible at a time.
 * selectOption picks that card, switches the container background and rebuilds the toolbar. Saving
 * and applying both act on the card that findVisibleCard returns, and each first passes a feature
 * check or else shows a watermark overlay. That overlay lives in the shared PreviewConfig
 * instance, so onDestroy detaches it only when it belongs to this activity. Background music is
 * toggled in onResume and onPause when the intent enabled it.
 */
package com.privetra.colors.pur;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.privetra.account.AppHelper;
import com.privetra.activity.UpDownOptionActivity;
import com.privetra.colors.ColorPrefs;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.pur.saving.SavingBookmark;
import com.privetra.colors.pur.saving.SavingCircle;
import com.privetra.colors.pur.saving.SavingColorful;
import com.privetra.colors.pur.saving.SavingMainCard;
import com.privetra.colors.pur.saving.SavingPurCard;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.common.base.PCount;
import com.privetra.money.pay.PayUtil;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.ActionCounter;
import com.privetra.support.BgmHub;
import com.privetra.support.BitmapUtils;
import com.privetra.support.ImageUtils;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ClickHandler;
import com.privetra.support.ColorFavorites;
import com.privetra.support.DispatchClickListener;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ErrorLogger;
import com.privetra.support.MultiTask;
import com.privetra.support.PlaybackController;
import com.privetra.support.PreviewConfig;
import com.privetra.support.UriResultCallback;
import com.privetra.support.StartupTask;
import com.privetra.support.TaskDispatcher;
import com.privetra.support.TaskRunner;
import com.privetra.support.SystemProps;
import com.privetra.support.Toaster;
import com.privetra.support.ViewTip;
import com.privetra.support.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the saving cards of a color entity; the visible card can be saved
 * as an image or applied as wallpaper.
 */
public class PColorSavingActivity extends UpDownOptionActivity {
    /**
     * Index into optionPairs of the card chosen before any click, which is the main card.
     */
    public static final int initialOption = 0;
    /**
     * Maps each card view id to its export type. selectOption looks up by type, and onApply and
     * isExtraIconHidden check by view id.
     */
    public final Pair[] optionPairs = {Pair.create(R.id.PColorSaving_cardMain, ExportType.Main)
            , Pair.create(R.id.PColorSaving_cardPur, ExportType.Pur)
            , Pair.create(R.id.PColorSaving_cardCircle, ExportType.Circle)
            , Pair.create(R.id.PColorSaving_cardBookMark, ExportType.Bookmark)
            , Pair.create(R.id.PColorSaving_cardColorful, ExportType.Colorful)};
    /**
     * Holds a (view id, export type) raw Pair, so every reader casts both parts back to int.
     */
    public Pair selectedOption = optionPairs[initialOption];
    /**
     * Read from the intent in onCreate. Its value string must parse with Color.parseColor, or
     * creation throws.
     */
    public Entity colorEntity;
    /**
     * Set in onCreate; findVisibleCard and selectOption both depend on it, so neither can run
     * earlier.
     */
    public ViewGroup cardContainer;

    /**
     * Copied from the key_bgm extra, default false. It gates the music calls in onResume and
     * onPause.
     */
    public boolean bgmEnabled;
    /**
     * Shared player taken from BgmHub when the activity is constructed.
     */
    public final PlaybackController bgmPlayer = BgmHub.playback;

    /**
     * Puts in the three extras that onCreate reads back; a null entity opens nothing. onCreate
     * unboxes key_typeface directly, so this is the entry point that supplies it.
     */
    public static void start(Activity context, int typeface, Entity colorEntity, boolean bgmEnabled) {
        if (colorEntity == null) {
            return;
        }
        Intent i = new Intent(context, PColorSavingActivity.class);
        i.putExtra("key_data", colorEntity);
        i.putExtra("key_typeface", typeface);
        i.putExtra("key_bgm", bgmEnabled);
        context.startActivity(i);
    }

    /**
     * Walks the container's children in order and returns the first visible one. It stops at the
     * watermark child, so views after it are never returned. It gives null when no earlier card is
     * visible, and both save paths then do nothing.
     */
    public final View findVisibleCard() {
        for (int i = 0; i < cardContainer.getChildCount(); i++) {
            View child = cardContainer.getChildAt(i);
            if (child.getId() == R.id.PColorSaving_watermark) {
                break;
            }
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            return child;
        }
        return null;
    }

    /**
     * Prepares all five cards up front, so switching cards later only changes visibility.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        bgmEnabled = getIntent().getBooleanExtra("key_bgm", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcolor_saving);
        setTitle(R.string.title_card_saving);
        cardContainer = findViewById(R.id.PColorSaving_cardContainer);
        SavingMainCard mainCard = findViewById(R.id.PColorSaving_cardMain);
        SavingPurCard purCard = findViewById(R.id.PColorSaving_cardPur);
        SavingColorful colorful = findViewById(R.id.PColorSaving_cardColorful);
        SavingCircle circle = findViewById(R.id.PColorSaving_cardCircle);
        SavingBookmark bookmark = findViewById(R.id.PColorSaving_cardBookMark);

        colorEntity = (Entity) getIntent().getSerializableExtra("key_data");
        // The cast unboxes the serialized Integer, so the extra has to be present.
        int typeface = (int) getIntent().getSerializableExtra("key_typeface");
        // This one callback instance is shared by the main, colorful, pur, circle and bookmark
        // cards.
        StartupTask scaledPrimaryCallback = new StartupTask(8);

        // Main card: bound to the entity, then text and padding enlarged by 1.4
        int mainColor = Color.parseColor(colorEntity.getValue());
        mainCard.setTypeface(typeface);
        mainCard.setCardBackgroundColor(mainColor);
        mainCard.bind(colorEntity, scaledPrimaryCallback);
        // Each size is multiplied by 1.4 and truncated to int: 20 becomes 28, and 15.5 gives 21.7
        // and then 21.
        float titleSize = mainCard.titleView.getTextSize();
        mainCard.titleView.setTextSize((int) (titleSize * 1.4F));
        float subtitleSize = mainCard.descView.getTextSize();
        mainCard.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (subtitleSize * 1.4F));
        float valueSize = mainCard.nameView.getTextSize();
        mainCard.nameView.setTextSize((int) (valueSize * 1.4F));
        View contentLayout = mainCard.background;
        // All four paddings scale the same way, so 10 px becomes 14 px.
        contentLayout.setPadding((int) (contentLayout.getPaddingLeft() * 1.4F), (int) (contentLayout.getPaddingTop() * 1.4F),
                (int) (contentLayout.getPaddingRight() * 1.4F), (int) (contentLayout.getPaddingBottom() * 1.4F));

        StartupTask colorfulButtonCallback = new StartupTask(9);
        StartupTask colorfulThirdCallback = new StartupTask(10);
        // The card and its top, middle and bottom views each get a listener built on the colorful
        // card, with indexes 0 to 3. Top and middle share one callback, and the card itself reuses
        // the shared primary callback.
        colorful.setOnClickListener(new DispatchClickListener(9, colorful, scaledPrimaryCallback, 0));
        colorful.topView.setOnClickListener(new DispatchClickListener(9, colorful, colorfulButtonCallback, 1));
        colorful.middleView.setOnClickListener(new DispatchClickListener(9, colorful, colorfulButtonCallback, 2));
        colorful.bottomView.setOnClickListener(new DispatchClickListener(9, colorful, colorfulThirdCallback, 3));

        StartupTask purActionCallback = new StartupTask(11);
        int purColor = Color.parseColor(colorEntity.getValue());
        // White text on dark colors, black text otherwise
        int textColor = AppHelper.isDarkColor(purColor) ? Color.WHITE : Color.BLACK;
        MuKeVertical nameText = purCard.primaryText;
        // A typeface of 0 leaves the vertical name text on its default face.
        if (typeface != 0) {
            nameText.setTypeface(typeface);
        }
        // The entity's n and p values go to the two texts, both in the contrast color chosen
        // above.
        purCard.primaryText.setText(colorEntity.n);
        purCard.primaryText.setTextColor(textColor);
        purCard.secondaryText.setDirection(0);
        purCard.secondaryText.setText(colorEntity.p);
        purCard.secondaryText.setTextColor(textColor);
        purCard.setCardBackgroundColor(purColor);
        // Created once here and held by the card's listener, so its state carries across clicks on
        // that card.
        AtomicBoolean firstClick = new AtomicBoolean(true);
        purCard.setOnClickListener(new DispatchClickListener(2, purCard, firstClick, scaledPrimaryCallback));
        // The badge gets a separate handler with its own callback.
        purCard.badgeView.setOnClickListener(new ClickHandler(14, purCard, purActionCallback));

        circle.bindEntity(colorEntity, typeface, scaledPrimaryCallback);
        bookmark.bindEntity(colorEntity, typeface, scaledPrimaryCallback);
        // Shows the main card and hides the others, matching the initial selectedOption.
        selectOption(ExportType.Main, findViewById(R.id.PColorSaving_typeMain));

        // Hints appear only while the counter for this key is within its limit. Each tip pairs a
        // view id with a string, and only the first has its flag set to true.
        if (ActionCounter.isWithinLimit(PCount.Key.ColorPurColorSavingHint)) {
            List<ViewTip> viewTips = new ArrayList<>();
            viewTips.add(new ViewTip(R.id.PColorSaving_cardMain, R.string.hint_pur_color_main, true));
            viewTips.add(new ViewTip(R.id.PColorSaving_typeList, R.string.hint_pur_color_card, false));
            viewTips.add(new ViewTip(R.id.PColorSaving_typeman, R.string.hint_pur_color_card_change, false));
            viewTips.add(new ViewTip(R.id.PColorSaving_btnApply, R.string.hint_pur_color_card_apply, false));
            SystemProps.showViewTips(this, viewTips);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bgmEnabled) {
            // Same check as in onPause, with the preference defaulting to true, so the music is
            // resumed here and paused again in onPause.
            if (ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getBoolean("with_purcolor_bgm", true)) {
                bgmPlayer.togglePlayback(false);
            }
        }
        // A dispatcher task for this activity is queued through runDelayed with a delay of 300, on
        // every resume and not only the first.
        runDelayed(300, new TaskDispatcher(17, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bgmEnabled) {
            if (ColorPrefs.getInstance(ErrorLogger.appContext).prefs.getBoolean("with_purcolor_bgm", true)) {
                bgmPlayer.togglePlayback(true);
            }
        }
    }

    /**
     * PreviewConfig.instance is shared across activities. The overlay is removed only if it was
     * built with this activity's context or hangs on its content view, so a watermark shown by
     * another screen stays in place.
     */
    @Override
    public void onDestroy() {
        PreviewConfig config = PreviewConfig.instance;
        if (config != null && config.overlayView != null) {
            View overlay = config.overlayView;
            if (overlay.getContext() == this || overlay.getParent() == findViewById(android.R.id.content)) {
                if (overlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
                // Clearing the reference makes the next updateWatermark build a fresh FrameLayout
                // instead of reusing a view tied to this activity.
                config.overlayView = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Each of the five onOpen handlers forwards its clicked view to selectOption with one export
     * type.
     */
    public void onOpenMainCard(View view) {
        selectOption(ExportType.Main, view);
    }

    public void onOpenPurColor(View view) {
        selectOption(ExportType.Pur, view);
    }

    public void onOpenCircle(View view) {
        selectOption(ExportType.Circle, view);
    }

    public void onOpenBookmark(View view) {
        selectOption(ExportType.Bookmark, view);
    }

    public void onOpenColorful(View view) {
        selectOption(ExportType.Colorful, view);
    }


    /**
     * True for the colorful and pur cards. They get no container background, and onApply takes
     * their wallpaper from their own bitmaps.
     */
    private boolean isTransparentType(int selectedResId) {
        return selectedResId == R.id.PColorSaving_cardColorful
                || selectedResId == R.id.PColorSaving_cardPur;
    }

    public final void selectOption(@ExportType int type, View clickItem) {
        Pair selectedPair = null;
        // Keeps the last pair whose type matches; the types in optionPairs are distinct, so at
        // most one matches.
        for (Pair optionPair : optionPairs) {
            //noinspection ConstantConditions
            if ((int) optionPair.second == type) {
                selectedPair = optionPair;
            }
        }
        // A type missing from optionPairs leaves the selection and visibility unchanged.
        if (selectedPair == null) {
            return;
        }

        int viewResId = (int) selectedPair.first;
        // The colorful and pur cards sit on a cleared background; the other three get the
        // repeating tile from setTransparentBackground.
        if (isTransparentType(viewResId)) {
            cardContainer.setBackground(null);
        } else {
            setTransparentBackground(cardContainer);
        }
        // Assigned before setupToolbar runs; isExtraIconHidden derives its answer from this field.
        selectedOption = selectedPair;
        setupToolbar();

        // Leaves exactly one card VISIBLE and the rest GONE, which findVisibleCard relies on.
        for (Pair op : optionPairs) {
            int currentCardId = (int) op.first;
            View itemView = findViewById(currentCardId);
            int state = currentCardId == (int) selectedPair.first ? View.VISIBLE : View.GONE;
            itemView.setVisibility(state);
        }
    }

    @Override
    public final boolean isLeftIconHidden() {
        return false;
    }

    /**
     * The extra icon shows for the main, bookmark and colorful cards and is hidden for pur and
     * circle.
     */
    @Override
    public final boolean isExtraIconHidden() {
        int selectedResId = (int) selectedOption.first;
        return !(selectedResId == R.id.PColorSaving_cardMain
                || selectedResId == R.id.PColorSaving_cardBookMark
                || selectedResId == R.id.PColorSaving_cardColorful);
    }

    @Override
    public final @DrawableRes
    int getColorIconRes() {
        return R.drawable.toolbar_back;
    }

    @Override
    public final @DrawableRes
    int getBackIconRes() {
        return R.drawable.apply;
    }

    @Override
    public final boolean onNavigationClick(View v) {
        finish();
        return false;
    }

    /**
     * Records tracking page 1100 before the input dialog opens. The dialog's result goes to a
     * dispatcher bound to this activity.
     */
    @Override
    public final void onCloseIconClick() {
        PurColorTracking.trackPage(1100);
        ColorsAppUtil.showInputDialog(this, null, null,
                new CallbackDispatcher(18, this));
    }

    @Override
    public final @DrawableRes
    int getMenuIconRes() {
        return R.drawable.ips_market;
    }

    /**
     * Saves the visible card as an image and returns true only when a save started. A failed
     * feature check or no visible card returns false.
     */
    @Override
    public final boolean onRightIconClick(View v) {
        PurColorTracking.trackPage(1200);
        if (selectedOption != null) {
            PurColorTracking.trackSelection((int) selectedOption.second, "Save");
        }
        // When the feature cannot be used, the watermark is refreshed instead and nothing is
        // saved.
        if (!PayUtil.tryUseFeature(500)) {
            updateWatermark();
            return false;
        }

        View visibleCard = findVisibleCard();
        if (visibleCard == null) {
            return false;
        }
        // The logo is hidden while the card image is saved
        View logoView = visibleCard.findViewById(R.id.SavingCard_logoView);
        // Cards without a logo view skip this step. The hidden logo, or null, goes to the result
        // callback.
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        // Both the container and the visible card are passed to the image saver.
        ColorsAppUtil.saveViewImage(this, this.cardContainer, visibleCard, new UriResultCallback(1, this, logoView));
        return true;
    }

    /**
     * Shows the watermark over the content while neither feature is unlocked, otherwise removes it.
     */
    public final void updateWatermark() {
        // The watermark branch runs only when neither feature 510 nor 500 can be used; unlocking
        // either one takes the removal branch.
        if (!ProductManager.canUseFeature(510, false) && !ProductManager.canUseFeature(500, false)) {
            // A reward ad is requested each time this branch runs.
            PayUtil.showRewardAd();
            Resources resources = getResources();
            // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, and it has no
            // alpha.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap logo = BitmapFactory.decodeResource(resources, R.drawable.ic_watermark_logo, options);
            // The logo becomes a square 12 dp wide in pixels, and the same number is used as the
            // text size, so at 2 px per dp both are 24.
            int logoSize = DisplayUtils.dpToPx(12);
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
            // createScaledBitmap can return the source itself when the size already matches, so
            // the original is recycled only when a new bitmap was made.
            if (logo != scaledLogo) {
                ImageUtils.recycleAll(logo);
            }
            PreviewConfig previewConfig = PreviewConfig.getInstance();
            ApplicationInfo applicationInfo = getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            // A labelRes of 0 means the label is a plain string, so nonLocalizedLabel is used
            // instead of a resource lookup.
            previewConfig.text = labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(labelRes);
            PreviewConfig config = PreviewConfig.instance;
            config.textColor = Color.GRAY;
            config.icon = scaledLogo;
            config.textSize = logoSize;
            // The overlay is drawn at 20% opacity, and the drawable gets a rotation of -30.
            config.alpha = 0.2F;
            config.rotation = -30.0F;
            String watermarkText = config.text;
            ViewGroup content = findViewById(android.R.id.content);
            View overlay = config.overlayView;
            // Detaching first lets the same view be added again below without an existing-parent
            // error; a missing parent is caught and ignored.
            if (overlay != null) {
                try {
                    ((ViewGroup) overlay.getParent()).removeView(config.overlayView);
                } catch (Exception e) {
                    // not attached to a parent
                }
            }
            WatermarkDrawable watermark = new WatermarkDrawable();
            watermark.text = watermarkText;
            Paint paint = watermark.paint;
            paint.setColor(config.textColor);
            paint.setTextSize(config.textSize);
            watermark.rotation = config.rotation;
            watermark.logo = config.icon;
            // The FrameLayout is reused across calls and created only when none is stored.
            if (config.overlayView == null) {
                config.overlayView = new FrameLayout(content.getContext());
            }
            config.overlayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            config.overlayView.setBackground(watermark);
            config.overlayView.setAlpha(config.alpha);
            // Added last, so it draws above the rest of the content.
            content.addView(config.overlayView);
        } else {
            // Creates the shared instance if needed, so the overlay check below can read it.
            if (PreviewConfig.instance == null) {
                synchronized (PreviewConfig.class) {
                    PreviewConfig.instance = new PreviewConfig();
                }
            }
            PreviewConfig config = PreviewConfig.instance;
            View overlay = config.overlayView;
            // The overlay is detached, but its reference stays in PreviewConfig.
            if (overlay != null) {
                try {
                    ((ViewGroup) overlay.getParent()).removeView(config.overlayView);
                } catch (Exception e) {
                    // not attached to a parent
                }
            }
        }
    }

    /**
     * The toolbar's extra icon runs the same path as the apply button.
     */
    @Override
    public final void onExtraClick(View v) {
        onApply(v);
    }

    /**
     * Applies the visible card: colorful and pur cards supply their own bitmaps, while main,
     * circle and bookmark are captured from the view. The result goes to
     * ColorFavorites.requestAndRun.
     */
    public final void onApply(View v) {
        // Tracking runs only after this check passes, unlike onRightIconClick, which tracks before
        // its check.
        if (!PayUtil.tryUseFeature(510)) {
            updateWatermark();
            return;
        }
        PurColorTracking.trackPage(1300);
        if (selectedOption != null) {
            PurColorTracking.trackSelection((int) selectedOption.second, "Wallpaper");
        }

        final View visibleCard = findVisibleCard();
        if (visibleCard == null) {
            return;
        }
        Bitmap result = null;
        if (isTransparentType(visibleCard.getId())) {
            if (visibleCard.getId() == R.id.PColorSaving_cardColorful) {
                SavingColorful itemView = findViewById(R.id.PColorSaving_cardColorful);
                result = itemView.getSizeBitmap();
            } else if (visibleCard.getId() == R.id.PColorSaving_cardPur) {
                SavingPurCard itemView = findViewById(R.id.PColorSaving_cardPur);
                result = itemView.getSizeBitmap();
            }
            // Nothing runs when the card returns no bitmap.
            if (result == null) {
                return;
            }
            ColorFavorites.requestAndRun(this, new TaskRunner(7, this, result));
        } else if (visibleCard.getId() == R.id.PColorSaving_cardMain
                || visibleCard.getId() == R.id.PColorSaving_cardCircle
                || visibleCard.getId() == R.id.PColorSaving_cardBookMark) {
            // Captured with a scale factor of 1.0 in ARGB_8888, which keeps an alpha channel.
            result = Toaster.captureScaledView(visibleCard, 1.0F, Bitmap.Config.ARGB_8888);
            // This task also receives the card view, while the bitmap path above passes only the
            // bitmap.
            ColorFavorites.requestAndRun(this, new MultiTask(2, this, visibleCard, result));
        }
    }

    /**
     * Decodes bg_rgba on every call and tiles it in both directions as the holder's background.
     */
    private void setTransparentBackground(ViewGroup holder) {
        Resources rs = holder.getResources();
        int resId = R.drawable.bg_rgba;
        Bitmap tileBitmap = BitmapFactory.decodeResource(rs, resId);
        Drawable bg = new BitmapDrawable(rs, tileBitmap);
        ((BitmapDrawable) bg).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        holder.setBackground(bg);
    }

}

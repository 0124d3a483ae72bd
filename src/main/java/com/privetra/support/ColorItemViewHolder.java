/*
 * Binds the views of one card in the colour collection stack and reacts to its visibility. The
 * constructor looks up each child view once and routes taps to ClickHandler2 instances numbered 0
 * to 7, each given this holder. The card shows either a row of colour dots with a joined hex line
 * (showColors) or five text lines for one colour (showCodes), and each method hides the other's
 * views. updateCover drives the hint fade, chooses between the remote back image and the bundled
 * cover from colorInfo, shows first-use tips and toggles the adapter's enabled flag.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.colors.R;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.mine.CollectionCardAdapter;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.common.base.PCount;
import com.privetra.common.base.ValidImageView;

import java.util.ArrayList;
import java.util.List;

public final class ColorItemViewHolder {
    public final CollectionCardAdapter adapter;
    public final View itemView;

    /**
     * Starts as dividerView and, unlike the other views, can be reassigned.
     */
    public View currentDivider;
    public final ViewGroup colorContainer;
    public final View dividerView;

    public final ImageView backImage;
    public final ValidImageView coverImage;
    public final ImageView moreButton;
    public final View ruleView;
    public final MuKeVertical verticalList;
    public final LinearLayout paletteLayout;
    public final TextView hexText;
    public final TextView nameText;
    public final TextView codeText;
    public final TextView rgbText;
    public final TextView cmykText;
    public final TextView pantoneText;
    public final TextView countText;
    public final ViewGroup hintLayout;
    public final View shareView;
    public final View vipView;
    public final MuKeVertical relatedList;
    public final View downloadView;
    /**
     * The card face: the poster beside the verse column. Saved whole as the verse card.
     */
    public final View cardView;
    /**
     * The verse column of the card face; the saving strip of the verse card shows in it.
     */
    public final ViewGroup cardName;
    /**
     * The picture part of the card face. Saved as the colour poster once header, content and
     * footer are hidden.
     */
    public final View posterView;
    /**
     * The colour's name on the poster; the saving strip of the poster shows in it.
     */
    public final ViewGroup posterName;
    /**
     * The top strip, the part of a card that shows while the stack is closed.
     */
    public final View headerView;
    public final View contentView;
    public final View footerView;

    public int position;
    /**
     * Data for the bound colour; while it is null updateCover stops after the hint fade, and a
     * non-empty ipAddress marks the card as having a remote back image.
     */
    public PayCallback colorInfo;

    public ColorItemViewHolder(CollectionCardAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
        colorContainer = (ViewGroup) itemView.findViewById(R.id.color_layout);
        dividerView = itemView.findViewById(R.id.color_divider);
        currentDivider = dividerView;

        backImage = (ImageView) itemView.findViewById(R.id.back_image);
        coverImage = (ValidImageView) itemView.findViewById(R.id.cover_image);
        moreButton = (ImageView) itemView.findViewById(R.id.more_button);
        ruleView = itemView.findViewById(R.id.rule_view);
        verticalList = (MuKeVertical) itemView.findViewById(R.id.vertical_list);
        paletteLayout = (LinearLayout) itemView.findViewById(R.id.palette_layout);
        hexText = (TextView) itemView.findViewById(R.id.text_hex);
        nameText = (TextView) itemView.findViewById(R.id.name_text);
        codeText = (TextView) itemView.findViewById(R.id.code_text);
        rgbText = (TextView) itemView.findViewById(R.id.rgb_text);
        cmykText = (TextView) itemView.findViewById(R.id.cmyk_text);
        pantoneText = (TextView) itemView.findViewById(R.id.pantone_text);
        countText = (TextView) itemView.findViewById(R.id.count_text);
        hintLayout = (ViewGroup) itemView.findViewById(R.id.hint_layout);
        shareView = itemView.findViewById(R.id.share_container);
        vipView = itemView.findViewById(R.id.vip_view);
        relatedList = (MuKeVertical) itemView.findViewById(R.id.related_list);
        downloadView = itemView.findViewById(R.id.DemoFragment);
        cardView = itemView.findViewById(R.id.card_view);
        cardName = (ViewGroup) itemView.findViewById(R.id.card_name);
        posterView = itemView.findViewById(R.id.poster_view);
        posterName = (ViewGroup) itemView.findViewById(R.id.poster_name);
        headerView = itemView.findViewById(R.id.card_header);
        contentView = itemView.findViewById(R.id.card_content);
        footerView = itemView.findViewById(R.id.card_footer);

        // The index passed with this holder selects each handler's action; the six colour text
        // lines share one handler with index 4, so tapping any of them does the same thing.
        downloadView.setOnClickListener(new ClickHandler2(this, 0));
        hintLayout.setOnClickListener(new ClickHandler2(this, 1));
        backImage.setOnClickListener(new ClickHandler2(this, 2));
        itemView.setOnClickListener(new ClickHandler2(this, 3));
        ClickHandler2 altHandler = new ClickHandler2(this, 4);
        rgbText.setOnClickListener(altHandler);
        codeText.setOnClickListener(altHandler);
        nameText.setOnClickListener(altHandler);
        cmykText.setOnClickListener(altHandler);
        pantoneText.setOnClickListener(altHandler);
        hexText.setOnClickListener(altHandler);
        ruleView.setOnClickListener(new ClickHandler2(this, 5));
        shareView.setOnClickListener(new ClickHandler2(this, 6));
        moreButton.setOnClickListener(new ClickHandler2(this, 7));
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    /**
     * Calls removeAllViews before adding dots, so rebinding a recycled holder replaces the dots
     * instead of appending. Color.parseColor throws IllegalArgumentException on a string it cannot
     * parse; an empty list leaves the palette empty.
     */
    public final void showColors(List<String> colors) {
        nameText.setVisibility(View.GONE);
        codeText.setVisibility(View.GONE);
        rgbText.setVisibility(View.GONE);
        cmykText.setVisibility(View.GONE);
        pantoneText.setVisibility(View.GONE);
        paletteLayout.setVisibility(View.VISIBLE);
        hexText.setVisibility(View.VISIBLE);

        // All dots share these params: a square cardPadding wide with a right margin of two thirds
        // of it in integer maths, so 30 gives 30 by 30 with margin 20, and 32 gives margin 21.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.cardPadding, adapter.cardPadding);
        params.rightMargin = adapter.cardPadding * 2 / 3;

        paletteLayout.removeAllViews();
        for (String color : colors) {
            View dot = new TextView(getContext());
            dot.setBackground(BitmapUtils.createOvalLayerDrawable(Color.parseColor(color)));
            paletteLayout.addView(dot, params);
        }

        hexText.setText(AppUtils.joinColors(BytesUtils.toStringArray(colors)));
    }

    public final void showCodes(int color) {
        paletteLayout.setVisibility(View.GONE);
        hexText.setVisibility(View.GONE);
        nameText.setVisibility(View.VISIBLE);
        codeText.setVisibility(View.VISIBLE);
        rgbText.setVisibility(View.VISIBLE);
        cmykText.setVisibility(View.VISIBLE);
        pantoneText.setVisibility(View.VISIBLE);

        // Each label gets a different notation of the same colour: nameText the hex string,
        // codeText RGB, rgbText CMYK, cmykText HSB and pantoneText Lab.
        nameText.setText(AppUtils.toHexString(color));
        codeText.setText(AppUtils.toRgbLabel(color));
        rgbText.setText(AppUtils.toCmykLabels(color));
        cmykText.setText(AppUtils.toHsbString(color));
        pantoneText.setText(AppUtils.toLabString(color));
    }

    /**
     * A negative scrollY clears the hint at once, with no animation, and leaves images, tips and
     * the adapter flag untouched. Otherwise the hint fades in or out by visible before the
     * colorInfo check, so it runs even for an unbound card.
     */
    public final void updateCover(int scrollY, boolean visible) {
        if (scrollY < 0) {
            hintLayout.setAlpha(0.0f);
            return;
        }
        hintLayout.animate().alpha(visible ? 1.0f : 0.0f).start();
        if (colorInfo == null) {
            return;
        }
        // With a remote image the back image shows and the download and VIP views hide, and
        // without one the reverse; this is set even when the card is not visible.
        boolean hasAssets = !TextUtils.isEmpty(colorInfo.ipAddress);
        ImageView back = backImage;
        back.setVisibility(hasAssets ? View.VISIBLE : View.GONE);
        downloadView.setVisibility(!hasAssets ? View.VISIBLE : View.GONE);
        vipView.setVisibility(!hasAssets ? View.VISIBLE : View.GONE);

        if (visible) {
            // The cast requires the item view's context to be an Activity; it is reached only when
            // visible is true.
            Activity activity = (Activity) getContext();
            // The rule, share and download tips are shown only when isWithinLimit returns true
            // for this key.
            if (ActionCounter.isWithinLimit(PCount.Key.ColorCollectionItemHint)) {
                ArrayList<ViewEntry> hints = new ArrayList<>();
                hints.add(new ViewEntry(ruleView, R.string.palette_item_collect_hint, false));
                hints.add(new ViewEntry(shareView, R.string.palette_item_share_hint, false));
                hints.add(new ViewEntry(downloadView, R.string.palette_item_download_hint, false));
                SystemProps.showTextTips(activity, hints);
            }
        }

        // Images load only for a visible card: the bundled asset chosen by nonce into coverImage
        // when there is no remote image, otherwise ipAddress into backImage.
        if (!hasAssets && visible) {
            ImageLoader.get(getContext()).load(ColorsAppUtil.getAssetUri(colorInfo.nonce)).into(coverImage, null);
        }
        if (hasAssets && visible) {
            ImageLoader.get(getContext()).load(colorInfo.ipAddress).into(back, null);
        }
        // scrollY is compared as a position: 0 enables the adapter, the last index or beyond
        // disables it, and values between keep the flag. With five items, 0 gives true, 4 false
        // and 2 leaves it unchanged; with one item, 0 takes the first branch and gives true.
        if (visible) {
            if (scrollY == 0) {
                adapter.enabled = true;
            } else if (scrollY >= adapter.items.size() - 1) {
                adapter.enabled = false;
            }
        }
    }
}

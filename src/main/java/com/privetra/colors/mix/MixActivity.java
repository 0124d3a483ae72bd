/*
 * Screen for mixing colours with vertical sliders, in two modes. onCreate builds two slot lists:
 * pigments scaled to 255, defaulting to red, green and blue, and tints scaled to 100, defaulting
 * to cyan, magenta, yellow and black. Either list instead gets one slot per colour int passed in
 * "data_in". Each list is laid out as rows of VerticalSeekBars, then onSwitch picks the starting
 * mode. updateMixedColor blends the active list, paints the wave view and swatch, and looks up the
 * nearest named colour; that sets currentColor and currentEntity, which the copy, like and save
 * actions read.
 */
package com.privetra.colors.mix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.account.AppHelper;
import com.privetra.activity.AlphaActivity;
import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.colors.image.ColorPaletteActivity;
import com.privetra.colors.mine.CDE;
import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.colors.widget.txt.PlumbTextView;
import com.privetra.colors.widget.txt.VerticalTextView;
import com.privetra.common.base.PCount;
import com.privetra.money.pay.PayUtil;
import com.privetra.support.ActionCounter;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppUtils;
import com.privetra.support.BitmapUtils;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ViewTip;
import com.privetra.support.ColorCollection;
import com.privetra.support.ColorNamePicker;
import com.privetra.support.SystemProps;
import com.privetra.support.DialogChoiceListener;
import com.privetra.support.EventBuilder;
import com.privetra.support.ListUtils;
import com.privetra.support.BytesUtils;
import com.privetra.support.MixActivityTask;
import com.privetra.support.SeekBarListener;
import com.privetra.support.Slot2;
import com.privetra.support.WaveView2;
import com.privetra.w.wave.WaveView;

import java.util.ArrayList;

public class MixActivity extends AlphaActivity {
    public static final int NONE = 0;
    /**
     * Starts true so that the onSwitch call at the end of onCreate flips it to false, opening the
     * screen in tint mode.
     */
    public boolean isMixMode = true;
    /**
     * Mix-mode slots; updateMixedColor scales each slot's RGB channels by value/max before
     * blending.
     */
    public final ArrayList<Slot2> mixPigments = new ArrayList<>();
    /**
     * Tint-mode slots; updateMixedColor scales each slot's CMYK components by value/max before
     * blending.
     */
    public final ArrayList<Slot2> mixTints = new ArrayList<>();
    public WaveView waveView;
    /**
     * Null until updateMixedColor finds a nearest named colour; while null, onLike does nothing
     * and onCopy falls back to black or white.
     */
    public CDE currentColor;
    public Entity currentEntity;

    /**
     * Rebuilds the layout from scratch: each slot adds a weighted spacer and then an inflated
     * seeker row, and a final spacer closes the list, so three slots give four equal spacers
     * around three seekers.
     */
    public final void addSwatchRows(ArrayList<Slot2> paints, LinearLayout verticalLayout, MixActivityTask runnable) {
        verticalLayout.removeAllViews();
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 makes the spacers share the leftover width equally.
        weightParams.weight = 1;
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        for (Slot2 slot : paints) {
            View box = new View(this);
            verticalLayout.addView(box, weightParams);
            View seekver = View.inflate(this, R.layout.mixactivity_seeker, null);
            verticalLayout.addView(seekver, seekBarParams);
            MuKeVertical nameLabel = (MuKeVertical) seekver.findViewById(R.id.nameLabel);
            VerticalSeekBar colorSeekBar = (VerticalSeekBar) seekver.findViewById(R.id.seekBar);
            TextView valueLabel = seekver.findViewById(R.id.valueLabel);
            colorSeekBar.setColor(slot.color);
            int maxValue = slot.max;
            colorSeekBar.setMax(maxValue);
            // Full before seek.
            colorSeekBar.setProgress(maxValue);
            final String update = slot.label;
            // TextUtils.isEmpty covers a null label as well as an empty one, so setText always
            // gets a non-null string.
            final String display = TextUtils.isEmpty(update) ? "" : update;
            nameLabel.setText(display);
            nameLabel.setTypeface(R.font.kaiti);
            // The listener receives this activity, the slot, its value label and the task shared
            // by this list.
            colorSeekBar.setOnSeekBarChangeListener(new SeekBarListener(
                    MixActivity.this, slot, valueLabel, runnable
            ));
        }
        {
            View box = new View(this);
            verticalLayout.addView(box, weightParams);
        }
    }

    /**
     * Mixes the colors of the active slots by their seek values and shows the result.
     */
    public final void updateMixedColor() {
        ArrayList<Integer> colors = new ArrayList<>();
        int color;
        if (isMixMode) {
            for (Slot2 slot : mixPigments) {
                int c = slot.color;
                // value/max gives a 0..1 factor; e.g. value 51 of max 255 gives 0.2, so a red of
                // 255 becomes (int)(0.2*255) = 51, and a slot at 0 adds black.
                float d = 1f * slot.value / slot.max;
                int r = (int) (d * Color.red(c));
                int g = (int) (d * Color.green(c));
                int b = (int) (d * Color.blue(c));
                int rgb = Color.rgb(r, g, b);
                colors.add(rgb);
            }
            color = AppHelper.mixColorList(colors);
        } else {
            for (Slot2 slot : mixTints) {
                int c = slot.color;
                // The same factor scales all four CMYK components before they are turned back into
                // an RGB int for the blend.
                float d = 1f * slot.value / slot.max;
                int[] cmyk = AppHelper.colorToCmyk(c);
                c = AppHelper.cmykToRgb(
                        (int) (cmyk[0] * d), (int) (cmyk[1] * d),
                        (int) (cmyk[2] * d), (int) (cmyk[3] * d)
                );
                colors.add(c);
            }
            color = AppHelper.mixCmykColors(
                    colors.toArray(new Integer[colors.size()])
            );
        }

        // Apply the mixed color to both waves and redraw.
        WaveView view = waveView;
        view.aboveWaveColor = color;
        view.drawer.frontColor = color;
        // The back wave is a 0.9 shade of the mix and is stored in both belowWaveColor and
        // drawer.backColor in one expression.
        int behindColor = view.belowWaveColor = AppHelper.shadeColor(0.9F, color);
        view.drawer.backColor = behindColor;
        WaveView2 painter = waveView.drawer;
        // The paints are reset from the stored colours because changing frontColor and backColor
        // alone does not change what the Paint objects draw.
        painter.frontPaint.setColor(painter.frontColor);
        painter.backPaint.setColor(painter.backColor);
        waveView.waveLayer.invalidate();

        findViewById(R.id.rgbBoard).setBackground(BitmapUtils.createOvalLayerDrawable(color));
        TextView tv = findViewById(R.id.sampleTV);
        // The sample TextView goes to the lookup with the colour; when no entity comes back,
        // currentColor and currentEntity keep their earlier values.
        Entity entity = ColorsAppUtil.findNearestColor(tv, color);
        if (entity != null) {
            VerticalTextView ev = findViewById(R.id.lineColorCheck);
            ev.setText(String.format("%s ", AppUtils.formatColor(entity.getValue(), false)));
            currentEntity = entity;
            // Type 2100 is one of the types that CollectionToggleTask and toCde treat as a colour,
            // so liking it stores the colour value.
            currentColor = new CDE(entity, 2100);
            // The heart icon shows whether this nearest colour is already in the local collection.
            boolean likeAvailable = ColorCollection.containsColor(currentColor);
            ((ImageView) findViewById(R.id.fav_image))
                    .setImageResource(likeAvailable ? R.drawable.pc_icon_liked_on : R.drawable.pc_icon_liked_off);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // A null Intent returns early for every request code, after the superclass has already
        // seen the result.
        if (data == null) return;
        // Only request code 1314 is handled: a usable result uri opens ColorPaletteActivity in
        // mix-only mode and closes this screen.
        if (1314 == requestCode) {
            Uri resultUri = BytesUtils.getResultUri(responseCode, data);
            if (resultUri == null) return;
            Intent param = new Intent(this, ColorPaletteActivity.class);
            param.putExtra("key_data", resultUri);
            param.putExtra("mix_only", true);
            startActivity(param);
            finish();
        }
    }

    public void onChange(View view) {
        trackClick(TrackEvent.Change);
        // The source dialog opens only when PayUtil allows feature 800; each button gets a
        // DialogChoiceListener with choice 0 or 1.
        if (!PayUtil.tryUseFeature(800)) return;
        AlertDialog.Builder selector = new AlertDialog.Builder(this);
        selector.setTitle("选择来源");
        selector.setMessage("换成你自己的颜色来调色，需要选个来源");
        selector.setPositiveButton(getString(R.string.cde_source_text), new DialogChoiceListener(this, 0));
        selector.setNegativeButton(getString(R.string.cde_source_camera), new DialogChoiceListener(this, 1));
        AlertDialog dialog = selector.create();
        AppUtils.showSafely(dialog, "Mix");
        // getButton returns null until the dialog has been shown, so the colour change is skipped
        // for any button that is missing.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null) positiveButton.setTextColor(Color.BLACK);
        if (negativeButton != null) negativeButton.setTextColor(Color.BLACK);
    }

    public void onClose(View view) {
        trackClick(TrackEvent.Close);
        finish();
    }

    public void onCopy(View view) {
        trackClick(TrackEvent.Copy);
        if (!PayUtil.tryUseFeature(710)) return;
        CDE cde = currentColor;
        // Without a nearest colour the copy falls back to black in mix mode and white in tint
        // mode.
        if (cde == null) {
            int black = Color.BLACK;
            int c = isMixMode ? black : Color.WHITE;
            AppUtils.copyColorValue(c);
            return;
        }

        // Color.parseColor throws IllegalArgumentException if pV is not a valid colour string.
        int color = Color.parseColor(cde.pV);
        AppUtils.copyColorValue(color);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set; here it also precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix);
        waveView = findViewById(R.id.waveView);
        findViewById(R.id.mix_circle_left).setBackground(BitmapUtils.createOvalLayerDrawable(Color.LTGRAY));
        findViewById(R.id.mix_circle_right).setBackground(BitmapUtils.createOvalLayerDrawable(Color.LTGRAY));

        Intent intent = getIntent();
        ArrayList<Integer> colorIds = intent.getIntegerArrayListExtra("data_in");
        // Both lists use the same "data_in" check, so either both get the default labelled slots
        // or both get one unlabelled slot per passed colour.
        if (ListUtils.isEmptyCollection(colorIds)) {
            mixTints.add(new Slot2(Color.CYAN, 100, "青色"));
            mixTints.add(new Slot2(Color.MAGENTA, 100, "品红"));
            mixTints.add(new Slot2(Color.YELLOW, 100, "杏黄"));
            mixTints.add(new Slot2(AppHelper.getColorRes(R.color.palette_black), 100, "乌黑"));
        } else {
            for (Integer intValue : colorIds) {
                mixTints.add(new Slot2(intValue, 100, ""));
            }
        }
        if (ListUtils.isEmptyCollection(colorIds)) {
            mixPigments.add(new Slot2(Color.RED, 255, "红"));
            mixPigments.add(new Slot2(Color.GREEN, 255, "绿"));
            mixPigments.add(new Slot2(Color.BLUE, 255, "蓝"));
        } else {
            for (Integer intValue : colorIds) {
                mixPigments.add(new Slot2(intValue, 255, ""));
            }
        }
        final LinearLayout tintVL = findViewById(R.id.verticalLayoutTint);
        // Task 0 goes with the tint rows and task 1 with the pigment rows.
        addSwatchRows(mixTints, tintVL, new MixActivityTask(this, 0));
        final LinearLayout pigmentVL = findViewById(R.id.verticalLayoutPigment);
        addSwatchRows(mixPigments, pigmentVL, new MixActivityTask(this, 1));

        // The hint tour over four views shows only while ActionCounter keeps ColorMixHint within
        // its limit.
        if (ActionCounter.isWithinLimit(PCount.Key.ColorMixHint)) {
            ArrayList<ViewTip> positions = new ArrayList<>();
            {
                ViewTip position = new ViewTip(R.id.btn_change, R.string.mix_tips_1, true);
                positions.add(position);
            }
            {
                ViewTip position = new ViewTip(R.id.mixLabel, R.string.mix_tips_2, true);
                positions.add(position);
            }
            {
                ViewTip position = new ViewTip(R.id.validSampleTV, R.string.mix_tips_x, true);
                positions.add(position);
            }
            {
                ViewTip position = new ViewTip(R.id.verticalLayoutTint, R.string.mix_tips_y, true);
                positions.add(position);
            }
            SystemProps.showViewTips(this, positions);
        }

        // Flips isMixMode from its initial true to false, showing the tint sliders, and runs the
        // first updateMixedColor.
        onSwitch(null);
    }

    public void onLike(View view) {
        if (currentColor == null) return;

        trackClick(TrackEvent.Like);
        // The outcome of the pick goes to a CallbackDispatcher of kind 10 that holds this
        // activity.
        ColorCollection.pickColor(this, currentColor, new CallbackDispatcher(10, this));
    }

    public void onSave(View view) {
        if (currentEntity == null) return;

        trackClick(TrackEvent.Save);
        Entity entity = currentEntity;
        // An entity with an empty i gets a generated asset name before it is handed to
        // PColorSavingActivity.
        if (TextUtils.isEmpty(entity.i)) {
            entity.i = ColorNamePicker.nextAssetName();
        }
        PColorSavingActivity.start(this, 0, entity, false);
    }

    public void onSwitch(View view) {
        // Every call flips the mode, shows only the active slider list, highlights the active mode
        // label and recomputes the colour from that list.
        isMixMode = !isMixMode;
        trackClick(TrackEvent.Switch);

        String modeLabel = isMixMode ? getString(R.string.cde_mode_mix) : getString(R.string.cde_mode_tint);
        PlumbTextView modeLabelView = findViewById(R.id.mixModeLabel);
        modeLabelView.setText(modeLabel);
        findViewById(R.id.verticalLayoutPigment).setVisibility(isMixMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.verticalLayoutTint).setVisibility(isMixMode ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.mix_image_off)).setTextColor(isMixMode ? Color.GRAY : Color.WHITE);
        ((TextView) findViewById(R.id.mix_image_on)).setTextColor(isMixMode ? Color.WHITE : Color.GRAY);
        updateMixedColor();
    }

    public final void trackClick(@TrackEvent int act) {
        // Events are logged under "mix_page", with a value that EventBuilder.fieldName builds from
        // act and the TrackEvent class.
        AnalyticsHelper.logEvent(this, "mix_page", EventBuilder.fieldName(act, TrackEvent.class));
    }

    @Override
    public final void finish() {
        super.finish();
    }
}

/*
 * Routes color-picker, seek-bar, thumb-selection, save-permission and naming events back into a
 * CreateActivity, reading and writing the activity's fields directly. The mode field picks the
 * branch only in onChange. The save path is split across three methods. load decides whether
 * saving is allowed under the pay limits. onEvent, given TRUE, opens a name dialog wired to a new
 * mode-6 instance. onText packs the name and the bar colors into an entity and finishes the
 * activity with it.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.create.block.BlockView;
import com.privetra.colors.more.gradient.edit.GradualColorView;
import com.privetra.colors.more.gradient.edit.MultiSeekBar;
import com.privetra.money.pay.PayGate;
import com.privetra.money.pay.PayNotice;
import com.privetra.w.input.XEditText;

import java.util.ArrayList;
import java.util.List;

public final class CreateActivityCallbacks implements ColorPickCallback, SelectChangeListener, DataLoader, Callback3, PaletteListener, TextCallback {
    /**
     * Read only by onChange: 4 edits saturation, and any other value edits brightness.
     */
    public final int mode;
    public final CreateActivity activity;

    public CreateActivityCallbacks(CreateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object load() {
        CreateActivity activity = this.activity;
        Boolean allowed;
        if (!PayGate.isActive()) {
            allowed = Boolean.TRUE;
        } else {
            // The feature id follows the same three-way choice as the count below: simple gives
            // 723, block gives 720 and gradient gives 721.
            Integer limit = PayGate.limitFor(activity.isSimple ? 723 : !activity.isGradient ? 720 : 721);
            if (limit == null) {
                allowed = Boolean.TRUE;
            } else {
                int size;
                if (activity.isSimple) {
                    size = ColorFavorites.loadPurColors().size();
                } else if (!activity.isGradient) {
                    size = ColorFavorites.loadBlocks().size();
                } else {
                    size = ColorFavorites.loadGradients().size();
                }
                // Only a count above the limit blocks: with limit 10, ten saved items pass, while
                // eleven show the notice and return FALSE.
                if (size > limit.intValue()) {
                    PayNotice.show(String.format(activity.getString(R.string.create_limit), Integer.valueOf(size), limit));
                    allowed = Boolean.FALSE;
                } else {
                    allowed = Boolean.TRUE;
                }
            }
        }
        return allowed;
    }

    /**
     * Selecting a thumb makes it the edited stop, looks up the gradient stop and the block that
     * share its color, and switches into edit mode. Deselecting leaves edit mode only when the
     * thumb was the selected one, so deselecting any other thumb changes nothing.
     */
    public final void onColorSelected(MultiSeekThumb multiSeekThumb) {
        CreateActivity activity = this.activity;
        if (multiSeekThumb.isSelect) {
            activity.trackEvent(120);
            activity.selectedStop = multiSeekThumb;
            GradualColorView gradualColorView = activity.gradualView;
            int color = multiSeekThumb.color;
            ArrayList stops = gradualColorView.stops;
            // -1 when there are no entries, -2 when none has the selected color
            int gradientIndex;
            if (ListUtils.isEmptyCollection(stops)) {
                gradientIndex = -1;
            } else {
                gradientIndex = -2;
                for (Object o : stops) {
                    ColorStop stop = (ColorStop) o;
                    if (stop.value == color) {
                        gradientIndex = stop.index;
                        break;
                    }
                }
            }
            activity.selectedGradientId = gradientIndex;
            BlockView blockView = activity.blockView;
            int blockColor = multiSeekThumb.color;
            ArrayList blocks = blockView.blocks;
            // Same convention as the gradient lookup, giving -1 for no blocks and -2 for no match;
            // a block's height is compared with the color and its width is taken as the id.
            int blockIndex = -1;
            if (!ListUtils.isEmptyCollection(blocks)) {
                blockIndex = -2;
                for (Object o : blocks) {
                    ResizeParams block = (ResizeParams) o;
                    if (block.height == blockColor) {
                        blockIndex = block.width;
                        break;
                    }
                }
            }
            activity.selectedBlockId = blockIndex;
            activity.hueSeekBar.setColor(multiSeekThumb.color);
            activity.setEditMode(true);
        } else if (multiSeekThumb == activity.selectedStop) {
            activity.trackEvent(121);
            activity.selectedStop = null;
            activity.setEditMode(false);
        }
    }

    /**
     * The new value is stored on the activity before the color is rebuilt from hue, saturation and
     * brightness, so the color and the label both reflect i. An event is tracked only when z is
     * true.
     */
    @Override
    public final void onChange(int i, boolean z, int i2) {
        CreateActivity activity = this.activity;
        switch (this.mode) {
            case 4: {
                int hue = activity.maxHue;
                activity.maxSaturation = i;
                activity.setSelectedColor(CreateActivity.hsvToColor(hue, i, activity.maxBright));
                ((TextView) activity.findViewById(R.id.saturation_value)).setText(String.valueOf(i));
                if (z) {
                    activity.trackEvent(131);
                }
                return;
            }
            default: {
                int hue = activity.maxHue;
                int saturation = activity.maxSaturation;
                activity.maxBright = i;
                activity.setSelectedColor(CreateActivity.hsvToColor(hue, saturation, i));
                ((TextView) activity.findViewById(R.id.bright_value)).setText(String.valueOf(i));
                if (z) {
                    activity.trackEvent(132);
                }
                return;
            }
        }
    }

    /**
     * A null pair, or a pair whose color is 0, only tracks an event. Otherwise pair.first is the
     * color, and pair.second is the event id tracked at the end.
     */
    @Override
    public final void onColorPicked(Pair pair) {
        CreateActivity activity = this.activity;
        if (pair == null) {
            activity.trackEvent(168);
        } else if (((Integer) pair.first).intValue() == 0) {
            activity.trackEvent(169);
        } else {
            activity.setSelectedColor((Integer) pair.first);
            if (activity.isSimple) {
                // The listener is removed during setColor and restored afterwards, so setting the
                // bar's color here does not reach activity.colorChangeListener.
                activity.hueSeekBar.setOnColorChangeListener(null);
                activity.hueSeekBar.setColor((Integer) pair.first);
                activity.hueSeekBar.setOnColorChangeListener(activity.colorChangeListener);
            } else {
                MultiSeekBar bar = activity.seekBar;
                if (bar != null) {
                    ArrayList thumbs = bar.thumbs;
                    if (!ListUtils.isEmptyCollection(thumbs)) {
                        for (MultiSeekThumb thumb : (ArrayList<MultiSeekThumb>) thumbs) {
                            // Each selected thumb is cleared before the call, so onColorSelected
                            // takes its deselect branch. bar.selectChangeListener must be a
                            // CreateActivityCallbacks or the cast throws.
                            if (thumb.isSelect) {
                                thumb.isSelect = false;
                                ((CreateActivityCallbacks) bar.selectChangeListener).onColorSelected(thumb);
                            }
                        }
                        bar.invalidate();
                    }
                }
            }
            activity.trackEvent((Integer) pair.second);
        }
    }

    /**
     * A null name tracks 153 and still saves, with an empty name. Otherwise the event records
     * whether the name is already in the history list (152) or is new (151).
     */
    @Override
    public final void onText(String str) {
        CreateActivity activity = this.activity;
        if (str == null) {
            activity.trackEvent(153);
        } else {
            RotatingNamePicker nameHistory = activity.pendingTask;
            if (nameHistory != null) {
                activity.trackEvent(nameHistory.items.contains(str) ? 152 : 151);
            }
        }
        List<Integer> colors = activity.seekBar.getColors();
        // Each bar color becomes a hex string, in bar order, and is stored with the name in the
        // result entity.
        Object[] values = colors.toArray(new Integer[colors.size()]);
        int length = values.length;
        String[] colorTexts = new String[length];
        for (int i = 0; i < length; i++) {
            colorTexts[i] = BytesUtils.formatHexColor((Integer) values[i]);
        }
        MoEntity entity = new CreateInOut(str == null ? "" : str, colorTexts);
        MoEntity editEntity = activity.colorsData;
        if (editEntity != null) {
            // When an existing entity is being edited, its t value is carried over to the new one.
            entity.t = editEntity.t;
        }
        // -1 is Activity.RESULT_OK; the entity goes back under the "out" extra on the activity's
        // own intent.
        activity.setResult(-1, activity.getIntent().putExtra("out", entity));
        activity.finish();
    }

    /**
     * Only TRUE opens the name dialog, pre-filled with the edited entity's name when there is one.
     * A null argument fails on unboxing.
     */
    @Override
    public final void onEvent(Object obj) {
        Boolean granted = (Boolean) obj;
        CreateActivity activity = this.activity;
        if (granted) {
            MoEntity entity = activity.colorsData;
            String name;
            if (entity == null) {
                name = null;
            } else {
                name = entity.name;
            }
            RotatingNamePicker nameHistory = activity.pendingTask;
            CreateActivityCallbacks callbacks = new CreateActivityCallbacks(activity, 6);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_name_input, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            XEditText text = (XEditText) view.findViewById(R.id.edit);
            View historyButton = view.findViewById(R.id.name_history);
            if (nameHistory == null) {
                // 8 is View.GONE, so without a history source the history button is hidden.
                historyButton.setVisibility(8);
            } else {
                historyButton.setOnClickListener(new ClickHandler(6, text, nameHistory));
            }
            // The length filter is appended to the existing filters, so filters already on the field
            // still apply.
            text.setFilters((InputFilter[]) ListUtils.concatArrays(text.getFilters(), new InputFilter[]{new InputFilter.LengthFilter(8)}));
            if (!TextUtils.isEmpty(name)) {
                text.setTextEx(name);
            }
            // Both buttons share one mode-6 callbacks instance; the last argument, 0 or 1, tells
            // the OK and cancel listeners apart.
            view.findViewById(R.id.dialog_ok)
                    .setOnClickListener(new DialogClickListener6(activity, text, dialog, callbacks, 0));
            ((TextView) view.findViewById(R.id.dialog_cancel))
                    .setOnClickListener(new DialogClickListener6(activity, text, dialog, callbacks, 1));
            BitmapUtils.styleDialog(dialog);
            dialog.getWindow().setDimAmount(0.8F);
        }
    }
}

/*
 * Routes clicks on a multi-colour palette row according to the action field. Action 0 opens the
 * editor for the row's entity, 1 passes the palette to AppUtils.copyJoined when the feature check
 * allows it, 2 builds and shows a preview dialog, and any other value rotates the palette and
 * rebinds the row. Each branch first reports an event code through the row's adapter. Branches 0
 * and 2 reach the screen by casting the adapter's listener to MultiColorActivity.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.more.CreateInOut;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.create.CreateActivity;
import com.privetra.colors.more.mul.MultiColorActivity;
import com.privetra.colors.more.mul.MultiColorAdapter;
import com.privetra.colors.more.mul.preview.MSPreview;
import com.privetra.money.pay.PayUtil;

import java.util.Arrays;
import java.util.Random;

public final class ColorHolderClickListener2 implements View.OnClickListener {
    public final int action;
    public final MultiColorAdapter.ColorHolder holder;

    /**
     * The action value picks the onClick branch; every value other than 0, 1 and 2 falls through
     * to the palette rotation.
     */
    public ColorHolderClickListener2(MultiColorAdapter.ColorHolder colorHolder, int i) {
        this.action = i;
        this.holder = colorHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MultiColorAdapter.ColorHolder colorHolder = this.holder;
        switch (i) {
            case 0: {
                MultiColorAdapter multiColorAdapter = colorHolder.adapter;
                // The event is tracked before the listener check, so it is counted even when no
                // listener is set.
                multiColorAdapter.trackEvent(520);
                Listener3 listener = multiColorAdapter.listener;
                if (listener != null) {
                    MoEntity moEntity = colorHolder.entity;
                    MultiColorActivity multiColorActivity = (MultiColorActivity) listener;
                    // A null entity opens nothing. Otherwise the editor receives 2001, false, the
                    // activity's names and a CreateInOut that wraps the entity.
                    if (moEntity != null) {
                        CreateActivity.startEditor(multiColorActivity, 2001, false, multiColorActivity.names, new CreateInOut(moEntity));
                    }
                }
                return;
            }
            case 1:
                colorHolder.adapter.trackEvent(500);
                // Event 500 is tracked whether or not PayUtil.tryUseFeature(620) allows the
                // palette to be used.
                if (PayUtil.tryUseFeature(620)) {
                    AppUtils.copyJoined(colorHolder.entity.palette);
                }
                return;
            case 2: {
                MultiColorAdapter multiColorAdapter2 = colorHolder.adapter;
                multiColorAdapter2.trackEvent(400);
                Listener3 listener2 = multiColorAdapter2.listener;
                String[] strArr2 = colorHolder.entity.palette;
                MultiColorActivity multiColorActivity3 = (MultiColorActivity) listener2;
                // One MultiColorCallbacks instance serves both preview tap listeners and the share
                // and save buttons of this dialog.
                MultiColorCallbacks callbacks = new MultiColorCallbacks(multiColorActivity3, 4);
                // Palette strings become colour ints here, and the preview, the style switch check
                // and the exports all use this array.
                int[] parseColors = ErrorLogger.parseColors(Arrays.asList(strArr2));
                AlertDialog.Builder builder = new AlertDialog.Builder(multiColorActivity3, R.style.PreviewDialog);
                View inflate = multiColorActivity3.getLayoutInflater().inflate(R.layout.dialog_multi_preview, null);
                builder.setView(inflate);
                AlertDialog create = builder.create();
                MSPreview mSPreview = (MSPreview) inflate.findViewById(R.id.image);
                mSPreview.setColors(parseColors);
                // Taps on the dialog content reach PreviewTapListener in mode 0, and the style
                // switch below uses mode 1 on the same preview.
                inflate.setOnClickListener(new PreviewTapListener(mSPreview, callbacks, 0));
                View findViewById = inflate.findViewById(R.id.style_switch);
                // The style switch is hidden (8 is View.GONE) unless the palette has exactly four
                // colours, though its listener is still attached.
                if (parseColors.length != 4) {
                    findViewById.setVisibility(8);
                }
                findViewById.setOnClickListener(new PreviewTapListener(mSPreview, callbacks, 1));
                ImageView imageView3 = (ImageView) inflate.findViewById(R.id.save_image);
                ImageView imageView4 = (ImageView) inflate.findViewById(R.id.share_image);
                // Both icons are tinted with -1, which as an ARGB colour int is opaque white.
                // Share (622) and save (621) listeners are attached to each icon's parent view, so
                // a tap anywhere in that parent triggers them.
                TintUtils.tintAll(-1, imageView4, imageView3);
                ((View) imageView4.getParent()).setOnClickListener(new DialogClickListener2(callbacks, 622, create, multiColorActivity3, mSPreview, inflate, 1));
                ((View) imageView3.getParent()).setOnClickListener(new DialogClickListener3(callbacks, 621, create, multiColorActivity3, mSPreview, 2));
                // Screen aspect ratio as width over height; for example, 1080 by 2340 pixels gives
                // about 0.46.
                float f = ((float) DisplayUtils.screenWidth) / DisplayUtils.screenHeight;
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.option_row);
                for (int i2 = 0; i2 < linearLayout.getChildCount(); i2++) {
                    View childAt = linearLayout.getChildAt(i2);
                    float measureFraction = ColorFavorites.measureFraction(childAt);
                    // Options whose measured fraction is positive but below the screen ratio are
                    // hidden. With a 0.46 screen, an option at 0.3 is hidden and one at 0.5 stays
                    // clickable, and a fraction of 0 or less also stays.
                    if (measureFraction > 0.0f && measureFraction < f) {
                        childAt.setVisibility(8);
                    } else {
                        childAt.setOnClickListener(new LayoutClickListener(linearLayout, inflate, measureFraction, 1));
                    }
                }
                // The option row is scrolled so that its last child is in view.
                ColorFavorites.scrollToChild(linearLayout, linearLayout.getChildAt(linearLayout.getChildCount() - 1));
                BitmapUtils.styleDialog(create);
                DialogUtils.show(create);
                return;
            }
            default: {
                colorHolder.adapter.trackEvent(90);
                String[] strArr = colorHolder.entity.palette;
                Random random = ColorsAppUtil.random;
                // Rotate the palette one position to the left.
                if (!ListUtils.isEmptyArray(strArr)) {
                    // Left rotation in place: ["A","B","C"] becomes ["B","C","A"]. Because the
                    // entity's own array is changed, the rebind below reads the new order.
                    String str = strArr[0];
                    int i2 = 0;
                    while (i2 < strArr.length - 1) {
                        int i3 = i2 + 1;
                        strArr[i2] = strArr[i3];
                        i2 = i3;
                    }
                    strArr[strArr.length - 1] = str;
                }
                // Colours are rebound before labels, and both come from the rotated array.
                colorHolder.bindColors();
                colorHolder.bindLabels();
                return;
            }
        }
    }
}

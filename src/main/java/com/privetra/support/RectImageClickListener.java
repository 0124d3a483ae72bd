/*
 * Handles clicks on an image palette row. Action 0 sends the row's image and colours to
 * ExportActivity, and any other value opens a preview dialog. Both branches first report an event
 * code through the adapter, then cast the adapter's listener to RecImageActivity. The dialog shows
 * the row's bitmap over its first palette colour and shares one QualityMenuListener among the blur
 * seek bar, the share control and the save control.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.privetra.colors.export.ExportActivity;
import com.privetra.colors.more.MoEntityRec;
import com.privetra.colors.more.rec.RecImageActivity;
import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.w.other.TouchImageView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RectImageClickListener implements View.OnClickListener {
    public final int action;
    public final RectImageAdapter.ColorHolder holder;

    /**
     * The action value selects the onClick branch: 0 exports, and every other value opens the
     * preview.
     */
    public RectImageClickListener(RectImageAdapter.ColorHolder colorHolder, int i) {
        this.action = i;
        this.holder = colorHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        int i2 = 0;
        RectImageAdapter.ColorHolder colorHolder = this.holder;
        switch (i) {
            case 0: {
                RectImageAdapter rectImageAdapter = colorHolder.adapter;
                rectImageAdapter.trackEvent(90);
                OptionActivityCallback listener = rectImageAdapter.listener;
                MoEntityRec moEntityRec = colorHolder.entity;
                RecImageActivity recImageActivity = (RecImageActivity) listener;
                String[] strArr = moEntityRec.palette;
                // An empty palette starts nothing, although event 90 has already been tracked.
                if (!ListUtils.isEmptyArray(strArr)) {
                    ArrayList arrayList = new ArrayList<>();
                    int length = strArr.length;
                    for (; i2 < length; i2++) {
                        // Each string goes through Color.parseColor, which throws
                        // IllegalArgumentException for an unrecognised colour and aborts the whole
                        // click.
                        arrayList.add(Integer.valueOf(Color.parseColor(strArr[i2])));
                    }
                    // Passes the entity's url parsed as a Uri, the colours in palette order and
                    // the adapter's itemWidth.
                    ExportActivity.start(recImageActivity, Uri.parse(moEntityRec.url), arrayList, recImageActivity.adapter.itemWidth);
                }
                return;
            }
            default: {
                RectImageAdapter rectImageAdapter2 = colorHolder.adapter;
                rectImageAdapter2.trackEvent(400);
                // The row's drawable must be a BitmapDrawable. This one bitmap is then displayed,
                // blurred and exported by the dialog.
                Bitmap bitmap = ((BitmapDrawable) colorHolder.imageView.getDrawable()).getBitmap();
                // The background is the first palette colour, or -1 (opaque white as an ARGB int)
                // when the palette is empty.
                int i5 = ListUtils.isEmptyArray(colorHolder.entity.palette) ? -1 : Color.parseColor(colorHolder.entity.palette[0]);
                RecImageActivity recImageActivity3 = (RecImageActivity) rectImageAdapter2.listener;
                QualityMenuListener exportHolder = new QualityMenuListener(recImageActivity3);
                AlertDialog.Builder builder = new AlertDialog.Builder(recImageActivity3, R.style.PreviewDialog);
                View inflate = recImageActivity3.getLayoutInflater().inflate(R.layout.dialog_rec_preview, null);
                builder.setView(inflate);
                AlertDialog create = builder.create();
                TouchImageView touchImageView = (TouchImageView) inflate.findViewById(R.id.image);
                touchImageView.setImageBitmap(bitmap);
                touchImageView.setBackgroundColor(i5);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.save_image);
                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.share_image);
                SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.blur_seek);
                View findViewById = inflate.findViewById(R.id.share_area);
                // Progress is reset before the listener is attached, so the reset does not trigger
                // a blur.
                seekBar.setProgress(0);
                seekBar.setOnSeekBarChangeListener(new BitmapBlurListener(bitmap, touchImageView, exportHolder));
                TintUtils.tintAll(-1, imageView2, imageView);
                // A new flag is created for each dialog and shared only with the image's tap
                // handler (code 5) and the dialog root. The share and save listeners on the icons'
                // parents both receive the share area view.
                AtomicBoolean atomicBoolean = new AtomicBoolean();
                touchImageView.setOnClickListener(new ClickHandler(5, atomicBoolean, inflate));
                ((View) imageView2.getParent()).setOnClickListener(new ProductClickListener(exportHolder, create, recImageActivity3, touchImageView, findViewById, inflate));
                ((View) imageView.getParent()).setOnClickListener(new DialogClickListener3(exportHolder, 691, create, recImageActivity3, findViewById, 1));
                // The dialog is styled and shown only after every listener is attached.
                BitmapUtils.styleDialog(create);
                DialogUtils.show(create);
                return;
            }
        }
    }
}

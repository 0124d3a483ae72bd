package com.privetra.support;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageDialog extends BaseDialog {

    public final AppCompatImageView imageView;

    public ImageDialog(Context context) {
        super(context);
        // Looked up after super(context), so R.id.card_image must already be in the dialog's
        // content view, or this field is null.
        imageView = findViewById(R.id.card_image);
    }
}

package com.privetra.colorpicker;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.support.ClickDispatcher2;

/**
 * Trial screen of the colour picker: the picker fills the screen, and the button switches its
 * palette between the colour wheel and an image.
 */
public class TestActivity extends AppCompatActivity {
    public static final int requestCode = 0;
    public ColorPickerView pickerView;
    /**
     * True while the image palette is shown.
     */
    public boolean paletteShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pickerView = new ColorPickerView(this);
        root.addView(pickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button toggle = new Button(this);
        toggle.setText("调色板");
        toggle.setOnClickListener(new ClickDispatcher2(1, this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        root.addView(toggle, params);
        setContentView(root);
    }
}

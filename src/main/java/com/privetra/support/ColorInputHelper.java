/*
 * Parses a color from whichever input group is visible (hex, RGB, CMYK or HSV), checking them in
 * that order. On success it shows the color as the message view's background and records it in
 * errorState and the mode in inputMode. On failure it shows a hint picked by the mode that was
 * being parsed. setFieldVisibility shows only the requested fields, selects a tab and then
 * re-parses, so the preview always follows the visible group.
 */
package com.privetra.support;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetra.account.AppHelper;
import com.privetra.colors.more.MoEntity;
import com.privetra.colors.more.MoEntityCustom;
import com.privetra.w.input.XEditText;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorInputHelper {

    /**
     * Collects the name of each MoEntityCustom entry in list order and skips other entity kinds;
     * input that ListUtils reports as empty gives a new empty list.
     */
    public static ArrayList customColorNames(List moreList) {
        ArrayList list = new ArrayList();
        if (ListUtils.isEmptyCollection(moreList)) {
            return list;
        }

        for (MoEntity entity : (List<MoEntity>) moreList) {
            if (entity instanceof MoEntityCustom) {
                list.add(((MoEntityCustom) entity).name);
            }
        }

        return list;
    }

    public static void setFieldVisibility(View rootView, int[] fieldIds, View styleRadio, int... visibleIds) {
        // A field stays visible only if its id also appears in visibleIds, e.g. fieldIds {a, b, c}
        // with visibleIds {b} shows b and sets a and c to GONE.
        for (int fieldId : fieldIds) {
            boolean isVisible = false;
            for (int visibleId : visibleIds) {
                if (visibleId == fieldId) {
                    isVisible = true;
                    break;
                }
            }

            View targetView = rootView.findViewById(fieldId);
            int visibility = isVisible ? View.VISIBLE : View.GONE;
            targetView.setVisibility(visibility);
        }

        // styleRadio is selected in the tab strip, then the input is re-parsed so the preview
        // matches the fields that are now visible.
        TabSelector tabSelector = new TabSelector((LinearLayout) rootView.findViewById(R.id.moreCreateVt_tabs), 1);
        tabSelector.select(styleRadio);
        parseInput(rootView);
    }

    public static void parseInput(View rootView) {
        // modeCode is set before each group is parsed, so if parsing throws, the catch block knows
        // which group failed and picks its hint; it stays 170 if nothing was reached.
        int modeCode = 170;
        XEditText hexInput = rootView.findViewById(R.id.moreCreateVt_editHex);
        int argbColor;
        try {
            // The first group whose lead field is visible wins; if none is visible, no preview or
            // state changes.
            if (hexInput.getVisibility() == View.VISIBLE) {
                modeCode = 171;
                // parseColor reads the text after '#', e.g. "FF8800" gives 0xFFFF8800; bad text
                // throws IllegalArgumentException, which the catch below handles.
                argbColor = Color.parseColor("#" + hexInput.getTextTrimmed());
                showColorPreview(rootView, 171, argbColor);
            } else {
                XEditText rInput = rootView.findViewById(R.id.moreCreateVt_editRed);
                XEditText gInput = rootView.findViewById(R.id.moreCreateVt_editGreen);
                XEditText bInput = rootView.findViewById(R.id.moreCreateVt_editBlue);
                if (rInput.getVisibility() == View.VISIBLE) {
                    modeCode = 172;
                    int r = Integer.parseInt(rInput.getTextTrimmed());
                    int g = Integer.parseInt(gInput.getTextTrimmed());
                    int b = Integer.parseInt(bInput.getTextTrimmed());
                    // OR-ing the three values and masking off the low 8 bits rejects anything
                    // outside 0..255, negatives included; e.g. r = 256 sets bit 8 and throws.
                    if (((r | g | b) & ~0xFF) != 0) throw new NumberFormatException();
                    argbColor = Color.rgb(r, g, b);
                    showColorPreview(rootView, 172, argbColor);
                } else {
                    XEditText cInput = rootView.findViewById(R.id.moreCreateVt_editCyan);
                    XEditText mInput = rootView.findViewById(R.id.moreCreateVt_editMagenta);
                    XEditText yInput = rootView.findViewById(R.id.moreCreateVt_editYellow);
                    XEditText kInput = rootView.findViewById(R.id.moreCreateVt_editBlack);
                    if (cInput.getVisibility() == View.VISIBLE) {
                        modeCode = 173;
                        // CMYK values get no range check here and go straight to
                        // AppHelper.cmykToRgb.
                        int c = Integer.parseInt(cInput.getTextTrimmed());
                        int m = Integer.parseInt(mInput.getTextTrimmed());
                        int y = Integer.parseInt(yInput.getTextTrimmed());
                        int k = Integer.parseInt(kInput.getTextTrimmed());
                        argbColor = AppHelper.cmykToRgb(c, m, y, k);
                        showColorPreview(rootView, 173, argbColor);
                    } else {
                        XEditText hInput = rootView.findViewById(R.id.moreCreateVt_editHue);
                        XEditText sInput = rootView.findViewById(R.id.moreCreateVt_editSaturation);
                        XEditText vInput = rootView.findViewById(R.id.moreCreateVt_editBright);
                        if (hInput.getVisibility() == View.VISIBLE) {
                            modeCode = 174;
                            // Hue is passed in degrees; saturation and value are typed as
                            // percentages and divided by 100, e.g. 50 becomes 0.5.
                            float h = Integer.parseInt(hInput.getTextTrimmed());
                            float s = Integer.parseInt(sInput.getTextTrimmed());
                            float v = Integer.parseInt(vInput.getTextTrimmed());
                            float[] hsv = new float[]{h, s / 100.0F, v / 100.0F};
                            // Alpha 255 makes the result fully opaque.
                            argbColor = Color.HSVToColor(255, hsv);
                            showColorPreview(rootView, 174, argbColor);
                        }
                    }
                }
            }
        } catch (Exception e) {
            View errorContainer = rootView.findViewById(R.id.input_error_box);
            errorContainer.setVisibility(View.GONE);
            TextView messageView = rootView.findViewById(R.id.input_error_text);
            String hint;
            if (modeCode == 171) {
                hint = "请输入: 6位数字或A到F字母";
            } else if (modeCode == 172) {
                hint = "请输入: 0到255的数";
            } else if (modeCode == 173) {
                hint = "请输入: 0到100的数";
            } else if (modeCode == 174) {
                hint = "请输入: 第一个0到360，后俩0到100";
            } else if (modeCode == 175) {
                hint = "请输入: 我也不知道怎么转";
            } else {
                hint = "请输入: ";
            }

            messageView.setText(hint);
            // After a failure the stored color is reset to 0 and the message background becomes
            // transparent, but inputMode keeps the last successful mode.
            errorState = 0;
            messageView.setBackgroundColor(0);
        }
    }

    /**
     * Shows the message box with no text and the parsed color as its background, then stores the
     * color and the mode; this is the only method that changes inputMode.
     */
    public static void showColorPreview(View rootView, int modeCode, int argbColor) {
        View errorContainer = rootView.findViewById(R.id.input_error_box);
        errorContainer.setVisibility(View.VISIBLE);
        TextView messageView = rootView.findViewById(R.id.input_error_text);
        messageView.setText("");
        errorState = argbColor;
        messageView.setBackgroundColor(argbColor);
        inputMode = modeCode;
    }

    public static final HexKeyListener helper = new HexKeyListener();
    /**
     * Last parsed ARGB color, or 0 after a failed parse.
     */
    public static int errorState;
    // 171: 十六进制, 172: RGB, 173: CMYK, 174: HSV
    public static int inputMode = 170;
}

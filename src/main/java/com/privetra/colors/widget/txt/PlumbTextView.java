/*
 * Renders text vertically: characters are stacked top to bottom into columns, and the columns run
 * left to right or right to left. `onMeasure` truncates to `maxLength`, fixes the height, splits
 * the text by `regex`, and has `wrapLine` cut each segment into columns that fit the height. It
 * then sizes the width as column count times `lineHeight`. `onDraw` steps across columns by
 * `lineHeight`, and `drawTextLine` draws each character and an optional side rule. `charHeight` is
 * refreshed only while measuring text, so drawing relies on a prior measure pass.
 */
package com.privetra.colors.widget.txt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.privetra.colors.R;

import java.util.ArrayList;
import java.util.List;

public class PlumbTextView extends View {

    /**
     * Set from the alignment attribute; only alignment 0 means left to right.
     */
    public boolean leftToRight=true;
    public int columnSpacing;
    public int letterSpacing;
    public int leftMargin;
    public int leftLineWidth;
    /**
     * Cached by `getCharHeight` as a side effect each time text is measured.
     */
    public int charHeight;
    /**
     * The column pitch in pixels: glyph height plus `columnSpacing`, plus rule width and
     * `leftMargin` when `showLeftLine` is set.
     */
    public int lineHeight;
    public boolean showLeftLine;

    public boolean fitLinesToLongest;
    public TextPaint textPaint;
    public Paint linePaint;
    public String regex;
    public int topOffset;
    public int maxLines;
    public int maxLength;
    public int textColor;
    public int textSize;

    public int lineColor;
    public int shadowStyle;
    public int textStyle;
    public CharSequence text = "";
    /**
     * Rebuilt on every measure; each entry is one column of characters.
     */
    public List<String> lines = new ArrayList<>();
    /**
     * This view's own copies of the measured size, read during wrapping and drawing.
     */
    public int measuredWidth;
    public int measuredHeight;
    public boolean centered;


    public PlumbTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        textColor=0xFF272727;

        int DEFAULT_TEXT_SIZE = 14;
        // 14 sp converted to pixels, for example 28 px at a scaled density of 2.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, getContext().getResources().getDisplayMetrics());
        columnSpacing =0;
        int DEFAULT_LETTER_SPACING = 4;
        letterSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LETTER_SPACING, getContext().getResources().getDisplayMetrics());
        leftMargin =0;

        lineColor =0xFF272727;


        regex="";

        textStyle=0;
        // `getIndex` visits only attributes present in the XML, so absent ones keep the defaults
        // set above. The numbers are indices into `extraStyleableIds`.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.extraStyleableIds,0,0);

        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {

            int attr = typedArray.getIndex(i);

            if (attr == 13) {
                text = typedArray.getString(attr);
            }
            else if (attr == 14) {
                textColor = typedArray.getColor(attr, textColor);
            } else if (attr == 15) {
                textSize = typedArray.getDimensionPixelSize(attr, textSize);
            } else if (attr == 2) {
                columnSpacing = typedArray.getDimensionPixelSize(attr, columnSpacing);
            } else if (attr == 8) {
                letterSpacing = typedArray.getDimensionPixelSize(attr, letterSpacing);

            } else if (attr == 7) {
                leftLineWidth = typedArray.getDimensionPixelSize(attr, leftLineWidth);

            } else if (attr == 11) {
                regex = typedArray.getString(attr);

            } else if (attr == 12) {
                shadowStyle = typedArray.getInt(attr, shadowStyle);

            } else if (attr == 16) {
                textStyle = typedArray.getInt(attr, textStyle);
            } else if (attr == 1) {
                // Any alignment other than 0 gives right-to-left column order.
                int alignment = typedArray.getInt(attr, textStyle);
                leftToRight=alignment==0;
            } else if (attr == 4) {
                showLeftLine = typedArray.getBoolean(attr, false);
            } else if (attr == 3) {
                fitLinesToLongest = typedArray.getBoolean(attr, false);
            } else if (attr == 6) {
                leftMargin = typedArray.getDimensionPixelSize(attr, leftMargin);

            } else if (attr == 17) {
                topOffset = typedArray.getDimensionPixelSize(attr, topOffset);

            } else if (attr == 5) {
                lineColor = typedArray.getColor(attr, lineColor);
            } else if (attr == 9) {
                maxLines = typedArray.getColor(attr, maxLines);
            } else if (attr == 10) {
                maxLength = typedArray.getColor(attr, maxLength);
            } else if (attr == 0) {
                centered = typedArray.getBoolean(attr, centered);
            }

        }
        typedArray.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Bold is simulated with fake bold, and italic with a 0.25 skew.
        textPaint.setFakeBoldText((textStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((textStyle & Typeface.ITALIC) != 0 ? 0.25f : 0);

        // Style 1 draws a hard black shadow and style 2 a soft grey one; other values draw none.
        if (shadowStyle == 1) {
            textPaint.setShadowLayer(1, 1, 1, Color.BLACK);
        } else if (shadowStyle == 2) {
            textPaint.setShadowLayer(2.0f, 0.5f, 0.5f, Color.parseColor("#cccccc"));
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(getLeftLineWidth());

        computeLineHeight();
    }


    /**
     * With no explicit width, the rule is a tenth of the text size with integer division and a
     * minimum of 1: 28 gives 2, and 8 gives 1.
     */
    private float getLeftLineWidth() {
        return (leftLineWidth > 0) ? leftLineWidth : Math.max(1, textSize / 10);
    }

    public final void drawTextLine(Canvas canvas,int i,float lineXoffset,float yOffset){
        float lineX;
        String text = lines.get(i);

        float textLeft = leftMargin + lineXoffset;
        // Characters sit after the rule, the margin and half the column spacing (integer half, so
        // 5 gives 2).
        lineX = linePaint.getStrokeWidth() + textLeft + columnSpacing / 2;

        for (int j = 0; j<text.length(); j++) {
            int length = text.length();
            // Each step is 90% of `charHeight`, so successive characters are packed tighter than
            // the full height.
            float charHeightWithLetterSpacing=0.9f*charHeight;
            // The first character sets the starting baseline; the incoming `yOffset` is ignored.
            if (j == 0) {
                if(!centered){
                    yOffset= getPaddingTop()+charHeightWithLetterSpacing+topOffset;
                }else{
                    // The column is centered vertically. For height 400, 5 characters and a step
                    // of 36: (400-180)/2 = 110, plus `letterSpacing` 8, plus 18, gives 136.
                    yOffset = (measuredHeight - length * (charHeightWithLetterSpacing)) / 2.0f + letterSpacing;
                    yOffset+=charHeightWithLetterSpacing/2.0f;
                }

            } else {
                yOffset = yOffset + (charHeightWithLetterSpacing);
            }

            // Draws only the single character at position j.
            canvas.drawText(lines.get(i), j, j + 1, lineX, yOffset, textPaint);

        }

        // The rule is centered on its stroke at the column's left edge. It ends just below this
        // column's last character.
        if (showLeftLine) {
            lineX = lineXoffset + linePaint.getStrokeWidth() / 2;
            float stopY = yOffset + letterSpacing;
            // Sizes every rule to the longest column so all rules end at the same height. This
            // uses the full `charHeight`, not the 90% step.
            if (fitLinesToLongest) {
                int max = Integer.MIN_VALUE;
                for(String s:lines){
                    if(s.length()>max){
                        max = s.length();
                    }
                }
                stopY = max*charHeight + letterSpacing;
            }
            // The rule starts above the top padding by the font's leading.
            float startY = getPaddingTop() - textPaint.getFontMetrics().leading;
            canvas.drawLine(lineX, startY, lineX, stopY, linePaint);
        }
    }

    public final void wrapLine(String lineText){
        // Before a height is known, nothing is added.
        if (measuredHeight < 1) {
            return;
        }
        // The usable column height in pixels, compared against pixel lengths from
        // `measureTextWidth`.
        int maxLineCharacterLength = (measuredHeight - getPaddingTop() - getPaddingBottom());
        if (measureTextWidth(lineText) > maxLineCharacterLength) {
            int i;
            // Chunks hold usable height divided by `charHeight` characters each. With height 300
            // and `charHeight` 36, that is 8; a 20-character text measures 720, so there are two
            // full chunks (0–8, 8–16).
            for (i = 0; i < measureTextWidth(lineText) / maxLineCharacterLength; i++) {
                lines.add(lineText.substring(i * (maxLineCharacterLength / charHeight), (i + 1) * (maxLineCharacterLength / charHeight)));
            }
            // A nonzero remainder (720 % 300 = 120) adds the tail from character 16 as a last,
            // shorter column.
            if (measureTextWidth(lineText) % maxLineCharacterLength != 0) {
                lines.add(lineText.substring(i * (maxLineCharacterLength / charHeight)));
            }
        } else {
            lines.add(lineText);
        }


        // `maxLines` counts columns across all segments; later columns are dropped.
        if(maxLines >0 && lines.size()> maxLines){
            lines.subList(maxLines, lines.size()).clear();
        }
    }


    public CharSequence getText() {
        if (text == null) {
            return null;
        }
        // "abcdef" with `maxLength` 4 returns "abcd". A `maxLength` of 0 means no limit.
        return (maxLength > 0 && maxLength <= text.length()) ? text.subSequence(0, maxLength) : text;
    }

    public int getTypeface() {
        Typeface typeface = textPaint.getTypeface();
        return (typeface != null) ? typeface.getStyle() : Typeface.NORMAL;
    }


    /**
     * Must be rerun whenever size, typeface, spacing or rule settings change, because `lineHeight`
     * drives both measuring and drawing.
     */
    public final void computeLineHeight(){
        float mAscent = Math.abs(textPaint.ascent());
        float mDescent = Math.abs(textPaint.descent());
        // An ascent of -26, descent of 7 and spacing of 4 give 37.
        int lineHeight = (int) (mAscent + mDescent + (columnSpacing));
        // A rule width of 2 and margin of 6 raise 37 to 45.
        if (showLeftLine) {
            lineHeight = (int) (getLeftLineWidth() + leftMargin + lineHeight);
        }
        this.lineHeight=lineHeight;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Both loops overwrite this on their first column; it is only kept when there are no
        // lines.
        float lineXoffset = measuredWidth - getPaddingLeft() - getPaddingRight();
        float yOffset=getPaddingTop();
        if(leftToRight){
            for (int i=0;i<lines.size();i++) {
                if (i == 0) {
                    lineXoffset = 0;
                } else {
                    lineXoffset = lineXoffset + lineHeight;
                }
                drawTextLine(canvas,i,lineXoffset,yOffset);
            }
        }else{
            for (int i=0;i<lines.size();i++) {
                if (i == 0) {
                    // Right to left starts one pitch in from the right edge and moves left.
                    lineXoffset = measuredWidth - lineHeight;
                } else {
                    lineXoffset = lineXoffset - lineHeight;
                }
                drawTextLine(canvas,i,lineXoffset,yOffset);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        String text = this.text.toString();
        // A `maxLength` of 0 disables truncation.
        if (maxLength > 0 && maxLength < text.length()) {
            text = text.substring(0, maxLength);
        }

        // An exact height is used as given. Otherwise the height is the longest segment's pixel
        // length plus `letterSpacing` (or the whole text's length), capped by a positive spec
        // size.
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        } else {
            if (!TextUtils.isEmpty(regex)) {
                String[] lines = text.split(regex);
                measuredHeight = 0;
                for (String line:lines) {
                    measuredHeight = Math.max(measuredHeight, measureTextWidth(line));
                }
                measuredHeight += letterSpacing;
            } else {
                measuredHeight = measureTextWidth(text);
            }
            if (measuredHeight > heightSpecSize && heightSpecSize > 0) {
                measuredHeight = heightSpecSize;
            }
        }
        // Wrapping reads `measuredHeight`, so it must run after the height is set.
        lines.clear();

        if (!TextUtils.isEmpty(regex)) {
            for (String line2 : text.split(regex)) {
                wrapLine(line2);
            }
        } else {
            wrapLine(text);
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        } else {
            if (!TextUtils.isEmpty(regex)) {
                // With a regex, each wrapped column takes one `lineHeight` pitch.
                measuredWidth = lines.size() * lineHeight;
            } else {
                // the column count is based on the truncated text and capped at maxLines
                int textHeight = measureTextWidth(text);
                int adjustedHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
                // A usable height below 1 yields zero width and avoids dividing by zero.
                if (adjustedHeight < 1) {
                    measuredWidth = 0;
                } else {
                    // A ceiling division: text length 720 over height 300 gives 2 + 1 = 3 columns,
                    // and 3 × 45 = 135 px.
                    int columns = textHeight / adjustedHeight + (textHeight % adjustedHeight > 0 ? 1 : 0);
                    if (maxLines > 0) {
                        columns = Math.min(columns, maxLines);
                    }
                    measuredWidth = columns * lineHeight;
                }
            }
            // The width is capped by a positive spec size; a spec size of 0 leaves it uncapped.
            if (widthSpecSize > 0) {
                measuredWidth = Math.min(measuredWidth, widthSpecSize);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    /**
     * A null value becomes "". A relayout is requested because the text decides the column count
     * and size.
     */
    public void setText(CharSequence text) {
        if (text == null) {
            text = "";
        }
        this.text = text;
        requestLayout();
        invalidate();
    }


    public void setTextColor(int color) {
        textPaint.setColor(color);
        this.textColor = color;
        invalidate();
    }

    /**
     * The size is in pixels here, unlike the sp default set in the constructor.
     */
    public void setTextSize(int size) {
        textSize=size;
        textPaint.setTextSize(size);
        computeLineHeight();
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface tf) {
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }
        // Re-measuring is done only when the paint's typeface actually changes.
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            computeLineHeight();
            requestLayout();
            invalidate();
        }
    }


    /**
     * Absolute ascent plus `letterSpacing`, truncated and stored in `charHeight`: 26.4 + 8 gives
     * 34.
     */
    private int getCharHeight(){
        float fontHeight = Math.abs(textPaint.ascent()) + letterSpacing;
        charHeight= (int) fontHeight;
        return charHeight;
    }


    public int getColumnSpacing() {
        return columnSpacing;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getRegex() {
        return regex;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }


    /**
     * Measures the vertical extent: characters times `charHeight`, so 5 × 34 = 170. It also
     * refreshes `charHeight`.
     */
    public final int measureTextWidth(String s) {
        int height = getCharHeight();
        return s.length()*height;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
        computeLineHeight();
        requestLayout();
        invalidate();
    }

    /**
     * The new spacing takes effect at the next measure and draw; this setter does not request
     * either.
     */
    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        textPaint.setFakeBoldText((textStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((textStyle & Typeface.ITALIC) != 0 ? 0.25f : 0);
        invalidate();
    }

}

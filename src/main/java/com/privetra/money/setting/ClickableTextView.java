/*
 * Text view that shows a fixed membership auto-renewal notice with two tappable phrases, the
 * agreement title and the cancel prompt. Each phrase carries a ClickableLinkSpan built with this
 * view and an index: 0 for the agreement and 1 for cancel.
 */
package com.privetra.money.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privetra.support.ClickableLinkSpan;
import com.privetra.support.OnLinkClickListener;

public class ClickableTextView extends AppCompatTextView {

    public static final int LINK_COLOR = Color.parseColor("#2196F3");
    public static final int ACTION_COLOR = Color.parseColor("#2196F3");

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod routes touches to the clickable spans; without it, taps on the
        // phrases do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so a tapped phrase gets no selection
        // background.
        setHighlightColor(0);
    }

    public void setOnLinkClickListener(final OnLinkClickListener listener) {
        final String text = String.format("开通会员代表你接受%s，会员到期后仍按此价格自动续费，你可随时%s。",
                "《自动续协议》",
                "点此取消");
        final SpannableString spannableString = new SpannableString(text);
        final ClickableLinkSpan agreementSpan = new ClickableLinkSpan(this, 0);
        final ClickableLinkSpan cancelSpan = new ClickableLinkSpan(this, 1);
        final String linkTarget = "《自动续协议》";
        // Each phrase is formatted into the text exactly once, so indexOf finds its real position
        // and never returns -1.
        final int linkStart = text.indexOf(linkTarget);
        final String linkAction = "点此取消";
        final int linkActionIndex = text.indexOf(linkAction);
        spannableString.setSpan(agreementSpan, linkStart, linkStart + linkTarget.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cancelSpan, linkActionIndex, linkActionIndex + linkAction.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
}

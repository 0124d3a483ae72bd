/*
 * On click, tints the card background and shows the card's next text in its title. If that text is
 * empty, the tint is reset to transparent. The callback runs last in both cases.
 */
package com.privetra.support;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.privetra.colors.pur.saving.SavingMainCard;

public final class CardTextClickListener implements View.OnClickListener {

	public final SavingMainCard card;
	public final int color;
	public final Runnable callback;

	public CardTextClickListener(SavingMainCard card,
			int color,
			Runnable callback) {
		this.card = card;
		this.color = color;
		this.callback = callback;
	}

	@Override
	public void onClick(final View v) {
		card.background.setBackgroundColor(color);
		String text = card.textProvider.next();
		card.titleView.setText(text);

		// Without this reset, an empty title would still leave the colored background showing.
		if (TextUtils.isEmpty(text)) {
			card.background.setBackgroundColor(Color.TRANSPARENT);
		}
		callback.run();
	}
}

/*
 * Click listener whose type picks the action. Type 0 passes position to an IntCallback, and type 1
 * passes it to a ColorCardHolder's card callback. Any other type tracks a page event and opens
 * PColorSavingActivity for the PurColorActivity's current entity.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.colors.pur.PColorSavingActivity;
import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.pur.PurColorTracking;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object data;
    public final int position;
    public final int type;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        int i2 = this.position;
        Object obj = this.data;
        switch (i) {
            case 0:
                ((IntCallback) obj).onResult(i2);
                return;
            case 1:
                ((ColorCardHolder) obj).getCardData().onResult(i2);
                return;
            default:
                PurColorActivity purColorActivity = (PurColorActivity) obj;
                purColorActivity.getClass();
                PurColorTracking.trackPage(100);
                PColorSavingActivity.start(purColorActivity, i2, purColorActivity.currentEntity, true);
                return;
        }
    }

    /**
     * The argument order differs from the fields: the first argument is the position, the second
     * the type.
     */
    public ClickDispatcher(int i, int i2, Object obj) {
        this.type = i2;
        this.data = obj;
        this.position = i;
    }
}

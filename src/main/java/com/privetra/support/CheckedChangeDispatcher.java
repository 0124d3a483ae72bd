package com.privetra.support;

import android.widget.CompoundButton;

/**
 * Keeps the invitee's selection in step with the row's check box.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final InviteViewHolder holder;

    public CheckedChangeDispatcher(int kind, InviteViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.inviteClient.check = isChecked;
    }
}

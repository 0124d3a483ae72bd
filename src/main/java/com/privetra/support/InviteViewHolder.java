/*
 * Holds the views of one invite row: an icon, title, subtitle and detail texts, and a check box.
 * Row clicks and check-box changes both go to dispatchers built with this holder and fixed codes,
 * so their handlers can reach these views and inviteClient, which starts null and is not set here.
 */
package com.privetra.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.money.pay.invite.ColorsInviteClient;

public final class InviteViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatCheckBox checkBox;
    public final ImageView iconView;
    public final TextView titleView, subtitleView, detailView;
    public ColorsInviteClient inviteClient;

    public InviteViewHolder(final View view) {
        super(view);
        this.iconView = view.findViewById(0x7f0a0067);
        this.titleView = view.findViewById(0x7f0a03e6);
        this.subtitleView = view.findViewById(0x7f0a04be);
        this.detailView = view.findViewById(0x7f0a049b);
        this.checkBox = view.findViewById(0x7f0a04c7);
        view.setOnClickListener(new ClickDispatcher2(16, this));
        this.checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(2, this));
    }
}

/*
 * Binds invite clients to checkable rows showing a round avatar, name, creation time and state.
 * The list starts as null and is replaced wholesale by the list callback, which then notifies the
 * adapter. Only rows whose client state is 1 show a checkbox, set from the client's check flag.
 */
package com.privetra.money.pay.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.money.R;
import com.privetra.support.CircleTransformation;
import com.privetra.support.ImageLoader;
import com.privetra.support.InviteViewHolder;
import com.privetra.support.RequestBuilder;
import com.privetra.support.SystemProps;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of ColorsInviteClient, assigned from outside; null until the first successful load.
     */
    public List items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View inflate = inflater.inflate(R.layout.item_simple_checkable, parent, false);
        return new InviteViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
        // getItemCount already gives 0 rows for an empty list, so each bound position indexes a
        // real client.
        if (!items.isEmpty()) {
            ColorsInviteClient client = (ColorsInviteClient) items.get(position);
            // Stores the bound client on the holder, replacing the earlier row's client when the
            // holder is recycled.
            inviteViewHolder.inviteClient = client;
            final AppCompatCheckBox checkBox = inviteViewHolder.checkBox;
            checkBox.setChecked(client.check);
            final RequestBuilder request = ImageLoader.get(inviteViewHolder.itemView.getContext()).load(client.avatar());
            request.transform(new CircleTransformation());
            SystemProps.checkMain();
            if (request.placeholderDrawable != null) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            // Same drawable while loading and on failure
            request.placeholderResId = R.drawable.app_logo;
            SystemProps.checkMain();
            request.errorResId = R.drawable.app_logo;
            request.into(inviteViewHolder.iconView, null);
            inviteViewHolder.titleView.setText(client.name());
            inviteViewHolder.subtitleView.setText(client.createTime);
            final TextView stateView = inviteViewHolder.detailView;
            stateView.setText(client.state());
            // Only clients in state 1 can be selected; the others show their state instead
            checkBox.setVisibility(client.state == 1 ? View.VISIBLE : View.GONE);
            // Both visibilities are set on every bind, so a recycled holder never keeps the
            // previous client's checkbox or state text.
            stateView.setVisibility(client.state != 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }
}

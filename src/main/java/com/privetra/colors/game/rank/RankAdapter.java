/*
 * Binds RankEntity rows into item_rank views, showing each row's place, score value, name, avatar
 * and time. The items list starts null and is replaced as a whole by RankListCallback, which then
 * calls notifyDataSetChanged. Until then getItemCount reports zero, so binding only happens for
 * rows that exist.
 */
package com.privetra.colors.game.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.R;
import com.privetra.support.ErrorLogger;
import com.privetra.support.CircleTransformation;
import com.privetra.support.ImageLoader;
import com.privetra.support.ItemViewHolder2;
import com.privetra.support.RequestBuilder;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose elements are read as RankEntity; null means no response has been applied
     * yet.
     */
    public List items;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder2 vh = (ItemViewHolder2) holder;
        if (items != null && items.size() >= 1) {
            RankEntity data = (RankEntity) items.get(position);
            // The place is one-based: position 0 shows 1 and position 9 shows 10.
            vh.titleView.setText(String.valueOf(position + 1));
            vh.actionView.setText(String.valueOf(data.getValue()));
            vh.subtitleView.setText(data.getName());
            // The avatar is loaded through the app-wide context into a circular image, with the
            // user drawable as both placeholder and error image. If the builder already carries a
            // placeholder drawable, binding throws IllegalStateException instead.
            RequestBuilder request = ImageLoader.get(ErrorLogger.appContext).load(data.getAvatar());
            if (request.placeholderDrawable != null) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            request.placeholderResId = R.drawable.user;
            request.transform(new CircleTransformation());
            request.errorResId = R.drawable.user;
            request.into(vh.iconView, null);
            vh.timeView.setText(data.getTime());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_rank, parent, false);
        return new ItemViewHolder2(view);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

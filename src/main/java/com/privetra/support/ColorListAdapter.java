/*
 * Adapts a list of MediaFolder items to list rows, each showing a cover image, the folder name, a
 * count of its items and a selection badge. Rows are inflated once and then reused, and their
 * child views are cached in an ItemViews tag, so getView only rebinds data. Every access casts
 * list entries to MediaFolder, so the list must hold only that type.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public final class ColorListAdapter extends BaseAdapter {

    public final List items;

    public ColorListAdapter(List list) {
        this.items = list;
    }

    @Override
    public final int getCount() {
        List list = this.items;
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public final Object getItem(int i) {
        return (MediaFolder) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the folder's hash code, so ids are only as distinct and stable as
        // MediaFolder.hashCode.
        return (long) ((MediaFolder) this.items.get(i)).hashCode();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViews itemviews;
        // A fresh row stores its ItemViews in the tag, so a recycled row can skip the child view
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media_folder, viewGroup, false);
            itemviews = new ItemViews(view);
            view.setTag(itemviews);
        } else {
            itemviews = (ItemViews) view.getTag();
        }
        MediaFolder mediaFolder = (MediaFolder) getItem(i);
        Context context = viewGroup.getContext();
        String str = mediaFolder.coverPath;
        ImageLoader with = ImageLoader.get(context);
        if (str == null) {
            // A null cover path is replaced before building the File, since new File(null) throws.
            str = "";
        }
        RequestBuilder load = new RequestBuilder(with, Uri.fromFile(new File(str)));
        // RGB_565 decodes with no alpha channel and two bytes per pixel, halving memory against
        // ARGB_8888.
        load.setConfig(Bitmap.Config.RGB_565);
        load.data.resize(itemviews.iconSize, 0);
        load.into(itemviews.icon, null);
        String str2 = mediaFolder.displayName;
        TextView textView = itemviews.title;
        textView.setText(str2);
        // folder_count is a format string filled with the number of items in the folder.
        itemviews.subtitle.setText(String.format(textView.getResources().getString(R.string.folder_count), new Object[]{Integer.valueOf(mediaFolder.items.size())}));
        // 0 and 8 are View.VISIBLE and View.GONE, so the badge shows only for selected folders and
        // takes no space otherwise.
        itemviews.badge.setVisibility(mediaFolder.selected ? 0 : 8);
        return view;
    }
}

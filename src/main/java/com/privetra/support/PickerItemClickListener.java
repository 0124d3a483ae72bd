/*
 * Handles a choice in the popup list of an images picker: the popup closes, then an Observable
 * built on ImagePickSubscriber is subscribed to. The subscriber is given the activity, the clicked
 * position and the item list.
 */
package com.privetra.support;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import com.privetra.picker.ImagesPickerActivity;

import io.reactivex.Observable;

import java.util.List;

public final class PickerItemClickListener implements AdapterView.OnItemClickListener {
    public final ImagesPickerActivity activity;
    public final List items;
    public final ListPopupWindow popup;

    public PickerItemClickListener(ImagesPickerActivity imagesPickerActivity, ListPopupWindow listPopupWindow, List list) {
        this.activity = imagesPickerActivity;
        this.popup = listPopupWindow;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ImagesPickerActivity imagesPickerActivity = this.activity;
        ListPopupWindow listPopupWindow = this.popup;
        List list = this.items;
        // The popup is dismissed before the work starts. The position passed on is the clicked
        // row's index in the adapter.
        listPopupWindow.dismiss();
        Observable.create(new ImagePickSubscriber(imagesPickerActivity, i, list, 0)).subscribe();
    }
}

/*
 * Serves three unrelated callbacks from one object whose three Object fields change meaning with
 * the callback used. For onResult(int), target is a MorandiActivity, view a RecyclerView and extra
 * a Map. For onDiscountChanged, target is a PayActivity and view and extra are Runnables. For
 * onResult(Pair), target is a List of Integer, view a ColorSwatchView and extra a Context. Calling
 * a callback on an instance built for another makes its casts throw ClassCastException.
 */
package com.privetra.support;

import android.content.Context;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.morandi.MorandiActivity;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.entity.accountless.ColorsProduct;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MultiCallback2 implements CheckCallback , IntCallback , DiscountCallback{
    public final int limit;
    public final Object extra,target,view;

    public MultiCallback2(int limit, Object target, Object view, Object extra) {
        this.target = target;
        this.limit = limit;
        this.view = view;
        this.extra = extra;
    }

    public MultiCallback2(MorandiActivity activity, RecyclerView recyclerView, int limit, LinkedHashMap map) {
        this.target = activity;
        this.view = recyclerView;
        this.limit = limit;
        this.extra = map;
    }

    //淡出列表后执行动画监听
    @Override
    public void onResult(int index) {
        // The list fades to transparent, and RevealAnimatorListener receives the index, limit,
        // view, activity and map to run when the fade ends.
        RecyclerView recyclerView = (RecyclerView)view;
        MorandiActivity activity = (MorandiActivity)target;
        Map map = (Map)extra;
        recyclerView.animate().alpha(0f).setListener(new RevealAnimatorListener(index,limit,recyclerView, activity, map)).start();
    }

    @Override
    public void onDiscountChanged(Pair<Boolean, Integer> value) {
        Runnable runnable1 = (Runnable)view;    Runnable runnable2 = (Runnable)extra;
        PayActivity activity = (PayActivity)target;
        ColorsProduct product = activity.selectedProduct;
        // The discount is set to the offset plus limit only while the chosen runnable runs, then
        // restored to limit. With limit 10 and second 5, the runnable sees 15 and afterwards the
        // discount is 10.
        product.setDiscount(value.second + limit);

        if (value.first) {
            runnable1.run();
        } else {
            runnable2.run();
        }
        activity.selectedProduct.setDiscount(limit);
    }


    @Override
    public void onResult(Pair<Boolean, Integer> keys) {
        List<Integer> items =(List<Integer>) target;
        ColorSwatchView colorSwatchView = (ColorSwatchView)view;
        Context context = (Context)extra;
        if (keys.first) {
            //已选数量达到上限时取消勾选并提示
            if (items.size() >= limit) {
                colorSwatchView.setChecked(false);
                String format = String.format(context.getString(R.string.pick_limit), Integer.valueOf(limit));
                Toaster.showShortToast(format);
            } else {
                items.add(keys.second);
            }
        } else {
            // second is an Integer, so this removes that value rather than the element at that
            // position. An absent value leaves the list unchanged.
            items.remove(keys.second);
        }
    }

}

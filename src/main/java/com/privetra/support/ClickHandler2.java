/*
 * Routes clicks on a color card view holder to one of several actions, chosen by the actionId
 * fixed at construction. Most branches first record a page number through
 * CollectionCardAdapter.trackPage. The two share branches go on only when PayUtil.tryUseFeature
 * returns true for their feature number. The actions reach the holder's adapter, views and
 * colorInfo through the owner field, and the default branch shows a short toast whose label is
 * picked by color type.
 */
package com.privetra.support;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.mine.CollectionCardAdapter;
import com.privetra.money.pay.PayUtil;

public final class ClickHandler2 implements View.OnClickListener {

    /**
     * Holder whose context, views and adapter the actions use; the share branches cast its context
     * to Activity.
     */
    public final ColorItemViewHolder owner;
    public final int actionId;

    public ClickHandler2(ColorItemViewHolder owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                CollectionCardAdapter.trackPage(230);
                if (PayUtil.tryUseFeature(151)) {
                    // Sharing needs an Activity, and this cast throws ClassCastException if the
                    // holder's context is not one.
                    final Activity activity = (Activity) owner.getContext();
                    // Shares the card view under the card name with a ShareTask built from the
                    // holder and 1, while the poster share passes 0.
                    ColorsAppUtil.shareViews(activity, owner.cardView, owner.cardName,
                            new ShareTask(owner, 1));
                }
                return;
            case 1:
                // Actions 1 and 2 both run the adapter's clickAction, so they behave the same.
                owner.adapter.clickAction.run();
                return;
            case 2:
                owner.adapter.clickAction.run();
                return;
            case 3:
                final CollectionCardAdapter adapter = owner.adapter;
                // Moves the open card one on, forward until the last card and then back again.
                adapter.cardStack.onResult(adapter.enabled);
                CollectionCardAdapter.trackPage(100);
                return;
            case 4:
                // Action 4 expects the clicked view itself to be a TextView and copies its text.
                AppUtils.copyTextViewContent((TextView) view);
                CollectionCardAdapter.trackPage(210);
                return;
            case 5:
                CollectionCardAdapter.trackPage(200);
                // Deletion waits on a confirm dialog, which is handed a CallbackDispatcher built
                // with 9 and this holder.
                ColorsAppUtil.showDeleteConfirm(owner.getContext(), new CallbackDispatcher(9, owner));
                return;
            case 6:
                CollectionCardAdapter.trackPage(220);
                if (PayUtil.tryUseFeature(150)) {
                    // hide these views before the share snapshot is taken
                    final View[] views = {owner.headerView, owner.contentView, owner.footerView};
                    // The fixed count 3 matches the length of the array above.
                    for (int i = 0; i < 3; i++) {
                        views[i].setAlpha(0.0F);
                    }
                    final Activity activity = (Activity) owner.getContext();
                    ColorsAppUtil.shareViews(activity, owner.posterView, owner.posterName,
                            new ShareTask(owner, 0));
                }
                return;
            default:
                // With no colorInfo the click does nothing and is not tracked.
                if (owner.colorInfo != null) {
                    CollectionCardAdapter.trackPage(240);
                    final int type = owner.colorInfo.type;
                    final String label;
                    // Each listed type maps to one fixed label; any other value throws a
                    // RuntimeException instead of showing a toast, so a new color type needs its
                    // own case here.
                    switch (type) {
                        case 1005:
                            label = "\u6765\u81ea\u81ea\u7136\u914d\u8272";
                            break;
                        case 2100:
                            label = "\u6765\u81ea\u989c\u6599\u914d\u8272";
                            break;
                        case 2050:
                            label = "\u6765\u81ea\u8bbe\u8ba1\u914d\u8272";
                            break;
                        case 2051:
                            label = "\u6765\u81ea\u6e10\u53d8\u8272";
                            break;
                        case 1010:
                            label = "\u6765\u81ea\u56fe\u7247\u53d6\u8272";
                            break;
                        case 1011:
                            label = "\u6765\u81ea\u6444\u50cf\u5934\u626b\u63cf";
                            break;
                        case 1012:
                            label = "\u6765\u81ea\u5c4f\u5e55\u53d6\u8272";
                            break;
                        case 2010:
                            label = "\u6765\u81ea\u4e2d\u56fd\u4f20\u7edf\u8272";
                            break;
                        case 2011:
                            label = "\u6765\u81ea\u306b\u307b\u3093\u8272";
                            break;
                        case 2012:
                            label = "\u6765\u81ea\u548c\u8272";
                            break;
                        default:
                            throw new RuntimeException(StringUtil.concat("Un-known type: ", type));
                    }
                    // The toast is shown only after a label was found, so an unknown type never
                    // shows one.
                    Toaster.showShortToast(label);
                }
                return;
        }
    }
}

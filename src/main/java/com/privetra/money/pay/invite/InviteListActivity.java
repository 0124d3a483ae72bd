/*
 * Lists the user's accepted invites as a checkable list and exchanges a selected group of them for
 * membership. onCreate creates the adapter and requests the invite list, whose callback fills that
 * adapter. The right toolbar icon collects the checked ids and sends them only when their count
 * equals the current product's exchange threshold.
 */
package com.privetra.money.pay.invite;

import android.os.Bundle;
import android.view.View;

import com.privetra.activity.UpDownOptionActivity;
import com.privetra.ad.Sp;
import com.privetra.money.R;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.support.ConfigValue;
import com.privetra.support.ListUtils;
import com.privetra.support.ActionConfig;
import com.privetra.support.NetworkHelper;
import com.privetra.support.NoSubscriberEvents;
import com.privetra.support.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.NoSubscriberEvent;

public class InviteListActivity extends UpDownOptionActivity {

    /**
     * Created in onCreate before the list request, so the list callback and onRightIconClick find
     * it already set.
     */
    public InviteListAdapter adapter;

    @Override
    public boolean onRightIconClick(View optionView) {
        final InviteListAdapter adapter = this.adapter;
        // Ids of every checked client, in list order; the scan is skipped when ListUtils reports
        // the items as empty, as before the list loads.
        final ArrayList<Integer> inviteInto = new ArrayList<>();
        if (!ListUtils.isEmptyCollection(adapter.items)) {
            for (ColorsInviteClient client : (List<ColorsInviteClient>) adapter.items) {
                if (client.check) {
                    inviteInto.add(client.id);
                }
            }
        }
        final int count = inviteInto.size();
        if (count < 1) {
            Toaster.showShortToast("还没选要兑换的人");
        } else {
            final ProductAndVip productAndVip = ProductManager.currentProduct;
            // The threshold is never below 1: with no current product the -1 becomes 1, and a
            // floor of 0 also becomes 1. Example: with a floor of 3, two checked clients ask for 1
            // more, and five checked suggest removing 2.
            final int requiredCount = Math.max(1, productAndVip == null ? -1 : productAndVip.getInviteExchangeFloor());
            if (count < requiredCount) {
                Toaster.showShortToast(String.format("人数不够，需要%d个，还要%d个", requiredCount, requiredCount - count));
            } else if (count > requiredCount) {
                Toaster.showShortToast(String.format("%d个就足够了，别浪费。可去掉%d个", requiredCount, count - requiredCount));
            } else {
                // Reached only when exactly requiredCount clients are checked; the request body
                // carries just their ids.
                final InviteExchangeParam param = new InviteExchangeParam(inviteInto);
                final NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
                final ActionConfig callback = ConfigValue.newActionConfig(
                        this,
                        false,
                        new Sp((Object) this));
                NetworkHelper.requestLast(this,
                        event.appBaseUrl() + "invite/exchange",
                        2312,
                        param,
                        callback);
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites);
        setToolbarTitle("兑换会员");
        adapter = new InviteListAdapter();
        final NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
        final ActionConfig callback = ConfigValue.newActionConfig(this, false, new InviteListCallback(this));
        NetworkHelper.requestFirst(this,
                event.appBaseUrl() + "invite/mine",
                2311,
                null,
                callback);
    }

    @Override
    public boolean onNavigationClick(View backView) {
        finish();
        return true;
    }
}

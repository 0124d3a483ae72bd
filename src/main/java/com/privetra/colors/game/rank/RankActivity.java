/*
 * Shows a vertical list of game scores fetched from the server. onCreate attaches an empty
 * RankAdapter first, hands that same adapter to a RankListCallback, and then starts the request.
 * When the response arrives, the callback fills the adapter and refreshes the list. The navigation
 * click closes the screen, and the right icon is hidden.
 */
package com.privetra.colors.game.rank;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.activity.AlphaOptionActivity;
import com.privetra.colors.R;
import com.privetra.support.ConfigValue;
import com.privetra.support.FactoryHolder;
import com.privetra.support.NetworkHelper;

public class RankActivity extends AlphaOptionActivity {
    public static final int DEFAULT_PAGE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("通关得分榜");
        setContentView(R.layout.activity_rank);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        final RankAdapter adapter = new RankAdapter();
        recyclerView.setAdapter(adapter);

        // The callback writes into the adapter already attached above, so the response appears
        // without setting the adapter again.
        RankListCallback callback = new RankListCallback(adapter);
        String url = FactoryHolder.instance.colorsBaseUrl() + "game/score/list";
        NetworkHelper.requestFirst(this, url, 2501, null, ConfigValue.newActionConfig(this, false, callback));
    }

    @Override
    public final boolean isRightIconHidden() {
        return true;
    }

    @Override
    public final boolean onNavigationClick(View view) {
        finish();
        return false;
    }

    @Override
    public final boolean onRightIconClick(View view) {
        return false;
    }
}

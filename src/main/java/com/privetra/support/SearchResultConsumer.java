/*
 * Shows a finished search result on the search screen. The loading placeholder is removed, the
 * result list gets a grid layout and a fresh adapter holding the result, and the activity is told
 * whether the result was empty. resultType, fixed at construction, picks the adapter: 0 for
 * IconStripAdapter, 1 for ColorListAdapter2 and any other value for FileGridAdapter. The three
 * branches are otherwise the same.
 */
package com.privetra.support;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.search.SearchActivity;

import java.util.LinkedHashSet;
import java.util.List;

public final class SearchResultConsumer implements Callback3 {
   public final SearchActivity activity;
   public final GradientRelativeLayout loadingView;
   public final int resultType;

   public SearchResultConsumer(SearchActivity activity, GradientRelativeLayout loadingView, int resultType) {
      this.resultType = resultType;
      this.activity = activity;
      this.loadingView = loadingView;
   }

   @Override
   public final void onEvent(Object result) {
      switch(this.resultType) {
      case 0: {
         List list = (List)result;
         LinkedHashSet history = SearchActivity.searchHistory;
         SearchActivity searchActivity = this.activity;
         GradientRelativeLayout placeholder = this.loadingView;
         // Throws NullPointerException at once when the activity is null.
         searchActivity.getClass();
         // The placeholder is removed from whatever parent it has at the time of the event.
         GradientRelativeLayout.detach((ViewGroup)placeholder.getParent(), placeholder);
         RecyclerView recyclerView = (RecyclerView)searchActivity.findViewById(R.id.search_result_list);
         // A new layout manager and adapter are set on every event, so a repeated search replaces
         // the previous list instead of adding to it. The column count is read again each time.
         recyclerView.setLayoutManager(new GridLayoutManager(searchActivity, SearchActivity.getGridColumnCount()));
         IconStripAdapter adapter = new IconStripAdapter();
         recyclerView.setAdapter(adapter);
         recyclerView.scheduleLayoutAnimation();
         // The items are handed to the adapter after it is attached and after the layout animation
         // is scheduled.
         adapter.items = list;
         // An empty result shows the input tip; a found result keeps the query in the history.
         searchActivity.onSearchFocusChanged(ListUtils.isEmptyCollection(list));
         break;
      }
      case 1: {
         List list = (List)result;
         LinkedHashSet history = SearchActivity.searchHistory;
         SearchActivity searchActivity = this.activity;
         GradientRelativeLayout placeholder = this.loadingView;
         searchActivity.getClass();
         GradientRelativeLayout.detach((ViewGroup)placeholder.getParent(), placeholder);
         RecyclerView recyclerView = (RecyclerView)searchActivity.findViewById(R.id.search_result_list);
         recyclerView.setLayoutManager(new GridLayoutManager(searchActivity, SearchActivity.getGridColumnCount()));
         ColorListAdapter2 adapter = new ColorListAdapter2();
         recyclerView.setAdapter(adapter);
         recyclerView.scheduleLayoutAnimation();
         adapter.items = list;
         searchActivity.onSearchFocusChanged(ListUtils.isEmptyCollection(list));
         break;
      }
      default: {
         List list = (List)result;
         LinkedHashSet history = SearchActivity.searchHistory;
         SearchActivity searchActivity = this.activity;
         GradientRelativeLayout placeholder = this.loadingView;
         searchActivity.getClass();
         GradientRelativeLayout.detach((ViewGroup)placeholder.getParent(), placeholder);
         RecyclerView recyclerView = (RecyclerView)searchActivity.findViewById(R.id.search_result_list);
         recyclerView.setLayoutManager(new GridLayoutManager(searchActivity, SearchActivity.getGridColumnCount()));
         FileGridAdapter adapter = new FileGridAdapter();
         recyclerView.setAdapter(adapter);
         recyclerView.scheduleLayoutAnimation();
         // FileGridAdapter keeps its rows in dataList rather than in items.
         adapter.dataList = list;
         searchActivity.onSearchFocusChanged(ListUtils.isEmptyCollection(list));
      }
      }
   }
}

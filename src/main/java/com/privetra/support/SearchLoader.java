/*
 * Supplies the search screen's data and reacts to picked text. onText records page 1100, puts the
 * text into the search view and submits it through SearchView.setQuery. load builds the candidate
 * list and filters it by the activity's parsedQuery. For kind 0 the list is the color list plus
 * every entity in the color and type groups, and for any other kind it is the entity list.
 */
package com.privetra.support;

import android.util.Pair;

import com.privetra.colors.more.MoEntity;
import com.privetra.colors.pur.entity.PurBundle;
import com.privetra.colors.search.SearchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class SearchLoader implements TextCallback, DataLoader {
    public final int kind;
    public final SearchActivity activity;

    public SearchLoader(SearchActivity searchActivity, int i) {
        this.kind = i;
        this.activity = searchActivity;
    }

    @Override
    public final void onText(String str) {
        LinkedHashSet unused = SearchActivity.searchHistory;
        this.activity.trackPage(1100);
        this.activity.colorInput.searchView.setQuery(str, true);
    }

    @Override
    public final Object load() {
        switch (this.kind) {
            case 0:
                LinkedHashSet unused = SearchActivity.searchHistory;
                this.activity.getClass();
                PurBundle purBundle = ErrorLogger.purBundle;
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(ErrorLogger.getColorList());
                ArrayList arrayList2 = new ArrayList();
                // Groups are fetched as type and then color, but appended color first. The result
                // order is therefore the color list, then color-group entities, then type-group
                // entities, and an entry found in several sources appears several times.
                ArrayList<Pair<String, List<MoEntity>>> colorPairsByKey = (ArrayList) ErrorLogger.getColorGroups("type");
                ArrayList<Pair<String, List<MoEntity>>> colorPairsByKey2 = (ArrayList) ErrorLogger.getColorGroups("color");
                // A missing group list is skipped, so load still returns a result built from the
                // color list alone.
                if (colorPairsByKey2 != null) {
                    Iterator<Pair<String, List<MoEntity>>> it = colorPairsByKey2.iterator();
                    while (it.hasNext()) {
                        Iterator<MoEntity> it2 = it.next().second.iterator();
                        while (it2.hasNext()) {
                            arrayList2.add(it2.next());
                        }
                    }
                }
                if (colorPairsByKey != null) {
                    Iterator<Pair<String, List<MoEntity>>> it3 = colorPairsByKey.iterator();
                    while (it3.hasNext()) {
                        Iterator<MoEntity> it4 = it3.next().second.iterator();
                        while (it4.hasNext()) {
                            arrayList2.add(it4.next());
                        }
                    }
                }
                arrayList.addAll(arrayList2);
                // parsedQuery is read when load runs, so filtering applies whatever query the
                // activity holds at that moment.
                return ActivityUtil.filterByQuery(arrayList, this.activity.parsedQuery);
            default:
                LinkedHashSet unused2 = SearchActivity.searchHistory;
                this.activity.getClass();
                return ActivityUtil.filterByQuery(ErrorLogger.getEntityList(this.activity), this.activity.parsedQuery);
        }
    }
}

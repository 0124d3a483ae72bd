/*
 * Holds a host, a default category index and a list of categories. getData clamps a requested
 * index into the list's range and expands that category's urls with the shared host. getTitles
 * collects each category's display title in list order.
 */
package com.privetra.colors.more.rec.server;

import androidx.annotation.Keep;

import com.privetra.colors.more.MoEntityRec;
import com.privetra.colors.more.rec.entity.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
@SuppressWarnings({"WeakerAccess", "unused"})
public class ColorsRecImageResult implements Serializable {
    private static final long serialVersionUID = 2L;

    public long time;
    private String host;
    private int defaultCategoryIndex;
    private List<Category> categories;

    // Clamps before indexing, so with three categories -1 becomes 0 and 5 becomes 2. The list must
    // be set and non-empty: an empty list clamps to -1, and get then throws.
    public List<MoEntityRec> getData(int categoryIndex) {
        if (categoryIndex < 0) {
            categoryIndex = 0;
        }
        if (categoryIndex > categories.size() - 1) {
            categoryIndex = categories.size() - 1;
        }
        Category category = categories.get(categoryIndex);
        return category.getData(host);
    }

    // Gives one title per category in order, null titles included; categories must already be set.
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.getShowTitle());
        }
        return titles;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getDefaultCategoryIndex() {
        return defaultCategoryIndex;
    }

    public String getHost() {
        return host;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setDefaultCategoryIndex(int defaultCategoryIndex) {
        this.defaultCategoryIndex = defaultCategoryIndex;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        return "ColorsRecImageResult{" +
                "host='" + host + '\'' +
                ", defaultCategoryIndex=" + defaultCategoryIndex +
                ", categories=" + categories +
                '}';
    }
}

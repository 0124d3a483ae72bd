/*
 * Holds one titled category of url entries and expands them into MoEntityRec items, adding an
 * optional prefix, suffix and host to each.
 */
package com.privetra.colors.more.rec.entity;

import androidx.annotation.Keep;

import com.privetra.colors.more.MoEntityRec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Category implements Serializable {
    private static final long serialVersionUID = 2L;

    private String showTitle;
    private String preUrl;
    private String postUrl;
    private List<String> urls;

    /**
     * Returns null when no url list is set, and an empty list for an empty one. Each entry becomes
     * host + preUrl + url + postUrl, with null parts skipped. For example, host "h/", preUrl "a/",
     * url "x" and postUrl ".png" give "h/a/x.png".
     */
    public List<MoEntityRec> getData(String host) {
        if (urls == null) {
            return null;
        }
        List<MoEntityRec> result = new ArrayList<>();
        for (String url : urls) {
            if (preUrl != null) {
                url = preUrl + url;
            }
            if (postUrl != null) {
                url = url + postUrl;
            }
            if (host != null) {
                url = host + url;
            }
            result.add(new MoEntityRec(url));
        }
        return result;
    }

    public String getShowTitle() {
        return showTitle;
    }

    @Override
    public String toString() {
        return "Category{" +
                "showTitle='" + showTitle + '\'' +
                ", preUrl='" + preUrl + '\'' +
                ", postUrl='" + postUrl + '\'' +
                ", urls=" + urls +
                '}';
    }
}

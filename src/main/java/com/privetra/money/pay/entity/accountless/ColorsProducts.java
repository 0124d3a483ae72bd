package com.privetra.money.pay.entity.accountless;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The products on sale and the daily use limit of each feature id. A feature without an entry has
 * no limit.
 */
@Keep
public class ColorsProducts implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ColorsProduct> colorsProducts;
    private Map<Integer, Integer> feature;

    public List<ColorsProduct> getColorsProducts() {
        return colorsProducts;
    }

    public Map<Integer, Integer> getFeature() {
        return feature;
    }
}

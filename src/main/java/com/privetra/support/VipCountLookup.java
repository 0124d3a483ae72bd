/*
 * Holds settings for a VIP-gated check and looks up per-type counts from the current product.
 */
package com.privetra.support;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;

import java.util.Map;

public final class VipCountLookup {
	public static final SparseArray cache = new SparseArray<>();
	public final int level;
	@NonNull public final ConditionCheck listener;
	public final int type;
	public final boolean enabled;
	
	public VipCountLookup(int level, @NonNull ConditionCheck listener, int type, boolean enabled) {
		this.level = level;
		this.listener = listener;
		this.type = type;
		this.enabled = enabled;
	}
	
	/**
	 * Returns the product's count for type, or free when BytesUtils.service is null, there is no
	 * current product, its counts map is null, or type is absent; e.g. counts {2:5} gives 5 for
	 * type 2 and free for type 3.
	 */
	public static int getCount(int type, int free) {
		Map<Integer, Integer> counts = null;
		VersionChecker service = BytesUtils.service;
		if (service != null) {
			ProductAndVip productAndVip = ProductManager.currentProduct;
			if (productAndVip != null) {
				counts = productAndVip.getCounts();
			}
		}
		if (counts == null) {
			return free;
		}
		Integer count = counts.get(type);
		return count != null ? count : free;
	}
}

/*
 * Insertion-ordered set of okhttp Routes; removal is synchronized on this object.
 */
package com.privetra.support;

import java.util.LinkedHashSet;

import okhttp3.Route;

public final class FailedRouteSet {
	public final LinkedHashSet routes = new LinkedHashSet();

	public final synchronized void removeRoute(Route route) {
		this.routes.remove(route);
	}
}

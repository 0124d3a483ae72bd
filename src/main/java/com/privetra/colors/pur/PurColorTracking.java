/*
 * Logs pur color page events. trackPage names a page number through EventBuilder against
 * TrackEvent. trackSelection joins the action text, an underscore and the name built for an
 * ExportType value, for example "Save_" followed by that name.
 */
package com.privetra.colors.pur;

import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;

/**
 * Analytics for the pur color page.
 */
public abstract class PurColorTracking {

    @SuppressWarnings("rawtypes")
    public static void trackSelection(int exportType, String saving) {
        String exportTypeName = EventBuilder.buildEventName(exportType, ExportType.class);
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "pur_color_page", saving + "_" + exportTypeName);
    }

    public static void trackPage(int page) {
        String event = EventBuilder.buildEventName(page, TrackEvent.class);
        AnalyticsHelper.logEvent(ErrorLogger.appContext, "pur_color_page", event);
    }
}

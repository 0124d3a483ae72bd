/*
 * Copies the cancel reason and channel from the shared report parameters into a new map and logs
 * it as a pay_page analytics event.
 */
package com.privetra.money.pay;

import com.privetra.support.AnalyticsHelper;
import com.privetra.support.ErrorLogger;
import com.privetra.support.ReportHolder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports the cancel reason and channel that reportPayError put into the report parameters.
 */
public final class PayUtil$6 implements Runnable {

    @Override
    public final void run() {
        // Run only after reportPayError has filled ReportHolder.event, because the value is cast
        // to LinkedHashMap without a check.
        LinkedHashMap params = (LinkedHashMap) ReportHolder.event.value;
        Map<String, Object> event = new HashMap<>();
        event.put("cpReason", params.get("cpReason"));
        event.put("cpChannel", params.get("cpChannel"));
        AnalyticsHelper.logEventMap(ErrorLogger.appContext, "pay_page", event);
    }
}

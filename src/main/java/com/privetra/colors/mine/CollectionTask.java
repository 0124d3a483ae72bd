/*
 * Runs one deferred action chosen by kind, casting payload and target to whatever that kind needs.
 * The constructors only store the three fields; all the work happens in run. Kind 0 runs a
 * Runnable and logs page 110, kind 1 re-enables a view, kind 3 reports an item and then stored
 * records, kinds 2 and 4 work with objects from the com.alipay packages, kind 5 runs a Runnable
 * and opens a ConditionVariable, and any other kind, 6 included, releases a pending post to an
 * EventBus.
 */
package com.privetra.colors.mine;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.APayEntranceActivity$a;
import com.alipay.sdk.m.h0.c;
import com.alipay.sdk.m.o.b;
import com.alipay.sdk.m.y.i;
import com.alipay.sdk.m.y.i$a;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.privetra.account.GlobalUser;
import com.privetra.info.InfoSp;
import com.privetra.support.BitmapSaver;
import com.privetra.support.ErrorLogger;
import com.privetra.support.BytesUtils;
import com.privetra.support.SystemProps;
import com.privetra.support.EventBus;
import com.privetra.support.PooledMessage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class CollectionTask implements Runnable {
    public final Object payload;
    public final int kind;
    public final Object target;

    public CollectionTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the first constructor, with the arguments in reverse order.
     */
    public CollectionTask(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public CollectionTask(EventBus eventBus) {
        // Kind 6 has no case of its own and falls to the default branch, which polls the event
        // created here.
        this.kind = 6;
        target = eventBus;
        payload = new NoSubscriberEvent(21, 0);
    }

    @Override
    public final void run() {
        int kind = this.kind;

        switch (kind) {
            case 3:

                // An empty payload skips straight to the stored records; a non-empty one is
                // reported first, and the stored records are tried only if that report returns
                // true.
                if (TextUtils.isEmpty((String) this.payload) || BytesUtils.reportSubInfo((Context) this.target, (String) this.payload)) {
                    // At most 4 stored records per run; the loop stops early when the store gives
                    // no value or a report returns false.
                    for (int j = 0; j < 4; ++j) {
                        final Context context = (Context) this.target;
                        String subAction = null;
                        // The stored record is read under the lock on GlobalUser.class. The
                        // sub-action runs after the lock is released.
                        synchronized (GlobalUser.class) {
                            ErrorLogger.log("RecordPref", "stat peek");
                            if (context != null) {
                                final InfoSp statPref = GlobalUser.getRecordPref(context);
                                // Only the first entry in the map's iteration order is read, since
                                // the loop breaks after one value.
                                if (!((LinkedHashMap) statPref.store).isEmpty()) {
                                    subAction = null;
                                    try {
                                        for (final Iterator<Map.Entry<String, ?>> iterator = ((LinkedHashMap) statPref.store).entrySet().iterator(); iterator.hasNext(); ) {
                                            subAction = (String) ((Map.Entry) iterator.next()).getValue();
                                            break;
                                        }
                                    } catch (Throwable t) {
                                        ErrorLogger.logError(t);
                                        subAction = null;
                                    }
                                }
                            }
                        }

                        if (TextUtils.isEmpty(subAction)) {
                            break;
                        } else if (!BytesUtils.reportSubInfo((Context) this.target, subAction)) {
                            break;
                        }
                    }
                }
                break;

            case 0: {
                ((Runnable) this.payload).run();
                // 110 is TrackEvent.Pulse.
                CollectionCardAdapter.trackPage(110);
                break;
            }
            case 2: {
                final c reporter = (c) this.target;
                try {
                    // The outcome goes into the static field I_2, which is set on success and on
                    // failure alike.
                    c.I_2 = reporter.I_4.reportData((DataReportRequest) this.payload);
                } catch (Throwable error) {
                    // On a thrown error, a result with success false is built, and its resultCode
                    // carries the full stack trace after a fixed prefix.
                    DataReportResult result = new DataReportResult();
                    c.I_2 = result;
                    result.success = false;
                    StringWriter writer = new StringWriter();
                    error.printStackTrace(new PrintWriter(writer));
                    result.resultCode =
                            "static data rpc upload error, " + writer.toString();
                    StringWriter traceWriter = new StringWriter();
                    error.printStackTrace(new PrintWriter(traceWriter));
                    traceWriter.toString();
                }
                break;
            }
            case 1: {
                ((View) this.payload).setEnabled(true);
                break;
            }
            case 4: {
                i payHelper = (i) this.target;
                // Acts only when I_5 exists and its l_3 flag is false; the cancel message reaches
                // the payload only when the lIll flag of b.Ill() is set.
                if (payHelper.I_5 != null && !payHelper.I_5.l_3) {
                    SystemProps.recordStatEvent(payHelper.I_5, "biz", "ErrActNotCreated", "");
                    if (b.Ill().lIll) {
                        payHelper.I_5.I_3 = true;
                        String result = BitmapSaver.getCanceledMessage();
                        ((i$a) (APayEntranceActivity$a) this.payload).I(result);
                    }
                }
                break;
            }
            case 5: {
                final ConditionVariable condition = (ConditionVariable) this.target;
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    // Opened in finally, so a thread waiting on the condition is released even
                    // when the payload throws.
                    condition.open();
                }
                break;
            }
            default: {
                // Used by kind 6 and any kind without its own case; payload must be a
                // NoSubscriberEvent and target an EventBus.
                final PooledMessage pendingPost = ((NoSubscriberEvent) this.payload).poll();
                if (pendingPost != null) {
                    ((EventBus) this.target).releasePendingPost(pendingPost);
                } else {
                    // Fails loudly when poll() yields nothing to post.
                    throw new IllegalStateException("No pending post available");
                }
                break;
            }
        }
    }
}

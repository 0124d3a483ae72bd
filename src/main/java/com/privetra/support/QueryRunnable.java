/*
 * Runnable that writes result to the shared Holder instance, either as a trace-file entry with an
 * arrow suffix (mode 0) or as a query-finished line (any other mode).
 */
package com.privetra.support;

public final class QueryRunnable implements Runnable {

    public final String result;

    public final int mode;

    public QueryRunnable(String result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                Holder.instance.writeToTraceFile(result + "->");
                return;
            default:
                Holder.instance.writeLine("AliPayQuery query finish:" + result);
        }
    }
}

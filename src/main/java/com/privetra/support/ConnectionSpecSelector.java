/*
 * Picks from an ordered list of OkHttp connection specs the first one the SSL socket is compatible
 * with. Each search starts just after the previous pick, so repeated calls on the same instance
 * walk down the list. It records whether a later compatible spec remains, then applies the chosen
 * spec to the socket through OkHttpInternal.
 */
package com.privetra.support;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

public final class ConnectionSpecSelector {

    public Object connectionSpecs;
    /**
     * Index just past the spec chosen by the previous call; the next search starts here.
     */
    public int nextModeIndex;
    public boolean isFallbackPossible;
    /**
     * Not assigned anywhere in this class; it is only passed to OkHttpInternal.apply and included
     * in the error message.
     */
    public boolean isFallback;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
        nextModeIndex = 0;
    }

    public final ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec tlsConfiguration = null;

        int i = nextModeIndex;
        final int size = ((List) connectionSpecs).size();
        while (i < size) {
            final ConnectionSpec connectionSpec = (ConnectionSpec) ((List) connectionSpecs).get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextModeIndex = i + 1;
                break;
            }
            i++;
        }

        // When no compatible spec exists from nextModeIndex onward, the call fails and reports the
        // socket's enabled protocols; nextModeIndex is left unchanged.
        if (tlsConfiguration == null) {
            final boolean isFallback = this.isFallback;
            Object connections = connectionSpecs;
            final String enabledProtocols = Arrays.toString(sslSocket.getEnabledProtocols());
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + (List) connections + ", supported protocols=" + enabledProtocols);
        }

        // A fallback is possible if another compatible spec follows the selected one
        boolean fallbackPossible = false;
        // Example: with specs [A, B, C] where A and C are compatible, the first call picks A and
        // sets nextModeIndex to 1. This scan then finds C, so isFallbackPossible becomes true.
        for (int j = nextModeIndex; j < ((List) connectionSpecs).size(); j++) {
            if (((ConnectionSpec) ((List) connectionSpecs).get(j)).isCompatible(sslSocket)) {
                fallbackPossible = true;
                break;
            }
        }

        isFallbackPossible = fallbackPossible;
        OkHttpInternal.instance.apply(tlsConfiguration, sslSocket, isFallback);
        return tlsConfiguration;
    }
}

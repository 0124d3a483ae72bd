package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Paths on the app's server, built from the shared server event that holds the base address.
 */
public final class ServerConfig {
    public static final ServerConfig current = new ServerConfig(NoSubscriberEvents.NO_SUBSCRIBER_EVENT);
    public static final ServerConfig instance = current;

    public final NoSubscriberEvent server;

    public ServerConfig(NoSubscriberEvent server) {
        this.server = server;
    }

    /**
     * The base followed by "/colors/", so "rec/images" becomes "<base>/colors/rec/images".
     */
    public final String baseUrl() {
        return server.colorsBaseUrl();
    }

    /**
     * Where a logged-in user is posted: the base followed by "/app/user/puts".
     */
    public final String userUrl() {
        return server.userPutsUrl();
    }
}

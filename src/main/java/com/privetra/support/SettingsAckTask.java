package com.privetra.support;

/**
 * Runs after the peer's SETTINGS were merged and acknowledged: tells the connection's listener,
 * on the shared Http2Connection executor, that the settings changed.
 */
public final class SettingsAckTask extends NamedTask {
    public final Http2ReaderTask handler;

    public SettingsAckTask(Http2ReaderTask handler, String connectionName) {
        super("OkHttp %s settings", connectionName);
        this.handler = handler;
    }

    @Override
    public final void execute() {
        Http2Connection connection = (Http2Connection) this.handler.owner;
        connection.listener.onInit(connection);
    }
}

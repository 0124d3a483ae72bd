package com.privetra.support;

import okhttp3.OkHttpClient;

public final class UploadClient {

    public final String uploadUrl;

    public UploadClient() {
        // The system property com.privetra.server, when set, replaces the built-in host.
        this.uploadUrl = System.getProperty("com.privetra.server", "https://service.example") + "/app/uploadFiles";
    }

    public final OkHttpClient client = new OkHttpClient();
}

package com.privetra.support;

import okhttp3.OkHttpClient;

public final class UploadClient {

    public final String uploadUrl;

    public UploadClient() {
        this.uploadUrl = "https://service.example/app/uploadFiles";
    }

    public final OkHttpClient client = new OkHttpClient();
}

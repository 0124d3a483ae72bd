/*
 * Rewrites every outgoing OkHttp request to carry a fixed User-Agent and a shared set of common
 * parameters. GET requests get the parameters appended to the query, and the whole URL is signed.
 * Form bodies keep their fields and gain the parameters without a signature. Any other body is
 * parsed as JSON, extended with the parameters, the app key and a signature, and sent again as
 * JSON. The app key is the stored SpRecorder value, or a built-in encrypted fallback when that
 * value is empty, and lookupEncryptedValue supplies the other signing input.
 */
package com.privetra.support;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.privetra.info.SpRecorder;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInterceptor implements Interceptor {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request != null) {
            request.url();
        }

        Request.Builder newBuilder = request.newBuilder();
        // header() replaces any User-Agent the caller set instead of adding a second one.
        newBuilder.header("User-Agent", "Android UA");
        if ("GET".equals(request.method())) {
            // GET: common parameters go into the query string, then the URL is signed
            Request.Builder newBuilder2 = newBuilder.get();
            String urlStr = request.url().toString();
            StringBuilder sb = StringUtil.newBuilderWith(urlStr);
            // Common parameters are fetched fresh for each request, and net_address is added only
            // when the stored tag is non-empty.
            LinkedHashMap params = NoSubscriberHolder.noSubscriberEvent.commonParams(true);
            if (!TextUtils.isEmpty(BitmapSaver.logTag)) {
                params.put("net_address", BitmapSaver.logTag);
            }
            sb.append(ListUtils.buildQueryString(params, ListUtils.hasQueryParam(urlStr)));
            String baseUrl = sb.toString();
            SpRecorder spRecorder2 = (SpRecorder) BitmapSaver.payTask;
            String publicKey = (String) spRecorder2.store;
            if (TextUtils.isEmpty(publicKey)) {
                publicKey = SystemProps.decryptAes("dCPFGYUxfNA3SnTJCT8+ftU+x1KUGZc1EF6xhRJ7vIw=");
            }
            SpRecorder spRecorder3 = (SpRecorder) BitmapSaver.payTask;
            String lookupEncryptedValue = spRecorder3.lookupEncryptedValue();
            // The full URL, with the common parameters already included, is what is passed to the
            // signer.
            String baseUrl2 = ListUtils.signUrl(baseUrl, publicKey, lookupEncryptedValue);
            newBuilder2.url(baseUrl2);
            // newBuilder2 is the same builder that get() returned, so the signed URL set on it is
            // the one built here.
            Request build = newBuilder.build();
            Response response = chain.proceed(build);
            build.url();
            return response;
        }
        LinkedHashMap commonParams = NoSubscriberHolder.noSubscriberEvent.commonParams(true);
        if (!TextUtils.isEmpty(BitmapSaver.logTag)) {
            commonParams.put("net_address", BitmapSaver.logTag);
        }
        FormBody.Builder builder = new FormBody.Builder();
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            // Form bodies keep their fields and get the common parameters appended
            FormBody formBody = (FormBody) body;
            // Existing fields are copied with addEncoded so they are not encoded twice, while the
            // common parameters go through add, which encodes them.
            for (int i2 = 0; i2 < formBody.size(); i2++) {
                builder.addEncoded(formBody.encodedName(i2), formBody.encodedValue(i2));
            }
            for (Object obj : commonParams.keySet()) {
                builder.add(obj.toString(), commonParams.get(obj).toString());
            }
            // The request is always rebuilt as a POST to the original URL, whatever its method
            // was.
            Request build2 = newBuilder.url(request.url().toString()).post(builder.build()).build();
            Response proceed = chain.proceed(build2);
            build2.url();
            return proceed;
        }
        // Other bodies are read as JSON and re-sent with the common parameters and a signature
        Buffer buffer = new Buffer();
        // A non-GET, non-form request must have a body. The body is read fully into memory as
        // UTF-8 and must be a JSON object, otherwise the JSONException is rethrown as a
        // RuntimeException.
        body.writeTo(buffer);
        String readUtf8 = buffer.readUtf8();
        try {
            HashMap jsonToMap = BitmapSaver.jsonToMap(new JSONObject(readUtf8));
            // The common parameters are nested under commonParam rather than merged in. The map
            // passed to buildSignPair already holds both commonParam and appKey.
            jsonToMap.put("commonParam", commonParams);
            Gson gson = ActivityHolder.gson;
            SpRecorder spRecorder5 = (SpRecorder) BitmapSaver.payTask;
            String publicKey2 = (String) spRecorder5.store;
            if (TextUtils.isEmpty(publicKey2)) {
                publicKey2 = SystemProps.decryptAes("dCPFGYUxfNA3SnTJCT8+ftU+x1KUGZc1EF6xhRJ7vIw=");
            }
            SpRecorder spRecorder6 = (SpRecorder) BitmapSaver.payTask;
            String lookupEncryptedValue2 = spRecorder6.lookupEncryptedValue();
            jsonToMap.put("appKey", publicKey2);
            Pair signResult = ListUtils.buildSignPair(lookupEncryptedValue2, jsonToMap);
            // The pair's first value is stored as sign and its second as all, next to the fields
            // they were computed from.
            jsonToMap.put("sign", signResult.first);
            jsonToMap.put("all", signResult.second);
            String json = gson.toJson(jsonToMap);
            Request build4 = newBuilder.post(RequestBody.create(JSON_TYPE, json)).build();
            Response proceed2 = chain.proceed(build4);
            build4.url();
            return proceed2;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}

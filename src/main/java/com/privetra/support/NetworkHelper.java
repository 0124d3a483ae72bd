/*
 * Makes blocking HTTP calls through two shared OkHttp clients, both with 10-second connect and
 * write timeouts and a 30-second read timeout. Only one of them passes each request through a
 * SignInterceptor. JSON bodies are written and parsed with the shared Gson instance from
 * ActivityHolder. requestWithThrottle runs a TaskCallable on the computation scheduler and hands
 * its result to a ConsumerAction on the main thread, or any error to an ErrorConsumer. logApiError
 * records a failure as an api_error analytics event and a stack trace line when tracking is
 * configured.
 */
package com.privetra.support;

import android.content.Context;
import android.util.Log;

import com.privetra.track.ApiType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class NetworkHelper {

    /**
     * Every postJson body is sent with this content type.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final OkHttpClient client;
    public static final OkHttpClient interceptedClient;

    static {
        MediaType.parse("text/x-markdown; charset=utf-8");
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // getObject and getString use this plain client, which has no interceptors.
        client = builder.connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        // execute2 uses this client, so the SignInterceptor sees every request sent through it.
        interceptedClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new SignInterceptor())
                .build();
    }

    /**
     * Serializes param to JSON, posts it to url through the intercepted client and returns the
     * response body text. A non-2xx status comes back as an IOException from execute2.
     */
    public static String postJson(Object param, String url) throws IOException {
        String requestStr = ActivityHolder.gson.toJson(param);
        final RequestBody requestBodyEncoded = RequestBody.create(JSON_TYPE, requestStr);

        final Request request = new Request.Builder().url(url).post(requestBodyEncoded).build();

        return NetworkHelper.execute2(request);
    }

    /**
     * Makes a blocking GET and returns the body parsed as classOfT. It returns null when the
     * status is not 2xx or when the call throws IOException or SecurityException. Gson parse
     * errors are not caught here.
     */
    public static Object getObject(Class classOfT, String urlString) {
        Request request = new Request.Builder()
                .url(urlString)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String object = response.body().string();
                return ActivityHolder.gson.fromJson(object, classOfT);
            } else {
                // Closing the response frees the connection, since its body is not read on this
                // path.
                response.close();
                return null;
            }
        } catch (IOException | SecurityException ignore) {
            return null;
        }
    }

    /**
     * Closes the response and throws an IOException holding the response's string form for any
     * non-2xx status.
     */
    public static String execute2(Request request) throws IOException {
        Response response = interceptedClient.newCall(request).execute();
        if (response.isSuccessful()) {
            String string = response.body().string();
            request.url();
            request.body();
            return string;
        }

        response.close();
        throw new IOException(String.valueOf(response));
    }

    /**
     * Works like execute2 but uses the plain client, so the request never reaches the
     * SignInterceptor.
     */
    public static String getString(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();

        if (response.isSuccessful()) {
            String result = response.body().string();
            return result;
        }

        response.close();
        throw new IOException(String.valueOf(response));

    }

    public static void logApiError(Context context, int type, Object param, Throwable e, long startTime) {
        final HashMap<String, String> map = new HashMap<>();
        // A null param is recorded as the text "null" rather than being left out.
        String paramString = param == null ? "null" : param.toString();
        map.put("param", paramString);
        map.put("throw", String.valueOf(e));
        // This is the elapsed time in milliseconds since startTime. For example, a startTime taken
        // 1500 ms ago gives "1500".
        long duration = System.currentTimeMillis() - startTime;
        map.put("duration", String.valueOf(duration));

        if (TrackConfig.instance != null) {
            Context appContext = ErrorLogger.appContext;

            // Name of the ApiType constant whose value equals the given type
            String typeString = "";
            try {
                // Scans ApiType's int fields by reflection and takes the name of the first one
                // whose value equals type. If none matches or access fails, "type" stays empty.
                for (Field field : ApiType.class.getDeclaredFields()) {
                    Class<?> aClass = field.getType();
                    if (int.class.equals(aClass)) {
                        int origin = (int) field.get(ApiType.class);
                        if (origin == type) {
                            typeString = field.getName();
                            break;
                        }
                    }
                }
            } catch (IllegalAccessException ignore) {
            }
            map.put("type", typeString);

            AnalyticsHelper.logEventMap(context, "api_error", map);
        }

        if (TrackConfig.instance != null) {
            // Writes the full stack trace of e as one entry to the shared Holder log.
            Holder.instance.writeLine(Log.getStackTraceString(e));
        }
    }

    public static void requestWithThrottle(final Context context, final int type, final ActionConfig config, final String url, final Object param, CallbackDispatcher body) {
        final long startTime = System.currentTimeMillis();
        // throttleFirst passes the first emission in each one-second window and drops the rest.
        // fromCallable emits at most one value, so that single result is never dropped.
        Observable.fromCallable(new TaskCallable(0, body, url, param))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new ConsumerAction(2, config), new ErrorConsumer(config, context, type, url, param, startTime));
    }

    /**
     * Takes the same path as requestLast. The two differ only in the mode passed to
     * CallbackDispatcher, 1 here and 0 there.
     */
    public static void requestFirst(Context context, String url, int type, Object param, ActionConfig config) {
        requestWithThrottle(context, type, config, url, param, new CallbackDispatcher(1, param));
    }

    public static void requestLast(Context context, String url, int type, Object param, ActionConfig config) {
        requestWithThrottle(context, type, config, url, param, new CallbackDispatcher(0, param));
    }


}

/*
 * Runs a list of OkHttp interceptors as a chain. Each proceed call passes a new chain positioned
 * at index + 1 to the interceptor at index, so every interceptor gets its own chain and decides
 * whether to continue. Apart from the call counter, a chain never changes: the timeout setters
 * return copies. When a stream codec is present, the chain checks that network interceptors keep
 * the host and port and call proceed exactly once. Every interceptor must return a non-null
 * response with a body.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public final class RealInterceptorChain implements Interceptor.Chain {
  public final List interceptors;
  public final StreamAllocation streamAllocation;
  public final StreamCodec httpCodec;
  public final RealConnection connection;
  public final int index;
  public final Request request;
  public final Call call;
  public final EventListener eventListener;
  public final int connectTimeout;
  public final int readTimeout;
  public final int writeTimeout;
  /**
   * Number of proceed calls made on this chain instance. It is checked here and also read by the
   * previous chain after its interceptor returns.
   */
  public int calls;

  public RealInterceptorChain(List interceptors, StreamAllocation streamAllocation, StreamCodec httpCodec,
                              RealConnection connection, int index, Request request, Call call,
                              EventListener eventListener, int connectTimeout, int readTimeout, int writeTimeout) {
    this.interceptors = interceptors;
    this.connection = connection;
    this.streamAllocation = streamAllocation;
    this.httpCodec = httpCodec;
    this.index = index;
    this.request = request;
    this.call = call;
    this.eventListener = eventListener;
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
    this.writeTimeout = writeTimeout;
  }

  @Override public final int connectTimeoutMillis() {
    return connectTimeout;
  }

  @Override public final Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
    // Util.checkDuration converts the timeout to milliseconds and throws IllegalArgumentException
    // for values it does not accept; 2 seconds becomes 2000.
    int millis = Util.checkDuration("timeout", timeout, unit);
    return new RealInterceptorChain(interceptors, streamAllocation, httpCodec, connection, index, request,
        call, eventListener, millis, readTimeout, writeTimeout);
  }

  @Override public final int readTimeoutMillis() {
    return readTimeout;
  }

  @Override public final Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
    int millis = Util.checkDuration("timeout", timeout, unit);
    return new RealInterceptorChain(interceptors, streamAllocation, httpCodec, connection, index, request,
        call, eventListener, connectTimeout, millis, writeTimeout);
  }

  @Override public final int writeTimeoutMillis() {
    return writeTimeout;
  }

  @Override public final Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
    int millis = Util.checkDuration("timeout", timeout, unit);
    return new RealInterceptorChain(interceptors, streamAllocation, httpCodec, connection, index, request,
        call, eventListener, connectTimeout, readTimeout, millis);
  }

  @Override public final Connection connection() {
    return connection;
  }

  @Override public final Call call() {
    return call;
  }

  @Override public final Request request() {
    return request;
  }

  @Override public final Response proceed(Request request) throws IOException {
    // Keeps this chain's current stream allocation, codec and connection.
    return proceed(request, streamAllocation, httpCodec, connection);
  }

  public final Response proceed(Request request, StreamAllocation streamAllocation, StreamCodec httpCodec,
                                RealConnection connection) throws IOException {
    // Proceeding past the last interceptor is an error: the last interceptor must produce a
    // response itself.
    if (index >= interceptors.size()) throw new AssertionError();

    // Counted before the checks, so a second call on the same chain fails the calls > 1 test.
    calls++;

    // If we already have a stream, confirm that the incoming request will use it.
    if (this.httpCodec != null && !this.connection.supportsUrl(request.url())) {
      // index - 1 names the interceptor that called proceed, because this chain was built for the
      // position after it.
      throw new IllegalStateException("network interceptor " + interceptors.get(index - 1)
          + " must retain the same host and port");
    }

    // If we already have a stream, confirm that this is the only call to proceed().
    if (this.httpCodec != null && calls > 1) {
      throw new IllegalStateException("network interceptor " + interceptors.get(index - 1)
          + " must call proceed() exactly once");
    }

    // The next chain takes the request, allocation, codec and connection passed to this call. The
    // timeouts, call and listener are copied unchanged.
    RealInterceptorChain next = new RealInterceptorChain(
        interceptors, streamAllocation, httpCodec, connection, index + 1, request, call, eventListener, connectTimeout,
        readTimeout, writeTimeout);
    Interceptor interceptor = (Interceptor) interceptors.get(index);
    Response response = interceptor.intercept(next);

    // Confirm that the next interceptor made its required call to proceed().
    if (httpCodec != null && index + 1 < interceptors.size() && next.calls != 1) {
      // This check is skipped for the last interceptor, which produces the response without
      // proceeding, so its next.calls stays 0.
      throw new IllegalStateException("network interceptor " + interceptor
          + " must call proceed() exactly once");
    }

    // Confirm that the intercepted response isn't null.
    if (response == null) {
      throw new NullPointerException("interceptor " + interceptor + " returned null");
    }

    if (response.body() == null) {
      // Checked at every level, so each caller of proceed receives a response whose body() is
      // non-null.
      throw new IllegalStateException(
          "interceptor " + interceptor + " returned a response with no body");
    }

    return response;
  }
}

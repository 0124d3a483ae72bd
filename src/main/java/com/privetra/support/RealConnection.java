package com.privetra.support;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.Util;
import okhttp3.internal.Version;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.tls.OkHostnameVerifier;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * One socket to one route, plain or TLS, carrying HTTP/1.1 exchanges or, when TLS agrees on h2,
 * an Http2Connection. allocations holds one WeakTag per StreamAllocation using it. noNewStreams,
 * successCount and idleAtNanos are guarded by the connection pool's lock.
 */
public final class RealConnection implements Connection {
    /**
     * Proxy authentication challenges answered for one tunnel before giving up.
     */
    private static final int MAX_TUNNEL_ATTEMPTS = 21;

    public final ConnectionPool connectionPool;
    public final Route route;
    /**
     * The TCP socket. socket is the TLS socket layered on it, or the same socket for cleartext.
     */
    public Socket rawSocket;
    public Socket socket;
    public BufferedSource source;
    public BufferedSink sink;
    public Handshake handshake;
    public Protocol protocol;
    public Http2Connection http2Connection;
    public boolean noNewStreams;
    public int successCount;
    public final ArrayList allocations = new ArrayList();
    /**
     * When the last allocation let go; MAX_VALUE while in use.
     */
    public long idleAtNanos = Long.MAX_VALUE;

    public RealConnection(ConnectionPool connectionPool, Route route) {
        this.connectionPool = connectionPool;
        this.route = route;
    }

    /**
     * Opens the socket (through a CONNECT tunnel for HTTPS behind an HTTP proxy), then TLS when the
     * address has an SSL socket factory. A failed TLS attempt is retried with the next compatible
     * connection spec while connectionRetryEnabled allows it.
     */
    public final void connect(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis,
                              boolean connectionRetryEnabled, Call call, EventListener eventListener) throws IOException {
        if (this.protocol != null) {
            throw new IllegalStateException("already connected");
        }
        Address address = this.route.address();
        List connectionSpecs = address.connectionSpecs();
        ConnectionSpecSelector specSelector = new ConnectionSpecSelector(connectionSpecs);
        if (address.sslSocketFactory() == null) {
            // Cleartext needs the CLEARTEXT spec and the platform's consent for the host.
            if (!connectionSpecs.contains(ConnectionSpec.CLEARTEXT)) {
                throw new UnknownServiceException("CLEARTEXT communication not enabled for client");
            }
            String host = address.url().host();
            if (!Platform.get().isCleartextTrafficPermitted(host)) {
                throw new UnknownServiceException("CLEARTEXT communication to " + host + " not permitted by network security policy");
            }
        }
        while (true) {
            try {
                if (this.route.requiresTunnel()) {
                    connectTunnel(connectTimeout, readTimeout, writeTimeout, call, eventListener);
                } else {
                    connectSocket(connectTimeout, readTimeout, call, eventListener);
                }
                establishProtocol(specSelector, pingIntervalMillis, call, eventListener);
                eventListener.connectEnd(call, this.route.socketAddress(), this.route.proxy(), this.protocol);
                return;
            } catch (IOException e) {
                Util.closeQuietly(this.socket);
                Util.closeQuietly(this.rawSocket);
                this.socket = null;
                this.rawSocket = null;
                this.source = null;
                this.sink = null;
                this.handshake = null;
                this.protocol = null;
                this.http2Connection = null;
                eventListener.connectFailed(call, this.route.socketAddress(), this.route.proxy(), null, e);
                if (!connectionRetryEnabled || !canFallBack(specSelector, e)) {
                    throw e;
                }
            }
        }
    }

    /**
     * A TLS failure may be retried with a later spec; timeouts, protocol errors and untrusted or
     * unverified certificates may not, nor anything once no compatible spec is left.
     */
    private static boolean canFallBack(ConnectionSpecSelector specSelector, IOException e) {
        specSelector.isFallback = true;
        if (!specSelector.isFallbackPossible || e instanceof ProtocolException || e instanceof InterruptedIOException
                || e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        return e instanceof SSLException;
    }

    /**
     * SOCKS routes go through a proxy-aware socket; direct and HTTP-proxy routes use the
     * address's socket factory.
     */
    private void connectSocket(int connectTimeout, int readTimeout, Call call, EventListener eventListener) throws IOException {
        Proxy proxy = this.route.proxy();
        this.rawSocket = proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.HTTP
                ? this.route.address().socketFactory().createSocket() : new Socket(proxy);
        eventListener.connectStart(call, this.route.socketAddress(), proxy);
        this.rawSocket.setSoTimeout(readTimeout);
        try {
            Platform.get().connectSocket(this.rawSocket, this.route.socketAddress(), connectTimeout);
        } catch (ConnectException e) {
            ConnectException failure = new ConnectException("Failed to connect to " + this.route.socketAddress());
            failure.initCause(e);
            throw failure;
        }
        this.source = Okio.buffer(Okio.source(this.rawSocket));
        this.sink = Okio.buffer(Okio.sink(this.rawSocket));
    }

    /**
     * HTTPS through an HTTP proxy: CONNECT opens a raw tunnel to the origin and TLS runs inside
     * it. When the proxy asks for credentials and closes the socket, the next attempt starts on a
     * new one.
     */
    private void connectTunnel(int connectTimeout, int readTimeout, int writeTimeout, Call call, EventListener eventListener) throws IOException {
        HttpUrl url = this.route.address().url();
        Request tunnelRequest = new Request.Builder()
                .url(url)
                .header("Host", Util.hostHeader(url, true))
                .header("Proxy-Connection", "Keep-Alive")
                .header("User-Agent", Version.userAgent())
                .build();
        for (int attempt = 0; attempt < MAX_TUNNEL_ATTEMPTS; attempt++) {
            connectSocket(connectTimeout, readTimeout, call, eventListener);
            tunnelRequest = createTunnel(readTimeout, writeTimeout, tunnelRequest, url);
            if (tunnelRequest == null) {
                return;
            }
            Util.closeQuietly(this.rawSocket);
            this.rawSocket = null;
            this.source = null;
            this.sink = null;
            eventListener.connectEnd(call, this.route.socketAddress(), this.route.proxy(), null);
        }
        throw new ProtocolException("Too many tunnel connections attempted: " + MAX_TUNNEL_ATTEMPTS);
    }

    /**
     * Returns null once the proxy answers 200, or the authenticated request to send on a new
     * socket. A 407 on a socket the proxy keeps open is answered on the same socket.
     */
    private Request createTunnel(int readTimeout, int writeTimeout, Request tunnelRequest, HttpUrl url) throws IOException {
        String requestLine = "CONNECT " + Util.hostHeader(url, true) + " HTTP/1.1";
        while (true) {
            Http1Codec tunnelCodec = new Http1Codec(null, null, this.source, this.sink);
            this.source.timeout().timeout(readTimeout, TimeUnit.MILLISECONDS);
            this.sink.timeout().timeout(writeTimeout, TimeUnit.MILLISECONDS);
            tunnelCodec.writeRequestHeaders(tunnelRequest.headers(), requestLine);
            tunnelCodec.finishWriting();
            Response response = tunnelCodec.readHeaders(false).request(tunnelRequest).build();
            // Any body of the CONNECT response is read off and dropped.
            long contentLength = HttpHeaders.contentLength(response);
            Source body = tunnelCodec.newFixedLengthSource(contentLength == -1L ? 0L : contentLength);
            Util.skipAll(body, Integer.MAX_VALUE, TimeUnit.MILLISECONDS);
            body.close();
            switch (response.code()) {
                case 200:
                    // Bytes buffered past the response would be lost to the TLS layer.
                    if (!this.source.buffer().exhausted() || !this.sink.buffer().exhausted()) {
                        throw new IOException("TLS tunnel buffered too many bytes!");
                    }
                    return null;
                case 407:
                    tunnelRequest = this.route.address().proxyAuthenticator().authenticate(this.route, response);
                    if (tunnelRequest == null) {
                        throw new IOException("Failed to authenticate with proxy");
                    }
                    if ("close".equalsIgnoreCase(response.header("Connection"))) {
                        return tunnelRequest;
                    }
                    break;
                default:
                    throw new IOException("Unexpected response code for CONNECT: " + response.code());
            }
        }
    }

    private void establishProtocol(ConnectionSpecSelector specSelector, int pingIntervalMillis, Call call, EventListener eventListener) throws IOException {
        Address address = this.route.address();
        if (address.sslSocketFactory() == null) {
            this.socket = this.rawSocket;
            // Prior knowledge means HTTP/2 without TLS or ALPN.
            if (address.protocols().contains(Protocol.H2_PRIOR_KNOWLEDGE)) {
                this.protocol = Protocol.H2_PRIOR_KNOWLEDGE;
                startHttp2(pingIntervalMillis);
            } else {
                this.protocol = Protocol.HTTP_1_1;
            }
            return;
        }
        eventListener.secureConnectStart(call);
        connectTls(specSelector);
        eventListener.secureConnectEnd(call, this.handshake);
        if (this.protocol == Protocol.HTTP_2) {
            startHttp2(pingIntervalMillis);
        }
    }

    /**
     * TLS over rawSocket with the first compatible spec. The peer must pass the address's hostname
     * verifier and certificate pinner; ALPN picks the protocol, HTTP/1.1 when it names none.
     */
    private void connectTls(ConnectionSpecSelector specSelector) throws IOException {
        Address address = this.route.address();
        String host = address.url().host();
        SSLSocket sslSocket = null;
        boolean success = false;
        try {
            sslSocket = (SSLSocket) address.sslSocketFactory().createSocket(this.rawSocket, host, address.url().port(), true);
            ConnectionSpec spec = specSelector.configureSecureSocket(sslSocket);
            if (spec.supportsTlsExtensions()) {
                Platform.get().configureTlsExtensions(sslSocket, host, address.protocols());
            }
            sslSocket.startHandshake();
            SSLSession session = sslSocket.getSession();
            Handshake handshake = Handshake.get(session);
            if (!address.hostnameVerifier().verify(host, session)) {
                X509Certificate certificate = (X509Certificate) handshake.peerCertificates().get(0);
                throw new SSLPeerUnverifiedException("Hostname " + host + " not verified: certificate "
                        + CertificatePinner.pin(certificate) + ", subject " + certificate.getSubjectDN().getName());
            }
            address.certificatePinner().check(host, handshake.peerCertificates());
            String selected = spec.supportsTlsExtensions() ? Platform.get().getSelectedProtocol(sslSocket) : null;
            this.socket = sslSocket;
            this.source = Okio.buffer(Okio.source(sslSocket));
            this.sink = Okio.buffer(Okio.sink(sslSocket));
            this.handshake = handshake;
            this.protocol = selected != null ? Protocol.get(selected) : Protocol.HTTP_1_1;
            success = true;
        } catch (AssertionError e) {
            if (Util.isAndroidGetsocknameError(e)) {
                throw new IOException(e);
            }
            throw e;
        } finally {
            if (sslSocket != null) {
                Platform.get().afterHandshake(sslSocket);
            }
            if (!success) {
                Util.closeQuietly(sslSocket);
            }
        }
    }

    /**
     * Hands the socket to an Http2Connection: the preface and our SETTINGS go out, the connection
     * window grows to the size those settings announce, and the frame reader gets its own thread.
     * Read timeouts then belong to the streams, so the socket's is cleared.
     */
    private void startHttp2(int pingIntervalMillis) throws IOException {
        this.socket.setSoTimeout(0);
        Connection2 builder = new Connection2();
        builder.socket = this.socket;
        builder.host = this.route.address().url().host();
        builder.source = this.source;
        builder.sink = this.sink;
        builder.id = pingIntervalMillis;
        Http2Connection connection = new Http2Connection(builder);
        Http2Writer writer = connection.writer;
        synchronized (writer) {
            writer.sink.write(com.privetra.support.Util.CONNECTION_PREFACE);
            writer.sink.flush();
        }
        writer.settingsFrame(connection.okHttpSettings);
        int windowSize = connection.okHttpSettings.getLimit();
        if (windowSize != 65535) {
            writer.windowUpdate(0, windowSize - 65535);
        }
        new Thread(connection.reader).start();
        this.http2Connection = connection;
    }

    /**
     * A URL can use this connection when it has the route's port and either its host or, over
     * TLS, a host the peer's certificate also covers.
     */
    public final boolean supportsUrl(HttpUrl url) {
        HttpUrl routeUrl = this.route.address().url();
        if (url.port() != routeUrl.port()) {
            return false;
        }
        if (url.host().equals(routeUrl.host())) {
            return true;
        }
        return this.handshake != null && !this.handshake.peerCertificates().isEmpty()
                && OkHostnameVerifier.INSTANCE.verify(url.host(), (X509Certificate) this.handshake.peerCertificates().get(0));
    }

    @Override
    public final Route route() {
        return this.route;
    }

    @Override
    public final Socket socket() {
        return this.socket;
    }

    @Override
    public final Handshake handshake() {
        return this.handshake;
    }

    @Override
    public final Protocol protocol() {
        return this.protocol;
    }
}

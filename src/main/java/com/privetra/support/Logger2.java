package com.privetra.support;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * The platform the copied HTTP classes run on: socket connect, TLS setup, trust lookups and
 * logging, done with what the JDK offers. AndroidPlatform replaces each step with Android's own
 * hooks, found by reflection.
 */
public class Logger2 {
    public static final Logger2 instance = new Logger2();

    private static final Logger logger = Logger.getLogger(OkHttpClient.class.getName());

    /**
     * Offers the protocols for ALPN, HTTP/1.0 left out. Server name indication comes from the
     * socket factory, which was given the host.
     */
    public void configureTlsSocket(SSLSocket sslSocket, String hostname, List protocols) {
        List<String> names = new ArrayList<>();
        for (Object protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) {
                names.add(protocol.toString());
            }
        }
        SSLParameters parameters = sslSocket.getSSLParameters();
        parameters.setApplicationProtocols(names.toArray(new String[0]));
        sslSocket.setSSLParameters(parameters);
    }

    public void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        socket.connect(address, connectTimeout);
    }

    /**
     * OkHttp's own chain cleaner for the trust manager, behind the app's cleaner type.
     */
    public CertificateChainCleaner createCertificateChainCleaner(X509TrustManager trustManager) {
        final okhttp3.internal.tls.CertificateChainCleaner cleaner = okhttp3.internal.tls.CertificateChainCleaner.get(trustManager);
        return new CertificateChainCleaner() {
            @Override
            public List clean(String hostname, List chain) {
                try {
                    return cleaner.clean(chain, hostname);
                } catch (SSLPeerUnverifiedException e) {
                    // Thrown on unchanged, past the signature of clean.
                    throw sneakyThrow(e);
                }
            }
        };
    }

    /**
     * Records where a response body was opened, so a leak warning can point there; only while the
     * OkHttp logger shows FINE.
     */
    public Object createCloseGuard() {
        return logger.isLoggable(Level.FINE) ? new Throwable("response.body().close()") : null;
    }

    public SSLContext createSslContext() {
        try {
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("No TLS provider", e);
        }
    }

    public CertificateFilter createTrustRootIndex(X509TrustManager trustManager) {
        return new CertificateIndex(trustManager.getAcceptedIssuers());
    }

    /**
     * The JDK's socket factory keeps its trust manager in context.trustManager; null for any other
     * factory.
     */
    public X509TrustManager findTrustManager(SSLSocketFactory sslSocketFactory) {
        try {
            Object context = readField(Class.forName("sun.security.ssl.SSLContextImpl"), sslSocketFactory, "context");
            return context == null ? null : (X509TrustManager) readField(X509TrustManager.class, context, "trustManager");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The protocol ALPN agreed on, or null when the handshake agreed on none.
     */
    public String getAlpnSelectedProtocol(SSLSocket sslSocket) {
        try {
            String protocol = sslSocket.getApplicationProtocol();
            return protocol == null || protocol.isEmpty() ? null : protocol;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public boolean isCleartextTrafficPermitted(String host) {
        return true;
    }

    /**
     * Level 5 is a warning; anything else is logged as information.
     */
    public void log(int level, String message, Throwable t) {
        logger.log(level == 5 ? Level.WARNING : Level.INFO, message, t);
    }

    public void warnIfCloseGuardOpen(Object closeGuard, String message) {
        if (closeGuard == null) {
            message += " To see where this was allocated, set the OkHttpClient logger level to FINE:"
                    + " Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);";
        }
        log(5, message, (Throwable) closeGuard);
    }

    /**
     * The named field of instance, or of the object in its "delegate" field, when it holds a
     * fieldType; null otherwise, also when the field cannot be opened.
     */
    public static Object readField(Class fieldType, Object instance, String fieldName) {
        for (Class<?> c = instance.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(instance);
                return fieldType.isInstance(value) ? value : null;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException | RuntimeException e) {
                return null;
            }
        }
        if (!fieldName.equals("delegate")) {
            Object delegate = readField(Object.class, instance, "delegate");
            if (delegate != null) {
                return readField(fieldType, delegate, fieldName);
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

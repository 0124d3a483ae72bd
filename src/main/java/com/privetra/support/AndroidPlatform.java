/*
 * Adapts the HTTP client's platform hooks to Android by reaching CloseGuard, NetworkSecurityPolicy
 * and X509TrustManagerExtensions through reflection, and each hook handles its own lookup failure.
 * The constructor resolves the CloseGuard methods once into closeGuard, which createCloseGuard and
 * warnIfCloseGuardOpen then share. The socket methods arrive as SplashAdHandler wrappers, which
 * configureTlsSocket and getAlpnSelectedProtocol call on each SSLSocket. When a lookup fails, most
 * hooks fall back to the Logger2 superclass, to a permissive default or to a generic result. log
 * splits long output into pieces the Android log accepts.
 */
package com.privetra.support;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.Util;

import okio.Buffer;

public final class AndroidPlatform extends Logger2 {
    /**
     * Holds CloseGuard's static get, open(String) and warnIfOpen as the primary, secondary and
     * tertiary methods. A null get means the lookup failed, and createCloseGuard then returns
     * null.
     */
    public final MethodHolder closeGuard;
    /**
     * Class whose sslParameters field findTrustManager reads first from a socket factory.
     */
    public final Class sslParametersClass;
    /**
     * Reflective socket methods. The session-ticket and hostname setters are called through
     * invokeOptional. The ALPN pair may be null and is checked with findMethod against the socket
     * class before each use.
     */
    public final SplashAdHandler setUseSessionTicketsMethod;
    public final SplashAdHandler setHostnameMethod;
    public final SplashAdHandler getAlpnSelectedProtocolMethod;
    public final SplashAdHandler setAlpnProtocolsMethod;

    public AndroidPlatform(Class sslParametersClass, SplashAdHandler setUseSessionTicketsMethod, SplashAdHandler setHostnameMethod, SplashAdHandler getAlpnSelectedProtocolMethod, SplashAdHandler setAlpnProtocolsMethod) {
        Method getMethod = null;
        Method openCloseGuardMethod = null;
        Method warnIfOpenMethod = null;
        try {
            // A missing class or method lands in the catch, which clears get and open.
            // createCloseGuard tests only get, so clearing it turns off guard creation.
            Class<?> closeGuardClass = Class.forName("dalvik.system.CloseGuard");
            getMethod = closeGuardClass.getMethod("get");
            openCloseGuardMethod = closeGuardClass.getMethod("open", String.class);
            warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen");
        }
        catch (Exception ignored){
            getMethod = null;
            openCloseGuardMethod = null;
        }
        closeGuard = new MethodHolder(getMethod, openCloseGuardMethod, warnIfOpenMethod);
        this.sslParametersClass = sslParametersClass;
        this.setUseSessionTicketsMethod = setUseSessionTicketsMethod;
        this.setHostnameMethod = setHostnameMethod;
        this.getAlpnSelectedProtocolMethod = getAlpnSelectedProtocolMethod;
        this.setAlpnProtocolsMethod = setAlpnProtocolsMethod;
    }

    /**
     * Asks a policy object whether cleartext is allowed. It tries
     * isCleartextTrafficPermitted(String) for the host first, then the no-argument form, and
     * returns true when neither exists. Access or invocation failures propagate to the caller.
     */
    public static boolean isCleartextPermittedFor(Class policyClass, Object policyInstance, String host) throws IllegalAccessException, InvocationTargetException {
        boolean cleartextTrafficAllowed = true;
        try {
            Method isCleartextTrafficPermittedMethod = policyClass.getMethod("isCleartextTrafficPermitted", String.class);
            return ((Boolean)isCleartextTrafficPermittedMethod.invoke(policyInstance, host)).booleanValue();
        } catch (NoSuchMethodException e) {
            try {
                Method allowsCleartextTrafficMethod = policyClass.getMethod("isCleartextTrafficPermitted");
                cleartextTrafficAllowed =  ((Boolean)allowsCleartextTrafficMethod.invoke(policyInstance)).booleanValue();
            } catch (NoSuchMethodException e2) {
            }
            return cleartextTrafficAllowed;
        }
    }

    /**
     * Prepares a TLS socket before the handshake. A non-null host turns on session tickets and
     * sets the hostname. Then, if the socket class has the ALPN setter, the encoded protocol list
     * is passed as one byte array.
     */
    @Override
    public final void configureTlsSocket(SSLSocket sslSocket, String str, List list) {
        if (str != null) {
            setUseSessionTicketsMethod.invokeOptional(new Object[]{Boolean.TRUE}, sslSocket);
            setHostnameMethod.invokeOptional(new Object[]{str}, sslSocket);
        }
        if (setAlpnProtocolsMethod != null && setAlpnProtocolsMethod.findMethod(sslSocket.getClass()) != null) {
            Object[] objArr = new Object[1];
            // ALPN protocol list: each name prefixed by its length, HTTP/1.0 excluded
            Buffer buffer = new Buffer();
            // Worked example: [HTTP_1_1, HTTP_2] yields 0x08 "http/1.1" 0x02 "h2", which is twelve
            // bytes. An HTTP_1_0 entry adds nothing.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Protocol protocol = (Protocol) list.get(i);
                if (protocol != Protocol.HTTP_1_0) {
                    buffer.writeByte(protocol.toString().length());
                    buffer.writeUtf8(protocol.toString());
                }
            }
            // readByteArray drains the buffer into the single argument the setter takes.
            objArr[0] = buffer.readByteArray();
            try {
                setAlpnProtocolsMethod.invoke(objArr, sslSocket);
            } catch (Throwable e) {
                // Failures outside the reflective call pass through unchanged. An exception thrown
                // by the setter itself is unwrapped and rethrown if unchecked; otherwise it is
                // wrapped in an AssertionError with it as the cause.
                if (!(e instanceof InvocationTargetException)) {
                    throw e;
                }
                Throwable targetException = ((InvocationTargetException) e).getTargetException();
                if (targetException instanceof RuntimeException) {
                    throw (RuntimeException) targetException;
                }
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(targetException);
                throw error;
            }
        }
    }

    /**
     * Gets the NetworkSecurityPolicy singleton via getInstance and delegates to
     * isCleartextPermittedFor. A missing class or getInstance reports cleartext as permitted,
     * while access or invocation errors become an assertion error.
     */
    @Override
    public final boolean isCleartextTrafficPermitted(String host) {
        try {
            Class<?> policyClass = Class.forName("android.security.NetworkSecurityPolicy");
            return isCleartextPermittedFor(policyClass, policyClass.getMethod("getInstance").invoke(null), host);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return true;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw Util.assertionError("unable to determine cleartext support", e);
        }
    }

    /**
     * Pairs checkServerTrusted(X509Certificate[], String, String) with an
     * X509TrustManagerExtensions built on the given trust manager. Any exception during lookup or
     * construction falls back to the superclass cleaner.
     */
    @Override
    public final CertificateChainCleaner createCertificateChainCleaner(X509TrustManager x509TrustManager) {
        try {
            Class<?> cls = Class.forName("android.net.http.X509TrustManagerExtensions");
            return new CertificateChainWrapper(cls.getMethod("checkServerTrusted", new Class[]{X509Certificate[].class, String.class, String.class}), cls.getConstructor(new Class[]{X509TrustManager.class}).newInstance(new Object[]{x509TrustManager}));
        } catch (Exception e) {
            return super.createCertificateChainCleaner(x509TrustManager);
        }
    }

    /**
     * Connects with the given timeout and turns three platform failures into IOException: an
     * AssertionError recognised by Util.isAndroidGetsocknameError, any SecurityException, and a
     * ClassCastException only on API level 26 (VERSION_CODES.O). Every other error is rethrown as
     * it is.
     */
    @Override
    public final void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout) {
        try {
            try {
                socket.connect(address, connectTimeout);
            } catch (AssertionError e) {
                if (Util.isAndroidGetsocknameError(e)) {
                    throw new IOException(e);
                }
                throw e;
            } catch (SecurityException e) {
                throw new IOException("Exception in connect").initCause(e);
            } catch (ClassCastException e) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    throw new IOException("Exception in connect").initCause(e);
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Every throwable, including the IOExceptions built above, goes through sneakyThrow,
            // so the checked IOException escapes although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a CloseGuard opened with the hint "response.body().close()". It returns null when
     * get was not found or either reflective call fails, and a null guard makes
     * warnIfCloseGuardOpen log instead.
     */
    @Override
    public final Object createCloseGuard() {
        Method getMethod = closeGuard.primaryMethod;
        Object guard = null;
        if (getMethod != null) {
            try {
                Object newGuard = getMethod.invoke(null);
                closeGuard.secondaryMethod.invoke(newGuard, "response.body().close()");
                // guard is set only after open succeeds, so a guard that could not be opened is
                // never returned.
                guard = newGuard;
            } catch (Exception e) {
            }
        }
        return guard;
    }

    /**
     * Prefers the trust manager's private findTrustAnchorByIssuerAndSignature(X509Certificate),
     * made accessible and wrapped in TrustManagerWrapper. getDeclaredMethod looks only at the
     * concrete class, and if that class lacks the method a CertificateIndex is built from the
     * accepted issuers.
     */
    @Override
    public final CertificateFilter createTrustRootIndex(X509TrustManager x509TrustManager) {
        try {
            Method method = x509TrustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            method.setAccessible(true);
            return new TrustManagerWrapper(x509TrustManager, method);
        } catch (NoSuchMethodException e) {
            return new CertificateIndex(x509TrustManager.getAcceptedIssuers());
        }
    }

    /**
     * Below API 22 it asks for a TLSv1.2 context first and falls through quietly if that name is
     * unavailable. Every other case uses the generic TLS context, and a missing TLS provider
     * becomes an IllegalStateException.
     */
    @Override
    public final SSLContext createSslContext() {
        if (Build.VERSION.SDK_INT < 22) {
            try {
                return SSLContext.getInstance("TLSv1.2");
            } catch (NoSuchAlgorithmException e) {
            }
        }
        try {
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e2) {
            throw new IllegalStateException("No TLS provider", e2);
        }
    }

    /**
     * Reports a leak through the guard's warnIfOpen. When obj is null or the call fails, the
     * message is logged at priority 5 (warning) instead.
     */
    @Override
    public final void warnIfCloseGuardOpen(Object obj, String str) {
        boolean reported = false;
        if (obj != null) {
            try {
                closeGuard.tertiaryMethod.invoke(obj);
                reported = true;
            } catch (Exception e) {
            }
        }
        if (!reported) {
            log(5, str, null);
        }
    }

    /**
     * Returns null when the ALPN getter is absent or missing for this socket class, or when it
     * returns nothing. Otherwise it decodes the returned bytes as UTF-8, such as "h2". Exceptions
     * are unwrapped as in configureTlsSocket.
     */
    @Override
    public final String getAlpnSelectedProtocol(SSLSocket sslSocket) {
        if (getAlpnSelectedProtocolMethod == null) {
            return null;
        }
        if (getAlpnSelectedProtocolMethod.findMethod(sslSocket.getClass()) == null) {
            return null;
        }
        Object invokeMethodForResult;
        try {
            invokeMethodForResult = getAlpnSelectedProtocolMethod.invoke(new Object[0], sslSocket);
        } catch (Throwable e) {
            if (!(e instanceof InvocationTargetException)) {
                throw e;
            }
            Throwable targetException = ((InvocationTargetException) e).getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
        if (invokeMethodForResult != null) {
            return new String((byte[]) invokeMethodForResult, Util.UTF_8);
        }
        return null;
    }

    /**
     * Digs the trust manager out of a socket factory's private fields. It reads sslParameters
     * through the configured class, and on null it retries with a second SSLParametersImpl class
     * loaded without initialization from the factory's own class loader. Inside those parameters,
     * x509TrustManager is tried before trustManager.
     */
    @Override
    public final X509TrustManager findTrustManager(SSLSocketFactory sslSocketFactory) {
        Object sslParameters = Logger2.readField(sslParametersClass, sslSocketFactory, "sslParameters");
        if (sslParameters == null) {
            try {
                sslParameters = Logger2.readField(Class.forName("com.google.android.gms.org.conscrypt.SSLParametersImpl", false, sslSocketFactory.getClass().getClassLoader()), sslSocketFactory, "sslParameters");
            } catch (ClassNotFoundException e) {
                // When the second class is unavailable, the superclass lookup decides.
                return super.findTrustManager(sslSocketFactory);
            }
        }
        X509TrustManager x509TrustManager = (X509TrustManager) Logger2.readField(X509TrustManager.class, sslParameters, "x509TrustManager");
        if (x509TrustManager != null) {
            return x509TrustManager;
        }
        return (X509TrustManager) Logger2.readField(X509TrustManager.class, sslParameters, "trustManager");
    }

    /**
     * Writes to the Android log under the tag OkHttp. Priority 5 (warning) is kept and any other
     * value becomes 3 (debug), and a throwable's stack trace is appended after a newline.
     */
    @Override
    public final void log(int logPriority, String message, Throwable tr) {
        int MAX_LOG_LENGTH = 4000;
        int priority = logPriority == 5 ? 5 : 3;
        String dataSource = message;
        if (tr != null) {
            dataSource = dataSource + '\n' + Log.getStackTraceString(tr);
        }
        // log line by line, splitting lines longer than MAX_LOG_LENGTH
        int length = dataSource.length();
        // Trace: "ab\ncd" prints "ab", sets i to 3 past the newline, then prints "cd". A
        // 9000-character line with no newline prints chunks of 4000, 4000 and 1000. An empty
        // message prints nothing.
        int i = 0;
        while (i < length) {
            int newline = dataSource.indexOf(10, i);
            if (newline == -1) {
                newline = length;
            }
            while (true) {
                // end never passes the current line's newline, so no chunk contains a line break.
                int end = Math.min(newline, (i + MAX_LOG_LENGTH));
                Log.println(priority, "OkHttp", dataSource.substring(i, end));
                if (end >= newline) {
                    // Stepping one past end drops the newline itself. On the last line this pushes
                    // i beyond length and ends the outer loop.
                    i = end + 1;
                    break;
                } else {
                    // The line still has text after this chunk, so the next chunk starts exactly
                    // at end.
                    i = end;
                }
            }
        }

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

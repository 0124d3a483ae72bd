/*
 * Finds the trusted root certificate for a given certificate by calling a reflected method on an
 * X509TrustManager and reading the TrustAnchor it returns. Equality and hashing use both the
 * manager and the method, so two wrappers match only when they wrap the same pair.
 */
package com.privetra.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper implements CertificateFilter {
    public final X509TrustManager manager;
    public final Method method;
    public TrustManagerWrapper(X509TrustManager manager, Method method) {
        this.method = method;
        this.manager = manager;
    }

    @Override
    public X509Certificate filter(X509Certificate cert) {
        try {
            TrustAnchor trustAnchor = (TrustAnchor) this.method.invoke(this.manager, cert);
            return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TrustManagerWrapper)) {
            return false;
        } else {
            TrustManagerWrapper that = (TrustManagerWrapper) obj;
            return this.manager.equals(that.manager) && this.method.equals(that.method);
        }
    }

    @Override
    public int hashCode() {
        // Combines both hashes so the result stays consistent with equals.
        return this.manager.hashCode() + 31 * this.method.hashCode();
    }
}

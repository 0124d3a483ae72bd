/*
 * Cleans a TLS certificate chain by reflectively calling a method on a delegate object, and turns
 * failures inside that call into SSLPeerUnverifiedException. Every instance equals every other
 * instance and hashes to zero, so any two wrappers count as the same cleaner.
 */
package com.privetra.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainWrapper extends CertificateChainCleaner {
    public final Object delegate;
    public final Method checkMethod;

    public CertificateChainWrapper(Method checkMethod, Object delegate) {
        this.delegate = delegate;
        this.checkMethod = checkMethod;
    }

    @Override
    public final List clean(String hostname, List chain) {
        try {
            X509Certificate[] certArray = (X509Certificate[]) chain.toArray(new X509Certificate[chain.size()]);
            // The delegate method gets the chain as an X509Certificate array, the fixed auth type
            // "RSA" and the hostname; its return value is taken as the cleaned list.
            return (List) this.checkMethod.invoke(this.delegate, certArray, "RSA", hostname);
        } catch (InvocationTargetException e) {
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            // sneakyThrow lets the checked SSL exception escape a method that does not declare it;
            // the outer throw is never reached and only ends the branch.
            throw sneakyThrow(exception);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CertificateChainWrapper;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    // Throws a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Indexes certificates by subject name so the issuer of a given certificate can be found. The
 * constructor groups the certificates into sets keyed by subject. filter looks up the set whose
 * subject equals the certificate's issuer and returns the first member whose public key verifies
 * the certificate's signature. equals and hashCode delegate to the map, so two indexes holding the
 * same groups compare equal.
 */
package com.privetra.support;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateFilter {

    /**
     * Maps X500Principal to a LinkedHashSet of certificates; insertion order is kept, so filter
     * tries candidates in constructor order.
     */
    public final LinkedHashMap certsBySubject;

    public CertificateIndex(X509Certificate ... certificates) {
        this.certsBySubject = new LinkedHashMap();
        int length = certificates.length;
        int index = 0;

        while(index < length) {
            X509Certificate cert = certificates[index];
            X500Principal subject = cert.getSubjectX500Principal();
            // Several certificates with the same subject share one set, and a certificate passed
            // twice is stored once because the set rejects duplicates.
            Set set = (Set)this.certsBySubject.get(subject);
            if(set == null) {
                set = (Set)(new LinkedHashSet(1));
                this.certsBySubject.put(subject, set);
            }

            set.add(cert);
            ++index;
        }

    }

    /** Returns the indexed certificate whose key verifies the given certificate's signature. */
    @Override
    public final X509Certificate filter(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set candidates = (Set)this.certsBySubject.get(issuer);
        // Returns null when no indexed subject matches the issuer, and also at the end when no
        // candidate verifies.
        if(candidates == null) {
            return null;
        } else {
            Iterator iterator = candidates.iterator();

            while(iterator.hasNext()) {
                X509Certificate candidate = (X509Certificate)iterator.next();
                PublicKey publicKey = candidate.getPublicKey();

                // Any exception from verify, such as a wrong key or an unsupported algorithm, only
                // moves on to the next candidate.
                try {
                    cert.verify(publicKey);
                    return candidate;
                } catch (Exception ignored) {
                }
            }

            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if(other == this) {
            return true;
        } else {
            // Map and set equality ignore insertion order, so indexes built from the same
            // certificates in a different order are still equal.
            if(other instanceof CertificateIndex && ((CertificateIndex)other).certsBySubject.equals(this.certsBySubject)) {
                ;
            } else {
                equal = false;
            }

            return equal;
        }
    }

    @Override
    public final int hashCode() {
        return this.certsBySubject.hashCode();
    }
}

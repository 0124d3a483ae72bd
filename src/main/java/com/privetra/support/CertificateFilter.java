/*
 * Contract for a function that takes one X509 certificate and returns a certificate.
 */
package com.privetra.support;

import java.security.cert.X509Certificate;

public interface CertificateFilter {
  X509Certificate filter(X509Certificate cert);
}

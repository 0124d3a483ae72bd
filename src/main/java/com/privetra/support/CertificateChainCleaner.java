package com.privetra.support;

import java.util.List;

/**
 * Turns the certificate chain a server sent into the chain that is trusted for the host.
 */
public abstract class CertificateChainCleaner {
    public abstract List clean(String hostname, List chain);
}

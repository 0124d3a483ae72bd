/*
 * Maps a hostname's certificate chain list to a new list, throwing SSLPeerUnverifiedException.
 */
package com.privetra.support;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class PeerChainCleaner {
  public abstract List clean(String hostname, List chain)
      throws SSLPeerUnverifiedException;

}

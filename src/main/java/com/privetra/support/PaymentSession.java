package com.privetra.support;

/**
 * The signer that requests carry: its key and the secret looked up for that key.
 */
public interface PaymentSession {
}

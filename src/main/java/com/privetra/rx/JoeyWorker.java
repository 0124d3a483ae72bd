package com.privetra.rx;

/**
 * Background work run through AsyncRunner.
 */
public final class JoeyWorker {

    private JoeyWorker() {
    }

    /**
     * A failure of background work, carrying the original error as its cause and the caller's stack
     * trace.
     */
    public static final class JoeyWorkException extends RuntimeException {
        public JoeyWorkException(Throwable cause, String message) {
            super(message, cause);
        }
    }
}

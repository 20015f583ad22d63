package com.android.tools.fd.runtime;

/**
 * Stand-in for the Instant Run runtime's exception, which no registry here serves: thrown by
 * access$super for a method signature it does not know.
 */
public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}

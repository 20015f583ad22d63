package com.android.tools.fd.runtime;

/**
 * Stand-in for the Instant Run runtime's hook, which no registry here serves: a class whose static
 * {@code $change} holds one receives each call through {@link #_access$dispatch}.
 */
public interface IncrementalChange {
    Object _access$dispatch(String signature, Object... args);
}

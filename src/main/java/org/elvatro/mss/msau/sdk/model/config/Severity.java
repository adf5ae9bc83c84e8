package org.elvatro.mss.msau.sdk.model.config;

/**
 * How strongly an update is required; the constants are lower case.
 */
public enum Severity {
    none,
    optional,
    mandatory,
}

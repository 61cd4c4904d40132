package com.emc.documentum.xml.xproc.security;

/**
 * The outcome of a permission check.
 */
public enum SecurityResult {
    PASS,
    DENY
}

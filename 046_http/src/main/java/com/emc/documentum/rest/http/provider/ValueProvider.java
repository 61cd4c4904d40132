/*
 * Supplies an array of string values; each implementation decides their source and count.
 */
package com.emc.documentum.rest.http.provider;

public interface ValueProvider {
    String[] getValue();
}

/*
 * Contract for types that expose a single integer value.
 */
package com.emc.documentum.rest.constant;

public interface IntegerValue {
    int value();
}

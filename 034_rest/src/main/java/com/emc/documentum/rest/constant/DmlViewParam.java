/*
 * Enumerates three view levels: basic, none and all.
 */
package com.emc.documentum.rest.constant;

public enum DmlViewParam {
    BASIC,
    NONE,
    ALL;

}

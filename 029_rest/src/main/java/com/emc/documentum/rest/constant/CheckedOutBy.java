/*
 * Declares three constants, CURRENT_USER, SPECIFIC_USER and ANY, with no fields or methods.
 */
package com.emc.documentum.rest.constant;

public enum CheckedOutBy {
    CURRENT_USER, SPECIFIC_USER, ANY
}

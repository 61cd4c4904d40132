/*
 * Marker annotation kept at runtime, with no target restriction and no attributes.
 */
package com.emc.documentum.rest.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMediaType {
}

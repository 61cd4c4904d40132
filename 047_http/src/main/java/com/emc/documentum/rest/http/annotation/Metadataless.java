/*
 * Marks a method parameter; kept at runtime for reflection and carries no attributes.
 */
package com.emc.documentum.rest.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Metadataless {
}

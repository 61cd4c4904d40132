/*
 * Runtime annotation whose parameters UriInfoResolver fills with a UriInfo; checkExt defaults to
 * true.
 */
package com.emc.documentum.rest.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestUri {
  public boolean checkExt() default true;
}

/*
 * Defines an empty marker annotation with runtime retention, so code can detect it on a class or a
 * method.
 */
package com.emc.documentum.rest.model.batch.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface SynchronousProhibition {}

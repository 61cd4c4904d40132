/*
 * Kept at runtime so reflection can read it, allowed only on types, and deprecated; a single
 * version value is its only member.
 */
package com.emc.documentum.rest.view.annotation;

import com.emc.documentum.rest.context.ResourceVersionManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the resource version a type applies to.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface ResourceVersion {
    ResourceVersionManager.Version value() default ResourceVersionManager.Version.CURRENT;
}

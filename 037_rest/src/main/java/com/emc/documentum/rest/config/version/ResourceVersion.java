package com.emc.documentum.rest.config.version;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The API version a controller belongs to. By default the controller serves only when the
 * configured compatibility version is that version or earlier; with effectAnyLaterVersion it
 * serves only when the configured version is later.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceVersion {
    CompatibleVersion value();

    boolean effectAnyLaterVersion() default false;
}

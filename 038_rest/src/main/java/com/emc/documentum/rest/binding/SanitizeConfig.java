package com.emc.documentum.rest.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Whether the HTML sanitizer is applied to a field's value when it is read.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SanitizeConfig {
    boolean skipSanitize() default false;
}

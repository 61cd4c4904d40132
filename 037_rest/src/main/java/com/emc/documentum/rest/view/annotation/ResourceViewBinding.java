package com.emc.documentum.rest.view.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View resolvers use this annotation to lookup template view by a controller class name.
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceViewBinding {

    /**
     * Describe what view should be resolved.
     *
     * @return array of bound classes
     */
    Class[] value();

    /**
     * DQL types for search controller
     * Configured view are supposed to target individual entry
     *
     * @return the DQL type names
     */
    String[] queryTypes() default {};
}

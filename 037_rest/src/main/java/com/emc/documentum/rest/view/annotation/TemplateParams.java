package com.emc.documentum.rest.view.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * The query parameters a controller's resource accepts, shown in its URI template
 * (e.g. {?object-id,format}).
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateParams {
    @AliasFor("params")
    String[] value() default {};

    @AliasFor("value")
    String[] params() default {};
}

/*
 * Runtime type annotation, inherited by subclasses, that sets an element name and per-type
 * serialization choices: which fields are visible, their order, whether null fields are skipped,
 * an inline field, JSON root handling, and the XML value field and namespace.
 */
package com.emc.documentum.rest.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface SerializableType {
    String value() default "";
    boolean inheritValue() default false;
    FieldVisibility fieldVisibility() default FieldVisibility.ALL;
    String[] fieldOrder() default {};
    boolean ignoreNullFields() default true;
    String inlineField() default "";
    // JSON only, default false
    boolean jsonWriteRootAsField() default false;
    String jsonRootField() default "json-root";

    //XML only, not effect on JSON
    String xmlValueField() default "";
    //ns
    String xmlNS() default "";
    String xmlNSPrefix() default "";

    enum FieldVisibility {
        ALL, PUBLIC, NONE
    }
}

package com.emc.documentum.rest.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XML only: how a list field is written. By default the items are wrapped in the field's
 * element, each under itemName; unwrap writes the items directly under the parent; asPropBag
 * writes them as a property bag of values.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableField4XmlList {
    boolean unwrap() default false;

    String itemName() default "item";

    boolean asPropBag() default false;
}

package com.emc.documentum.rest.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XML only: writes a map field as a property bag, one propBagEleName element per entry whose
 * propBagKeyName attribute holds the key.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableField4XmlMap {
    boolean asPropBag() default false;

    String propBagEleName() default "entry";

    String propBagKeyName() default "key";
}

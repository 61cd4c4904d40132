package com.emc.documentum.rest.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableField {
    String value() default "";
    boolean required() default false;
    //xml only
    // attribute
    boolean xmlAsAttribute() default false;

    //list
    boolean xmlListUnwrap() default false;
    // List items are written under the element name "item" unless this is changed, as HomeDocHints
    // does with "i".
    String xmlListItemName() default "item";

    //ns
    String xmlNS() default "";
    String xmlNSPrefix() default "";

    boolean override () default false;
    boolean xmlWriteTypeRoot() default false;

    boolean xmlPreserveSpace() default false;
    
    // DEFAULT stands for "no implementation class given"; a marker class is used because an
    // annotation member cannot default to null.
    Class defaultImpl() default DEFAULT.class;
    // The field serializers (AnnotatedFieldSerializer), at most one per format, that write this
    // field instead of the format's default.
    Class[] serializers() default {};
    public static final class DEFAULT {}
}

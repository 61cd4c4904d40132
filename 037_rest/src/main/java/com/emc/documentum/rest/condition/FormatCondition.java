package com.emc.documentum.rest.condition;

import com.emc.documentum.rest.http.ManagedMediaTypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Restrict the runtime environment of a resource method.
 * <p>
 * For example, if a method is annotated with FormatCondition(ManagedMediaTypes.XML), the resource method will only
 * be registered when the managed media type is XML.
 * </p>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormatCondition {

  /**
   * Defaults to DEFAULT, so an annotated method with no value is registered only when the managed
   * media type is DEFAULT.
   */
  public ManagedMediaTypes[] value() default { ManagedMediaTypes.DEFAULT };
}

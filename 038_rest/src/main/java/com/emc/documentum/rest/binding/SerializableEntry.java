/*
 * Runtime, inherited type annotation naming a key and a value, with optional null handling, source
 * and XML namespace settings; the nested Source enum lists XML, JSON and NA.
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
public @interface SerializableEntry {
    String key();

    String value();

    boolean ignoreNull() default false;

    String source() default "";
    String xmlNS() default "";
    String xmlNSPrefix() default "";
	
	public enum Source {
		XML, JSON, NA
	}
}

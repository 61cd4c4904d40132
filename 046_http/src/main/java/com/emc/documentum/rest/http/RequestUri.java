package com.emc.documentum.rest.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * May be used to annotate an additional parameter as being for request URI.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestUri {
	
	/**
	 * Optional. Specifies if request URI must be checked for having an
	 * extension, e.g. "*.xml".
	 */
	boolean checkExt() default true;
}

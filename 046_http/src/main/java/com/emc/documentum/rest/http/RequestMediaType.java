package com.emc.documentum.rest.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * May be used to annotate an additional parameter as being for media type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMediaType {
}

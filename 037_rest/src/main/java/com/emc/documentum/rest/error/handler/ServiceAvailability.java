package com.emc.documentum.rest.error.handler;

import com.emc.documentum.rest.error.RestServiceAvailability;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation on service classes to check service availability.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceAvailability
{
    /**
     * To specify the {@link RestServiceAvailability} to test service availability.
     */
    @SuppressWarnings("rawtypes")
    Class<? extends RestServiceAvailability> value();
}

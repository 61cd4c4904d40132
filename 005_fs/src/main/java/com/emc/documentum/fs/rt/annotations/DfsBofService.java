package com.emc.documentum.fs.rt.annotations;

/**
 * Provides metadata about a DFS BOF-based service bean to the DFS Runtime
 */
public @interface DfsBofService
{
    /**
     * Required member with no default, so every use of the annotation must supply a service name.
     */
    String serviceName();
    String targetNamespace() default "";
    boolean requiresAuthentication() default true;
    /**
     * Use old exception model which will try to map framework specific
     * detail error codes into Java exception structure
     */
    boolean useDeprecatedExceptionModel() default false;
}

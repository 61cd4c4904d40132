package com.emc.documentum.fs.rt.annotations;

/**
 * Provides metadata about a DFS POJO service to the DFS Runtime
 */
public @interface DfsPojoService
{
    String targetNamespace() default "";
    boolean requiresAuthentication() default true;
    /**
     * Same meaning as on DfsBofService. The namespace and service class default to empty strings.
     */
    boolean useDeprecatedExceptionModel() default false;

    /**
     * Returns the "simple" name of the POJO service class.
     * @return simple service class name.
     */
    String serviceClass() default "";
}

package com.emc.documentum.rest.security;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation could be used on a controller class to specify its anonymous
 * access strategy.
 * <p>
 * Attribute "contextInitializerClass" is required, which specify an
 * implementation of {@link RepositoryContextInitializer} that creates the
 * repository context.
 * </p>
 * <p>
 * Optional attribute "contextCleanerClass" specify an implementation of
 * {@link RepositoryContextCleaner} to get how to clean the repository context.
 * A default implementation is provided by {@link DefaultRepositoryContextCleaner}
 * , which clears the context in RepositoryContextHolder.
 * </p>
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AnonymousAccess {
	/**
	 * A new instance is created through its no-arg constructor on every matching request before
	 * the handler runs.
	 */
	Class<? extends RepositoryContextInitializer> contextInitializerClass();

	/**
	 * Also instantiated per request, after the handler, so it likewise needs an accessible no-arg
	 * constructor.
	 */
	Class<? extends RepositoryContextCleaner> contextCleanerClass() default DefaultRepositoryContextCleaner.class;
}

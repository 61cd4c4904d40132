/*
 * Hook that AnonymousAccessibleInterceptor instantiates and calls in preHandle.
 */
package com.emc.documentum.rest.security;

public interface RepositoryContextInitializer {
	void initialize();
}

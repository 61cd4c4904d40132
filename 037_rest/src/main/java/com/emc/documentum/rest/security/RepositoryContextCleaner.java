/*
 * Hook that AnonymousAccessibleInterceptor instantiates and calls in postHandle.
 */
package com.emc.documentum.rest.security;

public interface RepositoryContextCleaner {
	void clean();
}

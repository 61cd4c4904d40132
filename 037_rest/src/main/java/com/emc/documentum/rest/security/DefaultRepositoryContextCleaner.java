/*
 * Default cleaner for AnonymousAccess; clean empties the RepositoryContextHolder.
 */
package com.emc.documentum.rest.security;

import com.emc.documentum.rest.config.RepositoryContextHolder;

public class DefaultRepositoryContextCleaner implements
		RepositoryContextCleaner {

	@Override
	public void clean() {
		RepositoryContextHolder.clear();
	}

}

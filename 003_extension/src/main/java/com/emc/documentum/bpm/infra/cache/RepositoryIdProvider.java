package com.emc.documentum.bpm.infra.cache;

/**
 * Names the repository the calling thread works with; repository-aware caches keep its entries
 * apart from other repositories'.
 */
public interface RepositoryIdProvider {

	String getRepositoryId();
}

/*
 * Common root of the view builders. build() returns the finished view as an untyped Object.
 */
package com.emc.documentum.rest.representation.builder;

public interface ViewBuilder {
	Object build();
}

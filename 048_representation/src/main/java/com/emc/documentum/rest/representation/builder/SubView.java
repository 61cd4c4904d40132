/*
 * Callback that writes nested content into a builder it is handed.
 */
package com.emc.documentum.rest.representation.builder;

public interface SubView<B> {
	void render(B builder);
}

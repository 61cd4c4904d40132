/*
 * Fluent builder for a single entry view. Each setter returns the builder, so calls chain until
 * build() from ViewBuilder produces the result.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;

public interface EntryViewBuilder extends ViewBuilder {
	
	EntryViewBuilder id(String id);
	EntryViewBuilder title(String title);
	EntryViewBuilder updated(String dateString);
	EntryViewBuilder author(Author author);
	EntryViewBuilder summary(String summary);
	EntryViewBuilder content(Object content);
	/**
	 * Gives content as a type and source reference instead of the inline value that
	 * content(Object) takes.
	 */
	EntryViewBuilder content(String type, String src);
	EntryViewBuilder link(Link link);

}

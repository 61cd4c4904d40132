/*
 * Fluent builder for a paged collection view. Metadata, paging counts, links and entries are set
 * by chained calls that each return the builder, and then build() produces the view.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;

import java.util.Date;

public interface PagedCollectionViewBuilder extends ViewBuilder {
	
	PagedCollectionViewBuilder id(String id);
	PagedCollectionViewBuilder title(String title);
	PagedCollectionViewBuilder summary(String summary);
	PagedCollectionViewBuilder category(String category);
	PagedCollectionViewBuilder updated(Date date);
	PagedCollectionViewBuilder author(Author author);
	PagedCollectionViewBuilder total(int total);
	PagedCollectionViewBuilder page(int page);
	PagedCollectionViewBuilder itemsPerPage(int itemsPerPage);
	PagedCollectionViewBuilder link(Link link);
	PagedCollectionViewBuilder entry(Object entry);
	/**
	 * Both links and entries take a SubView, which is handed this builder, so nested content is
	 * written through the same chain.
	 */
	PagedCollectionViewBuilder links(SubView<PagedCollectionViewBuilder> entries);		
	PagedCollectionViewBuilder entries(SubView<PagedCollectionViewBuilder> entries);		
	
}

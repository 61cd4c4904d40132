/*
 * Maps one RepositorySearchResult onto a SearchAtomEntry, reading most fields from named
 * attributes of the result. The title comes from object_name, the update time from r_modify_date,
 * the author from r_modifier and an optional icon link from thumbnail_url. The id gives the
 * canonical object URI, and customizeEntry copies the relevance score and matched terms onto the
 * entry.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.RepositorySearchResult;
import com.emc.documentum.rest.model.SearchAtomEntry;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
@DataViewBinding(modelType = RepositorySearchResult.class, entryType = SearchAtomEntry.class)
public class SearchResultItemView extends PersistentLinkableView<RepositorySearchResult> {

    public SearchResultItemView(RepositorySearchResult searchResult, UriInfo uriInfo, String repositoryName,
                          Boolean returnLinks, Map<String, Object> others) {
        super(searchResult, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String canonicalResourceUri(boolean base) {
        String id = this.getDataInternal().getId();
        // A result without an id has no canonical URI, so null is returned instead of building an
        // object URI.
        return (id == null) ? null : getUriFactory(base).objectUri(id, null);
    }

    @Override
    public String entryTitle() {
        return (String)this.getDataInternal().getMandatoryAttribute("object_name");
    }

    @Override
    public String entrySummary() {
        return this.getDataInternal().getSummary();
    }

    public Date entryUpdated() {
        // The modify date may arrive as a Date or as a string, which DateFormatter parses; a
        // missing value or any other type falls back to the current time.
        Object updated = this.getDataInternal().getMandatoryAttribute("r_modify_date");
        if (updated instanceof Date) {
            return (Date)updated;
        } else if (updated instanceof String) {
            return DateFormatter.parse((String)updated);
        } else {
            return new Date();
        }
    }

    @Override
    public Date entryPublished() {
        return null;
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        // With no r_modifier value the author is null, and the returned list then holds one null
        // element rather than being empty.
        AtomAuthor author = (this.getDataInternal().getMandatoryAttribute("r_modifier") == null) ?
                null : new AtomAuthor((String)
                this.getDataInternal().getMandatoryAttribute("r_modifier"));

        return Arrays.asList(author);
    }

    @Override
    public List<Link> entryLinks() {
        List<Link> links = super.entryLinks();

        String thumbnailUrl = (String)this.getDataInternal().getMandatoryAttribute("thumbnail_url");
        // The icon link is added only for a non-null, non-empty thumbnail URL, after the inherited
        // entry links.
        if (!Strings.isNullOrEmpty(thumbnailUrl)) {
            Link thumbnailLink = new Link(LinkRelation.ICON.rel(), thumbnailUrl);
            links.add(thumbnailLink);
        }

        return links;
    }

    @Override
    protected void customizeEntry(AtomEntry entry) {
        // The cast relies on the entry being a SearchAtomEntry, the entry type named in the
        // binding annotation.
        SearchAtomEntry searchAtomEntry = (SearchAtomEntry)entry;
        searchAtomEntry.setScore(this.getDataInternal().getScore());
        searchAtomEntry.setTerms(this.getDataInternal().getTerms());
    }

}

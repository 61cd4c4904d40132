/*
 * Renders a repository as a feed entry and adds links to the repository's top-level resources
 * during default customization. The entry's name, description and canonical URI come from the
 * repository model, and both dates are the current time. Link building reads thread-bound state in
 * RepositoryContextHolder: the repository name, the authentication type and the user's extended
 * privileges. Inside a feed the view swaps in its own repository name for the duration and leaves
 * out the audit and subscription links.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = Repository.class)
public class RepositoryView extends EntryableView<Repository> {

    public RepositoryView(Repository repository, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
        // With no repository name given, the model's own name is used, so in that case the
        // repository must be non-null.
        super(repository, uriInfo, repositoryName == null ? repository.getName() : repositoryName, returnLinks, others);
    }

    @Override
    public String entryTitle() {
        return serializableData.getName();
    }

    @Override
    public void customize() {
    }

    @Override
    public String entrySummary() {
        return serializableData.getDescription();
    }

    @Override
    public Date entryPublished() {
        return new Date();
    }

    @Override
    public List<Link> entryLinks() {
        return getDefaultEntryLinks();
    }

    @Override
    public Date entryUpdated() {
        return new Date();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }

    @Override
    public void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        additionalLinks();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        // The builder is given the model's name directly rather than relying on any name held in
        // the context.
        return uriBuilder("repository").repository(serializableData.getName()).validate(validate).build();
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
        return Collections.emptyMap();
    }

    private void additionalLinks() {
        // The context name is saved first so the finally block can put it back.
        String name = RepositoryContextHolder.getRepositoryName();
        String repositoryName = null;
        try {
            // A feed renders several repositories, so the context name is switched to this entry's
            // repository while its links are built.
            if (inFeed()) {
                repositoryName = serializableData.getName();
                RepositoryContextHolder.setRepositoryName(repositoryName);
            }
            makeLink(CoreLinkRelation.CABINETS.rel(), uriBuilder("cabinets").build());
            makeLink(CoreLinkRelation.CHECKED_OUT_OBJECTS.rel(), uriBuilder("checked-out-objects").build());
            makeLink(CoreLinkRelation.CURRENT_USER.rel(), uriBuilder("current-user").build());
            makeLink(CoreLinkRelation.CURRENT_USER_PREFERENCES.rel(), uriBuilder("current-user-preferences").build());
            makeLink(CoreLinkRelation.USERS.rel(), uriBuilder("users").build());
            makeLink(CoreLinkRelation.GROUPS.rel(), uriBuilder("groups").build());
            makeLink(CoreLinkRelation.FORMATS.rel(), uriBuilder("formats").build());
            makeLink(CoreLinkRelation.NETWORK_LOCATIONS.rel(), uriBuilder("network-locations").build());
            makeLink(CoreLinkRelation.RELATIONS.rel(), uriBuilder("relations").build());
            makeLink(CoreLinkRelation.RELATION_TYPES.rel(), uriBuilder("relation-types").build());
            makeLink(CoreLinkRelation.TYPES.rel(), uriBuilder("types").build());
            makeLink(CoreLinkRelation.ASPECT_TYPES.rel(), uriBuilder("aspect-types").build());
            makeLink(CoreLinkRelation.DQL.rel(), uriBuilder("dql-query").build());
            makeLink(CoreLinkRelation.SEARCH.rel(), uriBuilder("search").build());
            makeLink(CoreLinkRelation.SAVED_SEARCHES.rel(), uriBuilder("saved-searches").build());
            makeLink(CoreLinkRelation.SEARCH_TEMPLATES.rel(), uriBuilder("search-templates").build());
            makeLink(CoreLinkRelation.ACLS.rel(), uriBuilder("acls").build());
            makeLink(CoreLinkRelation.BATCHES.rel(), uriBuilder("batches").build());
            makeLink(CoreLinkRelation.BATCH_CAPABILITIES.rel(), uriBuilder("batch-capabilities").build());
            makeLink(CoreLinkRelation.LIFECYCLES.rel(), uriBuilder("lifecycles").build());
            makeLink(CoreLinkRelation.SNAPSHOTS.rel(), uriBuilder("vd-snapshots").build());
            // The logout link is offered only when the session uses login-ticket authentication.
            if (RepositoryContextHolder.getAuthType() == AuthType.LOGIN_TICKET) {
                makeLink(CoreLinkRelation.LOGOUT.rel(), getUriFactory(false).logoutUri());
            }
            makeLink(CoreLinkRelation.AUDIT_POLICIES.rel(), uriBuilder("audit-policies").build());
            makeLink(CoreLinkRelation.ARCHIVED_CONTENTS.rel(), uriBuilder("archived-contents").build());
            // Audit-trail, audit-event and subscription links appear only on a single repository,
            // never in a feed; the audit links also need the user's view or config privilege.
            if (!inFeed()) {
                if (RepositoryContextHolder.getUserExtendedPrivileges().canView()) {
                    makeLink(CoreLinkRelation.AUDIT_TRAILS.rel(), uriBuilder("audit-trails").build());
                }
                // Config privilege adds both the available-events and the registered audit-events
                // links.
                if (RepositoryContextHolder.getUserExtendedPrivileges().canConfig()) {
                    makeLink(CoreLinkRelation.AVAILABLE_AUDIT_EVENTS.rel(), uriBuilder("available-audit-events").build());
                    makeLink(CoreLinkRelation.REGISTERED_AUDIT_EVENTS.rel(), uriBuilder("audit-events").build());
                }

                makeLink(CoreLinkRelation.SUBSCRIPTIONS.rel(), uriBuilder("subscriptions").build());
            }
        } finally {
            // Restoring in finally means that a failure while building links still returns the
            // context to the name it had on entry.
            RepositoryContextHolder.setRepositoryName(name);
        }
    }

}

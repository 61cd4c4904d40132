/*
 * Presents one row of a query result as a feed entry, taking its title, dates, authors and
 * thumbnail from the row's attributes. Extra parameters steer it: is_raw drops the inherited
 * links, entry_index becomes the entry id, and dql_types selects the type used for the
 * type-definition link and the canonical URI. getCompatibleObjectType works that type out once and
 * caches it, so setTypeDefUri and canonicalResourceUri share one answer. The canonical URI comes
 * from a second view that ViewFactory builds for the row.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.dfc.ObjectType;
import com.emc.documentum.rest.dfc.util.TypeUtil;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.QueryResultItem;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.util.RepeatingAttrNormalizer;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.emc.documentum.rest.view.factory.ViewFactory;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@DataViewBinding(modelType = QueryResultItem.class)
public class QueryResultItemView extends PersistentLinkableView<QueryResultItem> {

    private static final String UNKNOW_TITLE = "Unknown";
    /**
     * Cache for getCompatibleObjectType: the flag below is set on the first call, so the lookup
     * runs once even when it ends with null.
     */
    private String compatibleType = null;
    private boolean compatibleTypeChecked = false;

    private static final Log LOGGER = LogFactory.getLog(QueryResultItemView.class);

    public QueryResultItemView(QueryResultItem item, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                               Map<String, Object> others) {
        super(item, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    protected void makeDefaultCustomization() {
        // Raw rows skip the inherited default links, but the type-definition URI is still set
        // either way.
        if (!(Boolean) getOtherParams().get("is_raw")) {
            super.makeDefaultCustomization();
        }
        setTypeDefUri();
    }

    protected void setTypeDefUri() {
        String objectType = getCompatibleObjectType();

        if (objectType != null) {
            String typeDefUri = nameUriBuilder("type", objectType).build();

            // A type URI whose resource is inactive is not set on the item; only a debug message
            // with the item's type is logged.
            if (BaseUriFactory.isActiveUrl(typeDefUri)) {
                getDataInternal().setTypeDef(typeDefUri);
            } else {
                LogHelper.debugWithCode(LOGGER, "L_TYPE_DEFINITION_URI_DISABLED_FOR_INACTIVATED_TYPE_RESOURCE",
                        getDataInternal().getType());
            }
        }


    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        String compatibleObjectType = getCompatibleObjectType();
        // The compatible type and its ancestors go to ViewFactory, which picks a view for this row
        // with links off and no extra parameters.
        List<String> allCompatibleType = new ObjectType(compatibleObjectType).findTypeAncestors(null);

        LinkableView linkableView =
                ViewFactory.instQueryableDataView(allCompatibleType, getDataInternal(),
                        uriInfo, repositoryName, false, null);
        // The delegated view is always asked to validate, whatever flag this method got; with no
        // matching view there is no canonical URI.
        return linkableView == null ? null : linkableView.canonicalResourceUri(true);
    }

    @Override
    public String entryId() {
        SortedMap<String, String> param = new TreeMap<>();
        Integer itemIndex = (Integer) getOtherParams().get("entry_index");
        // For entry_index 3 the id is the request URI with index=3 set.
        param.put("index", Integer.toString(itemIndex));
        return UriHelper.setParameters(uriInfo, param, new String[]{});
    }

    @Override
    public String entryTitle() {
        // The first attribute of the row is the title, so column order in the query decides it; an
        // empty row or a null first value gives "Unknown".
        String title = UNKNOW_TITLE;
        Iterator<Attribute<?>> attributes = getDataInternal().getAttributes().iterator();
        if (attributes.hasNext()) {
            Object value = attributes.next().getValue();
            if (value != null) {
                title = value.toString();
            }
        }
        return title;
    }

    @Override
    public String entrySummary() {
        //Optional field
        return null;
    }

    @Override
    public Date entryUpdated() {
        Object modifyDate = getDataInternal().getMandatoryAttribute("r_modify_date");
        Date updated;
        // A missing modify date falls back to the current time; a Date is used as is, and any
        // other value is parsed from its text.
        if (modifyDate == null) {
            updated = new Date();
        } else if (modifyDate instanceof Date) {
            updated = (Date) modifyDate;
        } else {
            updated = DateFormatter.tryParse(modifyDate.toString());
        }
        return updated;
    }

    public Date entryPublished() {
        // Same three cases as entryUpdated, applied to the creation date.
        Object modifyDate = getDataInternal().getMandatoryAttribute("r_creation_date");
        Date published;
        if (modifyDate == null) {
            published = new Date();
        } else if (modifyDate instanceof Date) {
            published = (Date) modifyDate;
        } else {
            published = DateFormatter.tryParse(modifyDate.toString());
        }
        return published;
    }

    public List<AtomAuthor> entryAuthors() {
        // Each value of the authors attribute becomes one AtomAuthor, in order; no authors gives
        // an empty list.
        List<String> authors = RepeatingAttrNormalizer.get(getDataInternal(), "authors");

        if (CollectionUtils.isNotEmpty(authors)) {
            List<AtomAuthor> atomAuthors = new ArrayList<>();
            AtomAuthor au;
            for (String author : authors) {
                au = getAtomAuthor(author);
                atomAuthors.add(au);
            }
            return atomAuthors;
        }

        return Collections.emptyList();
    }

    @Override
    public List<Link> entryLinks() {
        if ((Boolean) getOtherParams().get("is_raw")) {
            return Collections.emptyList();
        }

        List<Link> links = super.entryLinks();

        // A non-empty thumbnail_url is appended as an icon link after the inherited links.
        String thumbnailUrl = (String) getDataInternal().getMandatoryAttribute("thumbnail_url");

        if (!Strings.isNullOrEmpty(thumbnailUrl)) {
            Link thumbnailLink = new Link(LinkRelation.ICON.rel(), thumbnailUrl);
            links.add(thumbnailLink);
        }
        return links;
    }

    private String getCompatibleObjectType() {
        if (!compatibleTypeChecked) {
            compatibleTypeChecked = true;
            Collection<String> dqlTypes = (Collection<String>) getOtherParams().get("dql_types");

            // With no DQL types, or no common ancestor among them, no type is chosen and every
            // later call returns null.
            if (CollectionUtils.isEmpty(dqlTypes)) {
                return null;
            }

            String mostAdjacentAncestor = TypeUtil.getMostAdjacentAncestorType(dqlTypes);

            if (mostAdjacentAncestor == null) {
                return null;
            }

            String objectType = getDataInternal().getType();
            // The row's own type wins when present; the ancestor is used only for a row with no
            // type, so a row typed dm_document gets dm_document.
            compatibleType = objectType == null ? mostAdjacentAncestor : objectType;
        }

        return compatibleType;
    }

}

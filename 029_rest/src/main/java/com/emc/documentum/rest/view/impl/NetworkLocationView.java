/*
 * Renders a network location as an Atom entry built from its generic attributes. netloc_ident
 * supplies the title and the by-name canonical URI, and object_name supplies the summary. The
 * modify and creation dates supply the updated and published times, and the repeating "authors"
 * attribute supplies the author list. Each date attribute may arrive as a Date or as a string, and
 * both dates go through the same fallback chain.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.NetworkLocation;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.util.RepeatingAttrNormalizer;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

@DataViewBinding(modelType = NetworkLocation.class)
public class NetworkLocationView extends PersistentLinkableView<NetworkLocation> {

    public NetworkLocationView(NetworkLocation networkLocation, UriInfo uriInfo,
                               String repositoryName, Boolean returnLinks,
                               Map<String, Object> otherParams) {
        super(networkLocation, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("netloc_ident");
    }

    @Override
    public String entrySummary() {
        return (String) getDataInternal().getMandatoryAttribute("object_name");
    }

    @Override
    public Date entryUpdated() {
        // The fallback order is as follows. A Date is returned as-is, a non-empty string is parsed
        // by DateFormatter.tryParse, and null or an empty string gives the current time.
        Object result = getDataInternal().getMandatoryAttribute("r_modify_date");
        if (result instanceof Date)
            return (Date) result;
        else if (!Strings.isNullOrEmpty((String) result)) {
            return DateFormatter.tryParse((String) result);
        } else {
            return new Date();
        }
    }

    @Override
    public Date entryPublished() {
        // Same chain as entryUpdated, applied to r_creation_date.
        Object result = getDataInternal().getMandatoryAttribute("r_creation_date");
        if (result instanceof Date)
            return (Date) result;
        else if (!Strings.isNullOrEmpty((String) result)) {
            return DateFormatter.tryParse((String) result);
        } else {
            return new Date();
        }
    }

    @Override
    public List<AtomAuthor> entryAuthors() {

        // The repeating attribute is normalized into a list of strings. Each string becomes one
        // author in the same order, so two names give two AtomAuthor entries. A null or empty list
        // yields the empty list.
        List<String> list = RepeatingAttrNormalizer.get((PersistentObject) getDataInternal(), "authors");
        if (CollectionUtils.isNotEmpty(list)) {
            List<AtomAuthor> result = new ArrayList<>();
            for (String str : list) {
                AtomAuthor au = getAtomAuthor(str);
                result.add(au);
            }
            return result;
        } else
            return Collections.emptyList();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        // Without a netloc_ident there is no by-name URI, and null is returned.
        String nameAttribute = (String) getDataInternal().getMandatoryAttribute("netloc_ident");
        return (nameAttribute == null) ? null : nameUriBuilder("network-location",
                nameAttribute).validate(validate).build();
    }
}

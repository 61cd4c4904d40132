package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the resource models: holds the links that views add to a resource. Its type metadata
 * lets the models' own metadata take the links field from it.
 */
@SerializableType(fieldVisibility = SerializableType.FieldVisibility.NONE)
public abstract class AbstractLinkable implements Linkable {

    @SerializableField(xmlListUnwrap = true, xmlListItemName = "link", xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")
    protected List<Link> links = new ArrayList<Link>();

    @Override
    public List<Link> getLinks() {
        return links;
    }

    @Override
    public void setLinks(List<Link> links) {
        this.links = links;
    }
}

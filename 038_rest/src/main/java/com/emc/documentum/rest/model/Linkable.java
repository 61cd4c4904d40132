/*
 * Contract for objects whose list of Link objects can be read and replaced.
 */
package com.emc.documentum.rest.model;

import java.util.List;

public interface Linkable {

    List<Link> getLinks();

    void setLinks(List<Link> links);
}

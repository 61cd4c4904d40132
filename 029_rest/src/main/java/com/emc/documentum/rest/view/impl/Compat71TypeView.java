/*
 * Presents a type object in the 7.1-compatible form. The Atom entry comes from
 * Compat71TypeAtomEntryFactory and is then customized. The default customization copies the type's
 * name and first parent link into the model and clears its type and type definition. Links point
 * to a types list filtered by this type's name and, when super_name is set, to the parent type.
 * Published and updated times are the current time on each call, and the summary is the id.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.emc.documentum.rest.view.factory.Compat71TypeAtomEntryFactory;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Legacy view of a type in the 7.1-compatible representation.
 */
@Deprecated
@DataViewBinding(modelType = TypeObject.class)
public class Compat71TypeView extends PersistentLinkableView<TypeObject> {
  public Compat71TypeView(TypeObject serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(serializableData, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public AtomEntry entry(boolean inline) {
    // The entry comes from the compat factory rather than the inherited entry path, then goes
    // through customizeEntry.
    final AtomEntry entry = new Compat71TypeAtomEntryFactory(this).entry(inline);
    customizeEntry(entry);
    return entry;
  }

  @Override
  public String entryTitle() {
    return (String) getDataInternal().getMandatoryAttribute("name");
  }

  @Override
  public Date entryPublished() {
    return new Date();
  }

  @Override
  public String entrySummary() {
    return getDataInternal().getId();
  }

  @Override
  public Date entryUpdated() {
    return new Date();
  }

  @Override
  public List<AtomAuthor> entryAuthors() {
    String ownerName = (String) getDataInternal().getMandatoryAttribute("owner");
    if (Strings.isNullOrEmpty(ownerName)) {
      return Collections.emptyList();
    }
    // One author is built from owner; a null or empty owner yields an empty list.
    return Collections.singletonList(getAtomAuthor(ownerName));
  }

  @Override
  protected void makeDefaultCustomization() {
    super.makeDefaultCustomization();
    // additionalLinks must run before the loop below, since it is what adds the parent link the
    // loop searches for.
    additionalLinks();
    String name = (String) getDataInternal().getMandatoryAttribute("name");
    getDataInternal().setName(name);
    // Only the first link with the parent relation is copied; if there is none, the parent is left
    // unchanged.
    for (Link linkItem : getDataInternal().getLinks()) {
      if (linkItem.getRel().equals(LinkRelation.PARENT.rel())) {
        getDataInternal().setParent(linkItem.getHref());
        break;
      }
    }
    // type and type definition are left out of the representation
    getDataInternal().setType(null);
    getDataInternal().setTypeDef(null);
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    String typeName = (String) getDataInternal().getMandatoryAttribute("name");
    // Falls back to type_name when name is absent; with neither present, no canonical URI is
    // built.
    if (typeName == null) {
      typeName = (String) getDataInternal().getMandatoryAttribute("type_name");
    }
    return typeName == null ? null :
        nameUriBuilder("type", typeName).validate(validate).build();
  }

  protected void additionalLinks() {
    String typeName = (String) getDataInternal().getMandatoryAttribute("name");
    String parentTypeName = (String) getDataInternal().getMandatoryAttribute("super_name");

    // The types link carries this type's name as the parent-type query parameter.
    makeLink(CoreLinkRelation.TYPES.rel(), uriBuilder("types").queryParam("parent-type", typeName).build());
    makeLinkIf(StringUtils.isNotEmpty(parentTypeName), LinkRelation.PARENT.rel(),
        nameUri("type", parentTypeName));
  }
}

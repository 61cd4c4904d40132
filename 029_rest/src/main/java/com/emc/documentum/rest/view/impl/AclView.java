/*
 * Presents an ACL object as an Atom-style entry with links. Title and summary come from its
 * object_name and description attributes, both timestamps come from r_modify_date, and the entry
 * has no authors. After the inherited links, the default customization adds an associations link
 * unless acl_class is 1. It also adds edit and delete links for the ACL's owner or for a user at
 * the superuser privilege level. Both groups need r_object_id to be present.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = AclObject.class)
public class AclView extends PersistentLinkableView<AclObject> {
  /**
   * Users with a privilege value at or above this level get edit and delete links on every ACL,
   * whoever owns it.
   */
  private static final int SUPER_USER_PRIVILEGE = 16;

  public AclView(AclObject sysobject, UriInfo uriInfo, String repositoryName,
      Boolean returnLinks, Map<String, Object> others) {
    super(sysobject, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    return (getDataInternal().getId() == null) ? null : idUri("acl");
  }

  @Override
  public String entryTitle() {
    return (String) getDataInternal().getMandatoryAttribute("object_name");
  }

  @Override
  public String entrySummary() {
    return (String) getDataInternal().getMandatoryAttribute("description");
  }

  @Override
  public Date entryUpdated() {
    Date modifyDate = (Date) getDataInternal().getMandatoryAttribute("r_modify_date");
    // A missing modify date falls back to the current time, so the value can differ between calls.
    return modifyDate == null ? new Date() : modifyDate;
  }

  @Override
  public Date entryPublished() {
    return entryUpdated();
  }

  @Override
  public List<AtomAuthor> entryAuthors() {
    return Collections.emptyList();
  }

  @Override
  protected void makeDefaultCustomization() {
    super.makeDefaultCustomization();
    String objectId = (String) getDataInternal().getMandatoryAttribute("r_object_id");
    Object aclClass = getDataInternal().getAttributeByName("acl_class");
    // A null acl_class counts as 0. For example, "1" parses to 1 and suppresses the associations
    // link, while null or "0" keep it. A non-numeric value makes parseInt throw
    // NumberFormatException.
    int aclType = aclClass == null ? 0 : Integer.parseInt(aclClass.toString());
    // no associations link for acl_class 1
    if (objectId != null && aclType != 1) {
      makeLink(CoreLinkRelation.ASSOCIATIONS.rel(), idUriBuilder("acl-associations", objectId).build());
    }
    if (objectId != null && hasDeletePermit()) {
      // Edit and delete share one href, the ACL's own id URI.
      String uri = idUriBuilder("acl", objectId).build();
      makeLink(LinkRelation.EDIT.rel(), uri);
      makeLink(CoreLinkRelation.DELETE.rel(), uri);
    }
  }

  private boolean hasDeletePermit() {
    String currentUer = RepositoryContextHolder.getUserName();
    int privilege = RepositoryContextHolder.getUserPrivileges();
    String domain = (String) getDataInternal().getMandatoryAttribute("owner_name");
    // Grants when the user name equals owner_name, or when privilege is 16 or more. For example,
    // privilege 16 passes whoever the owner is.
    return currentUer.equals(domain) || privilege >= SUPER_USER_PRIVILEGE;
  }

}

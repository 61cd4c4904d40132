/*
 * Presents a cabinet as a sysobject view addressed by its id, with a canonical URI only when that
 * id is set.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.CabinetObject;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Map;

@DataViewBinding(modelType = CabinetObject.class)
public class CabinetView extends SysObjectView<CabinetObject> {

  public CabinetView(CabinetObject cabinet, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(cabinet, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    return (getDataInternal().getId() == null) ? null : idUri("cabinet");
  }

  @Override
  protected void additionalLinks() {
    // Compared with DocumentView's list, a cabinet gets child links but no parent, cabinet,
    // rendition, versioning, virtual document or comments links.
    addCRUDLinks();
    addChildLinks();
    addRelationLinks();
    addAspectLinks();
    addPermissionLinks();
    addLightweightLinks();
    addLifecycleLinks();
    addRelatedAuditEventsLink();
    addSubscribeLink();
  }

}

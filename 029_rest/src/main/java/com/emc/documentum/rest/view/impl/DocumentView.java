/*
 * Presents a document as a sysobject view addressed by its id. It adds the longest list of link
 * groups among the sysobject views in this package.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.DocumentObject;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Map;

@DataViewBinding(modelType = DocumentObject.class)
public class DocumentView extends SysObjectView<DocumentObject> {

  public DocumentView(DocumentObject doc, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(doc, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    // Unlike CabinetView, the caller's validate flag reaches the URI builder; a null id still
    // gives no URI.
    return (getDataInternal().getId() == null) ? null : idUriBuilder("document").validate(validate).build();
  }

  @Override
  protected void additionalLinks() {
    addCRUDLinks();
    addParentLinks();
    addCabinetLink();
    addRenditionLinks();
    addVersioningLinks();
    addRelationLinks();
    addAspectLinks();
    addPermissionLinks();
    addVirtualDocumentLinks();
    addLightweightLinks();
    addCommentsLinks();
    addLifecycleLinks();
    addRelatedAuditEventsLink();
    addSubscribeLink();
  }

}

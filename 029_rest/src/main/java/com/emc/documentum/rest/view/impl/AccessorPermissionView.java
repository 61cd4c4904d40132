/*
 * Renders an AccessorPermission model as a linkable view whose only link is a self link. It builds
 * no canonical URI and returns null instead of resolving URI template variables.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AccessorPermission;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Map;

@DataViewBinding(modelType = AccessorPermission.class)
public class AccessorPermissionView extends LinkableView<AccessorPermission> {

  public AccessorPermissionView(AccessorPermission persistentObject, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(persistentObject, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
    return null;
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    return null;
  }

  @Override
  public void customize() {
    // The self link points at whatever URI the current request used, because canonicalResourceUri
    // gives null here.
    makeLink(LinkRelation.SELF.rel(), currentRequestUri());
  }
}

/*
 * Presents an aspect type as a sysobject view whose canonical URI is addressed by its object_name.
 * It adds a type link when the aspect carries an i_attr_def value.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AspectTypeObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Map;

import org.springframework.util.StringUtils;

@DataViewBinding(modelType = AspectTypeObject.class)
public class AspectTypeView extends SysObjectView<AspectTypeObject> {

  public AspectTypeView(AspectTypeObject aspectType, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(aspectType, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    return nameUriBuilder("aspect-type", (String) getDataInternal().getMandatoryAttribute(
        "object_name")).validate(validate).build();
  }

  @Override
  protected void additionalLinks() {
    String attrDef = (String) getDataInternal().getMandatoryAttribute(
        "i_attr_def");
    // Spring's isEmpty is true for both null and an empty string, so the type link appears only
    // when i_attr_def holds text. That text becomes the name segment of the type URI.
    if (!StringUtils.isEmpty(attrDef)) {
      String typeUri = nameUriBuilder("type", attrDef).build();
      makeLink(CoreLinkRelation.TYPE.rel(), typeUri);
    }
  }

}

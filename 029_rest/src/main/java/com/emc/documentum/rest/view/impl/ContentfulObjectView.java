/*
 * A generic sysobject view bound to ContentfulObject models. It only passes its arguments to
 * SysObjectView and adds no behavior of its own, so T may be any ContentfulObject subtype.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Map;

@DataViewBinding(modelType = ContentfulObject.class)
public class ContentfulObjectView<T extends ContentfulObject> extends SysObjectView<T> {

  public ContentfulObjectView(T sysobject, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(sysobject, uriInfo, repositoryName, returnLinks, others);
  }

}

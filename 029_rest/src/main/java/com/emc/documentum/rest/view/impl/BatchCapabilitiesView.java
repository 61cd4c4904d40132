/*
 * Presents the batch capabilities model as a linkable view at the fixed batch-capabilities URI. It
 * has no template variables, and its customization step adds nothing.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.batch.BatchCapabilities;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Map;

@DataViewBinding(modelType = BatchCapabilities.class)
public class BatchCapabilitiesView extends LinkableView<BatchCapabilities> {

  public BatchCapabilitiesView(BatchCapabilities serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
      Map<String, Object> others) {
    super(serializableData, uriInfo, repositoryName, returnLinks, others);
  }

  @Override
  public void customize() {
  }

  @Override
  public String canonicalResourceUri(boolean validate) {
    return uriBuilder("batch-capabilities").validate(validate).build();
  }

  protected void selfLinks() {
    // When canonical() holds, the self link reuses the request URI as it is. Otherwise it points
    // at the canonical URI built with validation turned on.
    if (canonical()) {
      makeLink(LinkRelation.SELF.rel(), currentRequestUri());
    } else {
      makeLink(LinkRelation.SELF.rel(), canonicalResourceUri(true));
    }
  }

  @Override
  protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
    return Collections.emptyMap();
  }

}

/*
 * Hands out instances from a DfsCachedService built around the wrapped service. The cache is
 * rebuilt whenever the cluster session id differs from the id recorded at the last build.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;

import org.apache.commons.lang.builder.EqualsBuilder;

public class DfsCachedUnlessChangedService implements  DfsService{

  private final DfsService service;

  private final ClusterSession  unlessChangedString;
  private String controlString;

  private DfsService result;

  public DfsCachedUnlessChangedService(final DfsService service, final ClusterSession unlessChangedString){
    this.service = service;
    this.unlessChangedString = unlessChangedString;
    assert unlessChangedString != null;
  }

  public  Object getInstance() throws ServiceInvocationException {
    // Rebuilds on the first call, or when the session id has changed since the last build.
    if(result == null || controlValueChanged()){
      controlString = unlessChangedString.getSessionId();
      result = new DfsCachedService(this.service);
    }
    return result.getInstance();
  }

  private boolean controlValueChanged() {
    final EqualsBuilder builder = new EqualsBuilder();
    // EqualsBuilder handles nulls, so two null ids count as unchanged.
    builder.append(controlString, unlessChangedString.getSessionId());
    return !builder.isEquals();
  }

}

package com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.documentrequester;

/**
 * Bean of the statistics the request web service returns for a batch job. No caller reads its
 * content, so it carries none; it is mapped as a bean of the service's namespace.
 */
public class BatchJobStatistics implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  public BatchJobStatistics() {
  }

}

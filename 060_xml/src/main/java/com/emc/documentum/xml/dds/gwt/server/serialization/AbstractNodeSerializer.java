/*
 * Base class for node serializers that keeps the Application given at construction and offers it
 * to subclasses through a getter.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization;

import com.emc.documentum.xml.dds.application.Application;

public abstract class AbstractNodeSerializer implements NodeSerializer {

  private Application application;

  protected AbstractNodeSerializer(Application application) {
    this.application = application;
  }

  public Application getApplication() {
    return application;
  }
}

/*
 * Callback contract: each implementation receives one DataObject per call and may throw
 * ServiceInvocationException.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.rt.ServiceInvocationException;

public interface NodeHandler
{
  void handle(DataObject node) throws ServiceInvocationException;
}

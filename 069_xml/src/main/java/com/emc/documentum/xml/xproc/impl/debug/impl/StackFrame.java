/*
 * A read-only view of a step's state at one point: its location, the in-scope options with their
 * string values, and the readable ports with their bound sources.
 */
package com.emc.documentum.xml.xproc.impl.debug.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

public interface StackFrame {

   Location getLocation();
   
   Set<QName> getInScopeOptions();
   
   String getOptionBinding(QName option);
   
   Set<Port> getReadablePorts();
   
   List<Source> getPortBindings(Port port);
}

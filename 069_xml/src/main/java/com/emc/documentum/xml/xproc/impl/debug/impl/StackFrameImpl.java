/*
 * Holds a fixed StackFrame built from a location and two binding maps supplied at construction;
 * the getters only read those maps.
 */
package com.emc.documentum.xml.xproc.impl.debug.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class StackFrameImpl implements StackFrame {
   
   private final Location location;
   private final Map<QName, String> inScopeOptionBindings;
   private final Map<Port, List<Source>> readablePortsBindings;
   
   /**
    * Both maps are wrapped with CollectionUtil.immutableMap, and the key sets returned by
    * getInScopeOptions and getReadablePorts come from those wrapped maps.
    */
   public StackFrameImpl(Location location, Map<QName, String> inScopeOptionBindings, Map<Port, List<Source>> readablePortsBindings) {
      this.location = location;
      this.inScopeOptionBindings = CollectionUtil.immutableMap(inScopeOptionBindings);
      this.readablePortsBindings = CollectionUtil.immutableMap(readablePortsBindings);
   }

   public Set<QName> getInScopeOptions() {
      return inScopeOptionBindings.keySet();
   }

   public Location getLocation() {
      return location;
   }

   /**
    * Rejects null with NullPointerException and unknown names with IllegalArgumentException.
    * containsKey is checked first, so an option that is in scope but mapped to null returns null
    * instead of failing.
    */
   public String getOptionBinding(QName option) {
      if(option == null) {
         throw new NullPointerException("<null> option");
      }
      if(!inScopeOptionBindings.containsKey(option)) {
         throw new IllegalArgumentException("Not an in-scope option/variable: " + option);
      }
      return inScopeOptionBindings.get(option);
   }

   /**
    * Applies the same checks as getOptionBinding to the port map.
    */
   public List<Source> getPortBindings(Port port) {
      if(port == null) {
         throw new NullPointerException("<null> port");
      }
      if(!readablePortsBindings.containsKey(port)) {
         throw new IllegalArgumentException("Not a readable port: " + port);
      }
      return readablePortsBindings.get(port);
   }

   public Set<Port> getReadablePorts() {
      return readablePortsBindings.keySet();
   }
}

/*
 * Looks up repository formats by name, either converting one to the Format model for a given
 * attribute view or only testing that it exists. Each call opens a session and releases it in a
 * finally block.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfFormat;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.FormatManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.Format;

public class FormatManagerImpl extends SessionAwareAbstractManager implements FormatManager {

     @Override
     public Format getFormat(String name, AttributeView attributeView) throws DfException {
          IDfSession session = null;        
          try {
               Format format = null;
               session = this.getSessionRepository().getSession(false);   
               
               IDfFormat dfFormat = session.getFormat(name);
               // A missing format gives a null result rather than an exception, so callers must
               // check for null.
               if(dfFormat != null) {
                    format = new TypedObjectConverter(dfFormat, attributeView).convert(Format.class);
               }
               return format;
          } finally {
               DfcSessions.release(session);
          }       
     }

     @Override
     public boolean hasFormat(String name) throws DfException {
          IDfSession session = null;      
          try {
               session = this.getSessionRepository().getSession(false);
               IDfFormat dfFormat = session.getFormat(name);
               // Existence is decided by the same getFormat lookup, so it agrees with getFormat
               // returning null.
               return dfFormat != null;
          } finally {
               DfcSessions.release(session);
          }   
     }

}

package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

/**
 * A resource mapper. Can be set on io.Resolver or io.Writer to map
 * public or system IDs to other IDs.
 */
public interface ResourceMapper {

    /**
     * Declared to throw Exception, so callers must handle failures from the lookup.
     */
    Mapping getMapping(String publicID, String systemID, ExtensionContext extensionContext) throws Exception;

    public interface Mapping {
        
        String getPublicID();
        
        String getSystemID();
        
    }
    
}

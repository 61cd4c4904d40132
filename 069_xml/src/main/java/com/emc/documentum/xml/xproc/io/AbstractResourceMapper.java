/*
 * Implements ResourceMapper with a getMapping that returns null for any IDs and context, so by
 * default no mapping is given.
 */
package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

public class AbstractResourceMapper implements ResourceMapper {

    @Override
    public Mapping getMapping(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {
        return null;
    }

}

/*
 * Gives ResolverHandler a default getSource that returns null for every ID, so subclasses override
 * it to supply sources.
 */
package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

public abstract class AbstractResolverHandler implements ResolverHandler {

    @Override
    public Source getSource(String publicID, String systemID,
            ExtensionContext extensionContext) throws Exception {
        return null;
    }

}

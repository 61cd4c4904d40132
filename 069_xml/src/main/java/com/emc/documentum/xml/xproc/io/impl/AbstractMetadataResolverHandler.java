package com.emc.documentum.xml.xproc.io.impl;

import com.emc.documentum.xml.xproc.io.AbstractResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

/**
 * Extended {@link com.emc.documentum.xml.xproc.io.ResolverHandler} implementations have
 * to extend this class.
 */
public abstract class AbstractMetadataResolverHandler
        extends AbstractResolverHandler {
    /**
     * Drops the content type and keeps only the Source; null still means "not resolved" so the
     * caller can move on. ResolverImpl calls getSourceWithMetadata directly on instances of this
     * class, so this method matters only to callers that use the plain ResolverHandler API.
     */
    public Source getSource(
            String publicID, String systemID, ExtensionContext extensionContext)
            throws Exception {
        SourceInfo result =
                getSourceWithMetadata(publicID, systemID, extensionContext);
        return result == null ? null : result.getSource();
    }

    /**
     * Return a {@link SourceInfo} instance, or null if the resource it refers
     * to cannot be resolved.
     *
     * @param publicID        The public ID of the URI.
     * @param systemID        The system ID of the URI.
     * @param extensionContext The extension context of the request.
     * @return a {@link SourceInfo} instance, or null if the resource cannot be resolved
     *
     * @throws Exception if resolving the resource fails
     */
    public abstract SourceInfo getSourceWithMetadata(
            String publicID, String systemID, ExtensionContext extensionContext)
            throws Exception;
}

/*
 * Binding that fetches one document by href through the step context's resolver, relative to this
 * object's base URI, and returns it as a one-element list. Resolver failures with code XD0012 or
 * XD0021 pass through unchanged. Any other XProcException is reported as XD0011 with the href in
 * the message.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;

import java.util.List;

public class DocumentBinding extends EmptyBinding {
    private final String href;

    public DocumentBinding(String href, String id, String baseURI, ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.href = href;
    }

    public DocumentBinding(String href) {
        this(href, null, null, null, null, null);
    }

    @Override
    public int getType() {
        return BINDING_DOCUMENT;
    }

    public String getHref() {
        return href;
    }

    @Override
    public List<Source> resolve(Environment environment, StepContext stepContext) {
        Resolver resolver = stepContext.getResolver();
        try {
            // The first argument is passed as null, and href is resolved against getBaseURI().
            Source source = resolver.getSource(null, href, getBaseURI());
            return CollectionUtil.immutableList(source);
        } catch (XProcException xpe) {
            if (XProcException.ERR_XD0012 == xpe.getErrorCode() || XProcException.ERR_XD0021 == xpe.getErrorCode()) {
                throw xpe;
            } else {
                ErrorUtil.error(XProcException.ERR_XD0011, xpe, "Error when resolving URI: " + href);
                // The AssertionError lets this branch compile without a return value. It is
                // reached only if ErrorUtil.error returns normally.
                throw new AssertionError();
            }
        }
    }

    @Override
    public String toString() {
        return "Document[href=" + href + "]";
    }
}

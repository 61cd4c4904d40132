/*
 * Binding that holds one source given at construction and returns it from resolve as a one-element
 * list, ignoring the environment and step context. No resolver lookup happens, so every call hands
 * out the same source object.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

public class InlineBinding extends EmptyBinding {
    private final Source source;

    public InlineBinding(Source source, String id, String baseURI, ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.source = source;
    }

    /**
     * Convenience constructor with null id, base URI, contexts and location.
     */
    public InlineBinding(Source source) {
        this(source, null, null, null, null, null);
    }

    @Override
    public int getType() {
        return BINDING_INLINE;
    }

    public Source getSource() {
        return source;
    }

    @Override
    public List<Source> resolve(Environment environment, StepContext stepContext) {
        return CollectionUtil.immutableList(source);
    }

    @Override
    public String toString() {
        return "Inline[source=" + source + "]";
    }
}

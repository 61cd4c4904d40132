/*
 * Binding that reads the resource named by href as data and wraps it in an XML element, giving a
 * single source. resolve takes the resolver from the step context and an XML builder, picks the
 * wrapper element name and the content type, and hands the work to ResolverUtil. ResolverUtil
 * resolves href against this object's base URI.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.util.List;

import javax.xml.namespace.QName;

public class DataBinding extends EmptyBinding {
    private final String href;
    private final QName wrapper;
    private final String contentType;

    public DataBinding(String href, QName wrapper, String contentType, String id, String baseURI, ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext, Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.href = href;
        this.wrapper = wrapper;
        this.contentType = contentType;
    }

    /**
     * Convenience constructor that leaves id, base URI, contexts and location null, so resolve
     * then passes a null base URI.
     */
    public DataBinding(String href, QName wrapper, String contentType) {
        this(href, wrapper, contentType, null, null, null, null, null);
    }

    @Override
    public int getType() {
        return BINDING_DATA;
    }

    public String getHref() {
        return href;
    }

    public QName getWrapper() {
        return wrapper;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public List<Source> resolve(Environment environment, StepContext stepContext) {
        Resolver resolver = stepContext.getResolver();
        XMLBuilder xmlBuilder = StepContextUtil.getXMLBuilder(stepContext);
        // A null wrapper falls back to the step-schema data element name, so callers may leave
        // wrapper unset.
        QName wrapperEltName = (wrapper == null ? SchemaDictionary.XProcStep.ELT_DATA : wrapper);
        // When Util.isEmpty reports the content type as empty, application/octet-stream is passed
        // instead.
        Source dataSource = ResolverUtil.resolveDataAsDOMSource(href, getBaseURI(), wrapperEltName, Util.isEmpty(contentType) ? "application/octet-stream" : contentType, false, resolver, xmlBuilder, getExtensionContext());
        // The one resolved source is returned as a list from CollectionUtil.immutableList.
        return CollectionUtil.immutableList(dataSource);
    }

    @Override
    public String toString() {
        return "Data[href=" + href + ", wrapper=" + wrapper + ", contentType=" + contentType + "]";
    }
}

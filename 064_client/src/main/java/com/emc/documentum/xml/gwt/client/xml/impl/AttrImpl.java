/*
 * Wraps a native attribute node as a W3C DOM Attr. The local name and namespace URI are fixed at
 * construction and turned into integer codes from the owner document's nameBase, so other code can
 * compare names as ints. setOwnerDocument recomputes those codes when the attribute moves to
 * another document. The value is read lazily from the native node and cached in value, and every
 * setter writes the native node first and then the cache.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;

public final class AttrImpl extends NodeImpl implements Attr {
    /**
     * Cached attribute value; null means it has not been read yet, so the getters fetch it from
     * the native node on first use.
     */
    String value;
    /**
     * These codes come from the owner document's nameBase and can only be compared with codes from
     * that same document.
     */
    int namespaceUriCode;
    int localNameCode;
    private final String namespaceUri;
    private final String localName;

    AttrImpl(final JavaScriptObject jso, final DocumentImpl ownerDocument,
            final ElementImpl parentNode) {
        super(jso, ownerDocument, Node.ATTRIBUTE_NODE);
        this.parentNode = parentNode;
        localName = XMLUtilsImpl.IMPL.getLocalName(this);
        namespaceUri = XMLUtilsImpl.IMPL.getNamespaceURI(this);
        // Must run after localName and namespaceUri are set, because it looks both of them up.
        initNameCodes(ownerDocument);
    }

    AttrImpl(final JavaScriptObject jso, final DocumentImpl ownerDocument,
            final String namespaceUri) {
        super(jso, ownerDocument, Node.ATTRIBUTE_NODE);
        localName = XMLUtilsImpl.IMPL.getLocalName(this);
        // The namespace comes from the caller rather than from the native node, and this
        // constructor assigns no parent element.
        this.namespaceUri = namespaceUri;
        initNameCodes(ownerDocument);
    }

    private void initNameCodes(final DocumentImpl ownerDocument) {
        localNameCode = ownerDocument.nameBase.get(localName);
        namespaceUriCode = ownerDocument.nameBase.get(namespaceUri);
    }

    public Node cloneNode(final boolean deep) {
        final JavaScriptObject newAttr = XMLParserImplProxy.cloneNode(getJsObject(), deep);
        // The cast selects the parent-element constructor over the String one, which a bare null
        // would make ambiguous; the clone gets no owner element.
        return new AttrImpl(newAttr, ownerDocument, (ElementImpl) null);
    }

    public String getName() {
        return getNodeName();
    }

    public String getNodeValue() {
        if (value == null)
            value = XMLParserImplProxy.getValue(getJsObject());
        return value;
    }

    public boolean getSpecified() {
        return XMLParserImplProxy.getSpecified(getJsObject());
    }

    public String getValue() {
        if (value == null)
            value = XMLParserImplProxy.getValue(getJsObject());
        return value;
    }

    public String getTextContent() {
        return getValue();
    }

    public void setTextContent(String textContent) {
        super.setNodeValue(textContent);
        value = textContent;
    }

    public void setNodeValue(final String nodeValue) {
        super.setNodeValue(nodeValue);
        this.value = nodeValue;
    }

    public void setValue(final String value) {
        super.setNodeValue(value);
        this.value = value;
    }

    public Element getOwnerElement() {
        return (Element) parentNode;
    }

    public TypeInfo getSchemaTypeInfo() {
        throw new UnsupportedOperationException();
    }

    public String getLocalName() {
        return localName;
    }

    public String getNamespaceURI() {
        return namespaceUri;
    }

    public boolean isId() {
        return "id".equals(getName());
    }

    @Override
    int getNamespaceURICode() {
        return namespaceUriCode;
    }

    @Override
    int getLocalNameCode() {
        return localNameCode;
    }

    @Override
    void setOwnerDocument(final DocumentImpl ownerDocument) {
        namespaceUriCode = ownerDocument.nameBase.get(namespaceUri);
        localNameCode = ownerDocument.nameBase.get(localName);
        super.setOwnerDocument(ownerDocument);
    }
}

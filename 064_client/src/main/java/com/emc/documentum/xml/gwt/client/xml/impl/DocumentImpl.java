/*
 * Wraps a native XML document and acts as the factory and owner for the other node wrappers. Each
 * create method asks the native document for a new node and wraps it with this document as owner,
 * and script errors go to handleJavaScriptException with a fixed code. The nameBase table supplies
 * the integer name codes that attribute wrappers store, so importNode, adoptNode and a deep clone
 * re-derive those codes against the receiving document. DOM features that are not implemented
 * throw UnsupportedOperationException.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

final class DocumentImpl extends NodeWithChildrenImpl implements Document {
    /**
     * Per-document table that turns name and namespace strings into integer codes; codes from
     * different documents cannot be compared.
     */
    final NameBase nameBase = new NameBase();

    DocumentImpl(final JavaScriptObject jso) {
        // Java forbids passing this to the super constructor, so the owner is set to the document
        // itself right after the call.
        super(jso, null, Node.DOCUMENT_NODE);
        this.ownerDocument = this;
    }

    public Document cloneNode(boolean deep) {
        if (deep) {
            // A deep copy starts from a new empty native document and imports each top-level child
            // into it, so every copied node is wrapped against the new document's own nameBase.
            final DocumentImpl doc = new DocumentImpl(XMLParserImplProxy.createDocument());
            for (NodeImpl child = getFirstChild(); child != null; child = child.getNextSibling())
                doc.appendChildImpl(doc.importNodeImpl(child, true));
            return doc;
        } else {
            // A shallow copy wraps the native clone in a new DocumentImpl, which starts with an
            // empty nameBase.
            final JavaScriptObject jso = XMLParserImplProxy.cloneNode(getJsObject(), deep);
            return new DocumentImpl(jso);
        }
    }

    public CDATASection createCDATASection(final String data) {
        try {
            return new CDATASectionImpl(XMLParserImplProxy.createCDATASection(getJsObject(), data), this);
        } catch (final JavaScriptException jse) {
            // Whatever handleJavaScriptException returns is cast to the expected type; the same
            // pattern repeats in each create method below.
            return (CDATASection) handleJavaScriptException(jse, (short) 5);
        }
    }

    public Comment createComment(final String data) {
        try {
            return new CommentImpl(XMLParserImplProxy.createComment(getJsObject(), data), this);
        } catch (final JavaScriptException jse) {
            return (Comment) handleJavaScriptException(jse, (short) 5);
        }
    }

    public DocumentFragment createDocumentFragment() {
        try {
            return new DocumentFragmentImpl(XMLParserImplProxy.createDocumentFragment(getJsObject()), this);
        } catch (final JavaScriptException jse) {
            return (DocumentFragment) handleJavaScriptException(jse,
                    (short) 5);
        }
    }

    public Element createElement(final String tagName) {
        try {
            return new ElementImpl(
                    XMLParserImplProxy.createElement(getJsObject(), tagName),
                    this);
        } catch (final JavaScriptException jse) {
            return (Element) handleJavaScriptException(jse,
                    (short) 5);
        }
    }

    public ProcessingInstruction createProcessingInstruction(
            final String target, final String data) {
        try {
            return new ProcessingInstructionImpl(XMLParserImplProxy.createProcessingInstruction(
                    getJsObject(), target, data), this);
        } catch (final JavaScriptException jse) {
            return (ProcessingInstruction) handleJavaScriptException(jse, (short) 5);
        }
    }

    public Text createTextNode(final String data) {
        try {
            return new TextImpl(XMLParserImplProxy.createTextNode(getJsObject(), data), this);
        } catch (final JavaScriptException jse) {
            return (Text) handleJavaScriptException(jse,
                    (short) 5);
        }
    }

    public Element getDocumentElement() {
        // Returns the first child element, so comments or processing instructions ahead of the
        // root are skipped.
        return getFirstChildElement();        
    }

    public Element getElementById(final String elementId) {
        final JavaScriptObject element = XMLUtilsImpl.IMPL.getElementById(getJsObject(), elementId);
        // A missing id gives null; otherwise getElementImpl maps the native element to its
        // wrapper.
        return element == null ? null : getElementImpl(element);
    }

    public Document getOwnerDocument() {
        // A document has no owner document, as the DOM defines for Document nodes.
        return null;
    }

    public NodeImpl importNode(final Node importedNode, final boolean deep) {
        // Only this package's node wrappers are accepted; any other Node implementation fails the
        // cast with a ClassCastException.
        return importNodeImpl((NodeImpl) importedNode, deep);
    }

    public NodeImpl adoptNode(final Node source) {
        final NodeImpl nodeImpl = (NodeImpl)source;
        getChildNodes();
        // The native node is adopted first, and then the cached tree is fixed up by unlinking the
        // node from its old parent's child list.
        XMLUtilsImpl.IMPL.adoptNode(getJsObject(), nodeImpl.getJsObject());
        final NodeWithChildrenImpl parent = nodeImpl.parentNode;
        if (null != parent) {
            parent.childNodes.removeChild(nodeImpl);
            // Recomputed from the list head, so a parent whose only child was adopted reports that
            // it has no children.
            parent.hasChildNodes = parent.childNodes.first != null;
            nodeImpl.parentNode = null;
        }
        // Re-derives owner-bound state, such as attribute name codes, against this document's
        // nameBase.
        nodeImpl.setOwnerDocument(this);
        return nodeImpl;
    }

    public Node renameNode(final Node n, final String namespaceURI,
            final String qualifiedName) {
        throw new UnsupportedOperationException();
    }

    public DocumentType getDoctype() {
        throw new UnsupportedOperationException();
    }

    public DOMImplementation getImplementation() {
        throw new UnsupportedOperationException();
    }

    public Attr createAttribute(final String name) {
        throw new UnsupportedOperationException();
    }

    public EntityReference createEntityReference(final String name) {
        throw new UnsupportedOperationException();
    }

    public Element createElementNS(final String namespaceURI,
            final String qualifiedName) {
        throw new UnsupportedOperationException();
    }

    public Attr createAttributeNS(final String namespaceURI,
            final String qualifiedName) {
        throw new UnsupportedOperationException();
    }

    public String getInputEncoding() {
        throw new UnsupportedOperationException();
    }

    public String getXmlEncoding() {
        throw new UnsupportedOperationException();
    }

    public boolean getXmlStandalone() {
        throw new UnsupportedOperationException();
    }

    public void setXmlStandalone(final boolean xmlStandalone) {
        throw new UnsupportedOperationException();
    }

    public String getXmlVersion() {
        throw new UnsupportedOperationException();
    }

    public void setXmlVersion(final String xmlVersion) {
        throw new UnsupportedOperationException();
    }

    public boolean getStrictErrorChecking() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null, as the DOM defines textContent for a Document node.
     */
    public String getTextContent() {
        return null;
    }

    public void setStrictErrorChecking(final boolean strictErrorChecking) {
        throw new UnsupportedOperationException();
    }

    public String getDocumentURI() {
        throw new UnsupportedOperationException();
    }

    public void setDocumentURI(final String documentURI) {
        throw new UnsupportedOperationException();
    }

    public DOMConfiguration getDomConfig() {
        throw new UnsupportedOperationException();
    }

    public void normalizeDocument() {
        normalize();
    }

    @Override
	NodeListImpl createNodeListImpl() {
        return new NodeListImpl(this);
    }

    private NodeImpl importNodeImpl(final NodeImpl node, final boolean deep) {
        // The native node is read from the source wrapper, which may belong to another document.
        final JavaScriptObject nodeJso = XMLParserImplProxy.getJsObject(node);
        try {
            final JavaScriptObject jso =
                    XMLUtilsImpl.IMPL.importNodeImpl(getJsObject(), nodeJso, deep);
            if (node.getNodeType() == Node.ATTRIBUTE_NODE)
                return new AttrImpl(jso, this, node.getNamespaceURI());
            else
                return NodeImpl.build(jso, this);
        } catch (final JavaScriptException jse) {
            return (NodeImpl) handleJavaScriptException(jse, (short) 11);
        }
    }
}

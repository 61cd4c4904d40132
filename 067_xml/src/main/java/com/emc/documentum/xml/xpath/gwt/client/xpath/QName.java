/*
 * Holds a prefix and a local part, plus a namespace URI that is set after construction. It also
 * keeps integer codes for the local part and URI, which XMLParser resolves per document. Name
 * tests call setContextNode before comparing codes, and the codes are recomputed only when the
 * owning document changes. setNamespaceUri clears the cached document, so the next setContextNode
 * recomputes them.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A qualified name. Note that there is only one of these present for each name in the XPath expression, irregardless of the number of context nodes.
 */
public final class QName
{
    private final String prefix;
    private final String localPart;
    private String expandedName;
    private String namespaceUri = "";
    private Document contextDocument;
    private int localPartCode;
    private int namespaceUriCode;

    public QName(String prefix, String localPart)
    {
        this.prefix = prefix != null ? prefix : "";
        this.localPart = localPart != null ? localPart : "";
    }

    public String getExpandedName()
    {
        // The expanded name is built once and cached, and setNamespaceUri resets it. Example: URI
        // "urn:a" with local part "b" gives "urn:a/b", while an empty URI gives just "b".
        if (expandedName == null)
        {
            if (namespaceUri.isEmpty())
            {
                expandedName = localPart;
            }
            else
            {
                expandedName = new StringBuilder().append(namespaceUri).append('/').append(localPart).toString();
            }
        }
        return expandedName;
    }

    public String getLocalPart()
    {
        return localPart;
    }

    public String getNamespaceUri()
    {
        return namespaceUri;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setNamespaceUri(String namespaceUri)
    {
        this.namespaceUri = namespaceUri != null ? namespaceUri : "";
        // Dropping the cached document makes the next setContextNode call with a node in a
        // document recompute both codes, even for the same document as before.
        namespaceUriCode = -1;
        contextDocument = null;
        expandedName = null;
    }

    int getLocalPartCode()
    {
        return localPartCode;
    }

    int getNamespaceUriCode()
    {
        return namespaceUriCode;
    }

    void setContextNode(Node contextNode)
    {
        Document document = contextNode.getOwnerDocument();
        // A Document node has no owner document, so the node itself serves as the document key.
        if (document == null && contextNode.getNodeType() == Node.DOCUMENT_NODE)
        {
            document = (Document) contextNode;
        }

        // Recomputing only on a document change spares repeated XMLParser.getCode calls when many
        // context nodes of one document share this name object.
        if (contextDocument != document)
        {
            contextDocument = document;
            localPartCode = XMLParser.getCode(localPart, contextNode);
            namespaceUriCode = XMLParser.getCode(namespaceUri, contextNode);
        }
    }
}

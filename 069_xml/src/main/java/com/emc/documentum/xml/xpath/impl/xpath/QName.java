/*
 * Holds a prefix, a local part and a namespace URI, keeping each non-null by turning null into the
 * empty string, and caches an expanded name built on first use.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class QName {

  private String prefix;
  private String localPart;
  private String expandedName;
  private String namespaceUri = "";

  private Document document;

  // Construct a Qualified Name
  public QName(String prefix, String localPart) {
    this.prefix = (prefix == null) ? "" : prefix;
    this.localPart = (localPart == null) ? "" : localPart;
  }

  public String getExpandedName() {
    if (expandedName == null) {
      // Example: URI "urn:x" with local part "a" gives "urn:x/a"; with an empty URI it is just
      // "a".
      if (namespaceUri.length() == 0) {
        expandedName = localPart;
      } 
      else {
        expandedName = namespaceUri + '/' + localPart;
      }
    }
    return expandedName;
  }

  public String getLocalPart() {
    return localPart;
  }

  public String getNamespaceUri() {
    return namespaceUri;
  }

  public String getPrefix() {
    return prefix;
  }

  public void setNamespaceUri(String namespaceUri) {
    this.namespaceUri = (namespaceUri == null) ? "" : namespaceUri;
    document = null;
    // Clears the cache so the next getExpandedName rebuilds it from the new URI.
    expandedName = null;
  }

  void setContextNode(Node contextNode) {
    Document ownerDocument = contextNode.getOwnerDocument();

    // A DOM Document's getOwnerDocument returns null, so a document node stands for its own
    // document.
    if ((ownerDocument == null)
        && (contextNode.getNodeType() == Node.DOCUMENT_NODE)) {
      ownerDocument = (Document) contextNode;
    }

    if (document != ownerDocument) {
      document = ownerDocument;
    }
  }
}

/*
 * Adjusts option values and result documents for the test suite before results are checked. An
 * option named path with no namespace is resolved against the current working directory; any other
 * option passes through unchanged. Each fix method acts only when the test URI contains its marker
 * text and a result node is given, and then edits the owning document in place. One removes header
 * elements whose name is not in an allowed set; the other removes xml:base attributes on div
 * elements whose value ends with one fixed document path.
 */
package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XML;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.File;
import java.net.URI;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Hacks extends BaseHacks {
  
  @Override
  public String updateOptionValue(QName optionName, String valueString) {
    // check if it's a path option
    if (new QName("path").equals(optionName)) {
      // The empty pathname gives the process's working directory as a file URI, which is passed to
      // URIUtil.resolve as the base for the option value.
      URI cwdURI = new File("").toURI();
      valueString = URIUtil.resolve(valueString, cwdURI);
    }
    return valueString;
  }

  @Override
  public void fixMultipart001003(String testURI, Node resultNode) {
    // for the multipart tests, only the headers listed in
    // ALLOWED_MULTIPART_001_003_HEADERS are kept in the document
    if (testURI == null || (testURI.indexOf("multipart-") == -1) || resultNode == null) {
      return;
    }
    // A Document's getOwnerDocument returns null, so the node is used directly when it is a
    // Document; in either case the search covers the whole document, not just the given node's
    // subtree.
    Document resultDoc = resultNode.getNodeType() == Node.DOCUMENT_NODE ? (Document) resultNode : resultNode.getOwnerDocument();
    NodeList headers = resultDoc.getElementsByTagName("header");
    // getElementsByTagName returns a live list, so removing headers while walking it would shift
    // indices and skip elements; they are collected here and removed after the loop.
    List<Element> headersToRemove = CollectionUtil.list();
    if (headers != null) {
      int length = headers.getLength();
      for (int i = 0; i < length; i++) {
        Element header = (Element) headers.item(i);
        // The check below lowercases the name, so a header named Content-Type is kept only if the
        // allowed set holds the lowercase form.
        String headerName = XMLUtil.getAttributeValue(header, new QName("name"), true);
        // if this is not one of ALLOWED_MULTIPART_001_003_HEADERS, then we add it to list for removal
        if (!ALLOWED_MULTIPART_001_003_HEADERS.contains(headerName.toLowerCase())) {
          headersToRemove.add(header);
        }
      }
    }
    for (Element elt : headersToRemove) {
      elt.getParentNode().removeChild(elt);
    }
  }

  @Override
  public void fixMakeAbsoluteURIs001002(String testURI, Node resultNode) {
    if (testURI == null || (testURI.indexOf("make-absolute-uris-") == -1) || resultNode == null) {
      return;
    }
    Document resultDoc = resultNode.getNodeType() == Node.DOCUMENT_NODE ? (Document) resultNode : resultNode.getOwnerDocument();
    NodeList divs = resultDoc.getElementsByTagName("div");
    if (divs != null) {
      int length = divs.getLength();
      for (int i = 0; i < length; i++) {
        Element header = (Element) divs.item(i);
        Attr baseURIAttr = XMLUtil.getAttributeNode(header, XML.ATTR_BASE);
        if (baseURIAttr != null) {
          String baseURI = XMLUtil.getAttributeValue(header, XML.ATTR_BASE, true);
          // Only a value ending in this path is removed; a div with any other xml:base keeps it,
          // and removing an attribute leaves the live list of divs unchanged.
          if (baseURI != null && baseURI.endsWith("tests/doc/xml-base-chap.xml")) {
            header.removeAttributeNode(baseURIAttr);
          }
        }
      }
    }
  }
}

/*
 * Static facade for creating and parsing XML documents and reading node name codes, each call
 * delegating to the implementation class.
 */
package com.emc.documentum.xml.gwt.client.xml;

import com.emc.documentum.xml.gwt.client.xml.impl.XMLParserImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XMLParser
{
  public static Document createDocument()
  {
    return XMLParserImpl.createDocument();
  }

  public static int getCode(String nsURI, Node n)
  {
    return XMLParserImpl.getCode(nsURI, n);
  }

  public static int getLocalNameCode(Node n)
  {
    return XMLParserImpl.getLocalNameCode(n);
  }
  
  public static int getNamespaceURICode(Node n)
  {
    return XMLParserImpl.getNamespaceURICode(n);
  }

  @Deprecated
  public static Object getUserObject(Node node)
  {
    // Reads DOM user data stored under a null key, the same slot that setUserObject writes.
    return node.getUserData(null);
  }

  public static Document parse(String xml)
  {
    return XMLParserImpl.parseImpl(xml);
  }

  @Deprecated
  public static Object setUserObject(Node node, Object userObject)
  {
    // Returns whatever was stored under the null key before; no data handler is registered.
    return node.setUserData(null, userObject, null);
  }
      
  private XMLParser()
  {}  
}

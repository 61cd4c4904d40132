package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.dom.ElementsByTagNameWalker;
import com.emc.documentum.xml.xpath.gwt.client.dom.NotOptimizedElementsByTagNameWalker;
import com.emc.documentum.xml.xpath.gwt.client.dom.WildcardElementsByTagNameWalker;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 XPath utility methods.
 */
public final class XPathUtils
{
  private XPathUtils()
  {
    // hide - everything is static
  }

  /**
   * Get the previous node in the document order prior to the given node
   * @param node the node to start from
   * @param context the context node, which has no previous node
   * @return the previous node, or null if there is none within the context
   */
  public static org.w3c.dom.Node getPreviousNode(org.w3c.dom.Node node, org.w3c.dom.Node context)
  {
    // If node is the context, there are no previous nodes
    if (node.equals( context ))
    {
      return null;
    }

    // The node just before in document order is the deepest last descendant of the previous
    // sibling.
    if (node.getPreviousSibling() != null )
    {
      org.w3c.dom.Node n = node.getPreviousSibling();
      while (n.getLastChild() != null)
      {
        n = n.getLastChild();
      }
      return n;
    }

    org.w3c.dom.Node n = node.getParentNode();
    // Stops at the context so the walk never returns the context node itself.
    if (n.equals( context ))
    {
      return null;
    }
    return n;
  }

  static ElementsByTagNameWalker getElementsByTagNameWalkerNS(org.w3c.dom.Node node, String namespaceURI, String localName)
  {
    // Either wildcard selects the wildcard walker. The walkers take localName before namespaceURI,
    // the reverse of this method's parameters.
    if ("*".equals(namespaceURI) || "*".equals(localName))
      return new WildcardElementsByTagNameWalker( node, localName, namespaceURI );
    return new NotOptimizedElementsByTagNameWalker( node, localName, namespaceURI );
  }

  /**
   * Get the string value of a node. For a document, this returns the text content of all its children.
   * For other nodes, it returns the value by using textContent
   * @param node the node
   * @return the string value of the node
   */
  public static String getStringValue(org.w3c.dom.Node node)
  {
    if (node instanceof Document)
    {
      NodeList nl = node.getChildNodes();
      org.w3c.dom.Node nd = nl.item( 0 );
      // A single child is returned directly, without building a string.
      if (nl.getLength() == 1)
      {
        return nd.getTextContent();
      }

      StringBuilder sb = new StringBuilder();
      // Per DOM, getTextContent on a Document is null, so the children's texts are concatenated in
      // document order instead. Only the element holds text nodes; a DOCTYPE, comment or
      // processing instruction adds nothing.
      while (nd != null)
      {
        if (nd.getNodeType() == Node.ELEMENT_NODE)
        {
          sb.append( nd.getTextContent() );
        }
        nd = nd.getNextSibling();
      }
      return sb.toString();
    }
    return (node).getTextContent();
  }

  static AbstractXPathResult createXPathResult(XPathContext ctx, Object obj)
  {
    // Already wrapped results pass through unchanged. Types not listed here, such as Integer or
    // null, give null.
    if (obj instanceof AbstractXPathResult)
      return (AbstractXPathResult)obj;
    else if (obj instanceof Iterable)
    {
      IterableNodeSet nodeSet = new IterableNodeSet( ctx, (Iterable) obj );
      return new XPathNodeSetResult(nodeSet);
    }
    else if (obj instanceof Boolean)
      return XPathBooleanResult.valueOf((Boolean)obj);
    else if (obj instanceof String)
      return new XPathStringResult((String) obj);
    else if (obj instanceof Double)
    {
      double dbl = (Double)obj;
      return new XPathNumberResult(dbl);
    } else return null;
  }

  /**
   * Return the parent of node1. If node1 has no parent and node2 is the owner document
   * of node1, node2 is returned.
   * @param node1 the node to go up from
   * @param node2 the node above which we do not go
   * @return the parent of node1, node2 if node1 has no parent and node2 is its owner document,
   * or null if node1 equals node2
   */
  static Node oneUp( Node node1, Node node2 )
  {
    // If node2 equals node1, there is no parent of node1
    if (node1.equals( node2 ))
    {
      return null;
    }

    // If there is a parent of node1, return it
    Node n = node1.getParentNode();
    if (n != null)
    {
      return n;
    }

    // If there is no parent, and node2 is the owner document, then we can assume we
    // are at the highest allowed node
    if ( node2.equals(node1.getOwnerDocument()))
    {
       return node2;
    }

    // In this case, we have hit the top before hitting node2
    // return null
    return null;
  }

  /**
   * Strip the quotes off a String
   * @param lit - literal to strip
   * @return - contents of inside quotes
   */
  static String stripLiteral(String lit)
  {
    // The first and last characters are dropped without checking that they are quotes. "'ab'"
    // gives "ab", and anything of length two or less gives "".
    if (lit.length() <= 2)
      return "";
    return lit.substring(1, (lit.length() - 1));
  }
}

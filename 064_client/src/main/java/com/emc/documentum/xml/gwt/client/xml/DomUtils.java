/*
 * Static helpers for XML DOM nodes and qualified names. Whitespace collapsing, prefix and
 * local-name splitting, and child removal are implemented here; element navigation, namespace
 * bindings and JavaScript-object lookup are passed straight to implementation classes.
 */
package com.emc.documentum.xml.gwt.client.xml;

import com.emc.documentum.xml.gwt.client.xml.impl.DomUtilsImpl;
import com.emc.documentum.xml.gwt.client.xml.impl.XMLUtilsImpl;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds only static methods; the private constructor blocks instances.
 */
public final class DomUtils
{
  /**
   * Drops leading and trailing whitespace and turns each run of whitespace into one space, so "
   * a\tb  " becomes "a b". Empty strings, and strings the whitespace check reports as having none,
   * are returned unchanged.
   */
  public static String collapseWhitespace(String value)
  {
    int len = value.length();
    if (len != 0 && XMLUtilsImpl.containsWhitespace(value))
    {
      // Stays null while the output would equal the input prefix, so many strings are returned
      // without copying; it is created at the first change, seeded with the prefix before position
      // i.
      StringBuilder result = null;   
      // Starts true so that whitespace at the start is treated as a repeat and dropped.
      boolean lastChar = true;
      for (int i = 0; i < len; ++i)
      {
        char c = value.charAt(i);
        boolean lastWS = lastChar;
        lastChar = Character.isSpace(c);
        if (lastChar)
        {
          if (lastWS)
          {
            if (result == null)
            {
              if (i == 1)
                result = new StringBuilder(); 
              else
                result = new StringBuilder(value.substring(0, i));
            }
          }
          else
          {
            if (result == null)
            {
              // A single space after a non-space character needs no change, so the lazy path
              // continues; a tab or line break must be rewritten as a space.
              if (c == ' ')
                continue;

              if (i == 0)
                result = new StringBuilder();
              else
                result = new StringBuilder(value.substring(0, i));
              result.append(' ');              
            }
            else
              result.append(' ');
          }
        }
        else if (result != null)
          result.append(c);
      }
      
      // With no builder, the input had only single spaces between words and no leading whitespace,
      // so at most one trailing space needs trimming; "a b " gives "a b".
      if (result == null)
      {
        return value.charAt(len - 1) == ' ' ? value.substring(0, len - 1) : value;
      }
      else
      {
        int resultLen = result.length();
        if (resultLen != 0 && result.charAt(resultLen - 1) == ' ')
          result.setLength(resultLen - 1);
        return result.toString();
      }
    }
    return value;
  }
   
  /**
   * Splits at the first colon: "xs:string" gives "string", and a name without a colon is returned
   * whole.
   */
  public static String getLocalName(String name)
  {
    int pos = name.indexOf(':');
    return pos == -1 ? name : name.substring(pos + 1);
  }  
  
  /**
   * Returns the text before the first colon, "xs" for "xs:string", or null when there is no colon.
   */
  public static String getPrefix(String name)
  {
    int pos = name.indexOf(':');
    return pos == -1 ? null : name.substring(0, pos);
  }

  public static Element getAncestorElementNS(Node n, String uri, String localName)
  {
    return DomUtilsImpl.getAncestorElementNS(n, uri, localName);
  }

  public static Element getFirstChildElement(Node parent)
  {
      return DomUtilsImpl.getFirstChildElement(parent);
  }

  public static Element getFirstChildElementNS(Node parent, String uri, String localName)
  {
      return DomUtilsImpl.getFirstChildElementNS(parent, uri, localName);
  }
  
  public static JavaScriptObject getJsObject(Node node)
  {
    return XMLParserImplProxy.getJsObject(node);
  }

  public static void getNamespaceBindings(Element element, Map<String, String> map)
  {
    DomUtilsImpl.getNamespaceBindings(element, map);
  }

  public static Element getNextElement(Element n, Element skip)
  {
    return DomUtilsImpl.getNextElement(n, skip);
  }

  public static Node getNextNode(Node n, Node skip)
  {
    return DomUtilsImpl.getNextNode(n, skip);
  }

  public static Element getNextSiblingElement(Node prev)
  {
    return DomUtilsImpl.getNextSiblingElement(prev);
  }

  public static Element getNextSiblingElementNS(Node prev, String uri, String localName)
  {
    return DomUtilsImpl.getNextSiblingElementNS(prev, uri, localName);
  }

  public static Element getNextSiblingElementWithSameName(Element e)
  {
    return DomUtilsImpl.getNextSiblingElementWithSameName(e);
  }

  public static boolean isOrHasAncestor(Node node, Node ancestor)
  {
    return DomUtilsImpl.isOrHasAncestor(node, ancestor);
  }

  public static void removeChildren(Node n)
  {
    // The first child is read again after each removal, because removing it makes the next child
    // the first one.
    for (Node child = n.getFirstChild(); child != null; child = n.getFirstChild())
      n.removeChild(child);
  }
  
  private DomUtils()
  {}
}

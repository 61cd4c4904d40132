/*
 * Exposes XMLParserImpl, which lies in the same package, as public static methods for code in
 * other packages. Each method takes raw JavaScript objects, passes its arguments on unchanged and
 * returns the delegate's result. parse is the only method that changes behaviour: it turns the
 * browser parser's JavaScriptException into a DOMParseException. createDocument and parse go
 * through the XMLParserImpl singleton's instance methods, and all the others call its static ones.
 * getJsObject turns a wrapper into the JavaScript object that the other methods expect.
 */
package com.google.gwt.xml.client.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;

/**
 * Opens the package-private JavaScript pass-throughs of {@link XMLParserImpl} to the
 * {@code org.w3c.dom} facade, which wraps the browser's XML DOM itself.
 */
public final class XMLParserImplProxy {

  /**
   * Creates an empty browser XML document.
   */
  public static JavaScriptObject createDocument() {
    // Goes through the singleton because createDocumentImpl is an instance method.
    return XMLParserImpl.getInstance().createDocumentImpl();
  }

  /**
   * Parses the text with the browser's XML parser; a parse error becomes a
   * {@link DOMParseException}.
   */
  public static JavaScriptObject parse(String contents) {
    try {
      return XMLParserImpl.getInstance().parseImpl(contents);
    } catch (JavaScriptException e) {
      // The unparsed text travels with the exception, so the caller can tell which input failed.
      throw new DOMParseException(contents, e);
    }
  }

  /**
   * The JavaScript object a DOM item wraps, or null for any other node.
   */
  public static JavaScriptObject getJsObject(Object node) {
    // instanceof is false for null, so a null argument, like any object that is not a DOMItem,
    // gives null instead of a ClassCastException.
    return node instanceof DOMItem ? ((DOMItem) node).getJsObject() : null;
  }

  public static JavaScriptObject appendChild(JavaScriptObject jsObject, JavaScriptObject newChildJs) {
    return XMLParserImpl.appendChild(jsObject, newChildJs);
  }

  public static void appendData(JavaScriptObject jsObject, String arg) {
    XMLParserImpl.appendData(jsObject, arg);
  }

  /**
   * Follows DOM cloneNode: deep decides whether the subtree is copied as well as the node.
   */
  public static JavaScriptObject cloneNode(JavaScriptObject jsObject, boolean deep) {
    return XMLParserImpl.cloneNode(jsObject, deep);
  }

  /**
   * The first argument of each create method is the JavaScript document that will own the new
   * node.
   */
  public static JavaScriptObject createCDATASection(JavaScriptObject jsObject, String data) {
    return XMLParserImpl.createCDATASection(jsObject, data);
  }

  public static JavaScriptObject createComment(JavaScriptObject jsObject, String data) {
    return XMLParserImpl.createComment(jsObject, data);
  }

  public static JavaScriptObject createDocumentFragment(JavaScriptObject jsObject) {
    return XMLParserImpl.createDocumentFragment(jsObject);
  }

  public static JavaScriptObject createElement(JavaScriptObject jsObject, String tagName) {
    return XMLParserImpl.createElement(jsObject, tagName);
  }

  public static JavaScriptObject createProcessingInstruction(JavaScriptObject jsObject, String target, String data) {
    return XMLParserImpl.createProcessingInstruction(jsObject, target, data);
  }

  public static JavaScriptObject createTextNode(JavaScriptObject jsObject, String data) {
    return XMLParserImpl.createTextNode(jsObject, data);
  }

  /**
   * offset and count follow DOM CharacterData and are in UTF-16 code units.
   */
  public static void deleteData(JavaScriptObject jsObject, int offset, int count) {
    XMLParserImpl.deleteData(jsObject, offset, count);
  }

  public static JavaScriptObject getAttributes(JavaScriptObject t) {
    return XMLParserImpl.getAttributes(t);
  }

  public static JavaScriptObject getChildNodes(JavaScriptObject t) {
    return XMLParserImpl.getChildNodes(t);
  }

  public static String getData(JavaScriptObject o) {
    return XMLParserImpl.getData(o);
  }

  public static JavaScriptObject getElementsByTagName(JavaScriptObject o, String tagName) {
    return XMLParserImpl.getElementsByTagName(o, tagName);
  }

  public static int getLength(JavaScriptObject o) {
    return XMLParserImpl.getLength(o);
  }

  public static String getNodeName(JavaScriptObject o) {
    return XMLParserImpl.getNodeName(o);
  }

  /**
   * Node type as the DOM short constant, for example 1 for an element and 3 for a text node.
   */
  public static short getNodeType(JavaScriptObject jsObject) {
    return XMLParserImpl.getNodeType(jsObject);
  }

  public static String getNodeValue(JavaScriptObject o) {
    return XMLParserImpl.getNodeValue(o);
  }

  public static JavaScriptObject getParentNode(JavaScriptObject o) {
    return XMLParserImpl.getParentNode(o);
  }

  public static String getPrefix(JavaScriptObject jsObject) {
    return XMLParserImpl.getPrefix(jsObject);
  }

  public static boolean getSpecified(JavaScriptObject o) {
    return XMLParserImpl.getSpecified(o);
  }

  public static String getTarget(JavaScriptObject o) {
    return XMLParserImpl.getTarget(o);
  }

  public static String getValue(JavaScriptObject o) {
    return XMLParserImpl.getValue(o);
  }

  public static boolean hasAttributes(JavaScriptObject jsObject) {
    return XMLParserImpl.hasAttributes(jsObject);
  }

  public static boolean hasChildNodes(JavaScriptObject jsObject) {
    return XMLParserImpl.hasChildNodes(jsObject);
  }

  /**
   * Follows DOM argument order: the node to insert first, then the child it goes before.
   */
  public static JavaScriptObject insertBefore(JavaScriptObject jsObject, JavaScriptObject newChildJs, JavaScriptObject refChildJs) {
    return XMLParserImpl.insertBefore(jsObject, newChildJs, refChildJs);
  }

  public static void insertData(JavaScriptObject jsObject, int offset, String arg) {
    XMLParserImpl.insertData(jsObject, offset, arg);
  }

  public static JavaScriptObject item(JavaScriptObject t, int index) {
    return XMLParserImpl.item(t, index);
  }

  public static void normalize(JavaScriptObject jsObject) {
    XMLParserImpl.normalize(jsObject);
  }

  public static void removeAttribute(JavaScriptObject jsObject, String name) {
    XMLParserImpl.removeAttribute(jsObject, name);
  }

  /**
   * Returns what the delegate returns, unchanged.
   */
  public static JavaScriptObject removeChild(JavaScriptObject jsObject, JavaScriptObject oldChildJs) {
    return XMLParserImpl.removeChild(jsObject, oldChildJs);
  }

  /**
   * The new child comes before the old one, as in DOM replaceChild.
   */
  public static JavaScriptObject replaceChild(JavaScriptObject jsObject, JavaScriptObject newChildJs, JavaScriptObject oldChildJs) {
    return XMLParserImpl.replaceChild(jsObject, newChildJs, oldChildJs);
  }

  public static void replaceData(JavaScriptObject jsObject, int offset, int count, String arg) {
    XMLParserImpl.replaceData(jsObject, offset, count, arg);
  }

  public static void setAttribute(JavaScriptObject jsObject, String name, String value) {
    XMLParserImpl.setAttribute(jsObject, name, value);
  }

  public static void setData(JavaScriptObject jsObject, String data) {
    XMLParserImpl.setData(jsObject, data);
  }

  public static void setNodeValue(JavaScriptObject jsObject, String nodeValue) {
    XMLParserImpl.setNodeValue(jsObject, nodeValue);
  }

  /**
   * Follows DOM splitText: the text after offset moves into a new node.
   */
  public static JavaScriptObject splitText(JavaScriptObject jsObject, int offset) {
    return XMLParserImpl.splitText(jsObject, offset);
  }

  public static String substringData(JavaScriptObject o, int offset, int count) {
    return XMLParserImpl.substringData(o, offset, count);
  }
  /**
   * No instances; every member is static.
   */
  private XMLParserImplProxy() {
  }
}

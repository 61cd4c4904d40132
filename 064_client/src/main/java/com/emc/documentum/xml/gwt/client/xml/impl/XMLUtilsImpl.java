package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Browser XML DOM operations that the GWT XML module does not offer: namespace-aware names,
 * namespaced attributes, node import and adoption, and serialization.
 */
public class XMLUtilsImpl {
    public static final XMLUtilsImpl IMPL = new XMLUtilsImpl();

    /**
     * True when the value holds a character that whitespace collapsing would change: a tab, line
     * feed, carriage return, or a space at the start, at the end or next to another space.
     */
    public static boolean containsWhitespace(String value) {
        final int len = value.length();
        boolean lastSpace = true;
        for (int i = 0; i < len; i++) {
            final char c = value.charAt(i);
            if (c == '\t' || c == '\n' || c == '\r' || c == '\f') {
                return true;
            }
            if (c == ' ') {
                if (lastSpace) {
                    return true;
                }
                lastSpace = true;
            } else {
                lastSpace = false;
            }
        }
        return len != 0 && lastSpace;
    }

    public native void adoptNode(JavaScriptObject document, JavaScriptObject node) /*-{
        document.adoptNode(node);
    }-*/;

    public native JavaScriptObject getElementById(JavaScriptObject document, String id) /*-{
        var e = document.getElementById(id);
        if (e) {
            return e;
        }
        var all = document.getElementsByTagName("*");
        for (var i = 0; i < all.length; i++) {
            if (all[i].getAttribute("id") == id) {
                return all[i];
            }
        }
        return null;
    }-*/;

    public String getLocalName(NodeImpl node) {
        return getLocalNameImpl(node.getJsObject());
    }

    public String getNamespaceURI(NodeImpl node) {
        return getNamespaceURIImpl(node.getJsObject());
    }

    public native JavaScriptObject importNodeImpl(JavaScriptObject document, JavaScriptObject node,
            boolean deep) /*-{
        return document.importNode(node, deep);
    }-*/;

    public native void removeAttributeNode(JavaScriptObject element, JavaScriptObject attr) /*-{
        element.removeAttributeNode(attr);
    }-*/;

    public native void setAttributeNodeNS(JavaScriptObject element, JavaScriptObject attr) /*-{
        element.setAttributeNodeNS(attr);
    }-*/;

    public native void setAttributeNS(JavaScriptObject element, String namespaceURI,
            String qualifiedName, String value) /*-{
        element.setAttributeNS(namespaceURI, qualifiedName, value);
    }-*/;

    public String toStringImpl(NodeImpl node) {
        return serialize(node.getJsObject());
    }

    public String toStringImpl(ProcessingInstructionImpl node) {
        return serialize(node.getJsObject());
    }

    private static native String getLocalNameImpl(JavaScriptObject node) /*-{
        var name = node.localName || node.baseName;
        if (name) {
            return name;
        }
        name = node.nodeName;
        var pos = name.indexOf(":");
        return pos == -1 ? name : name.substring(pos + 1);
    }-*/;

    private static native String getNamespaceURIImpl(JavaScriptObject node) /*-{
        return node.namespaceURI ? node.namespaceURI : null;
    }-*/;

    private static native String serialize(JavaScriptObject node) /*-{
        return new XMLSerializer().serializeToString(node);
    }-*/;
}

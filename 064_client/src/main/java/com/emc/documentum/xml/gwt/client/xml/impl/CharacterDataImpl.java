/*
 * Base for text-like nodes that caches the node's character data. Reads go through getData, which
 * fetches from the native node only when the cache is empty. Each mutating method first clears the
 * cache and then calls the native operation, so the next read sees the native result. Native
 * script errors are passed to handleJavaScriptException with a fixed code.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.CharacterData;

abstract class CharacterDataImpl extends NodeImpl implements CharacterData {
    /**
     * Cached character data; null means the next getData call rereads the native node.
     */
    private String data;

    CharacterDataImpl(final JavaScriptObject element,
            final DocumentImpl ownerDocument, final short nodeType) {
        super(element, ownerDocument, nodeType);
    }

    public void appendData(final String arg) {
        try {
            // The cache is cleared before the native call, so even a failing call leaves no stale
            // value behind.
            data = null;
            XMLParserImplProxy.appendData(getJsObject(), arg);
        } catch (final JavaScriptException jse) {
            handleJavaScriptException(jse, (short) 13);
        }
    }

    public void deleteData(final int offset, final int count) {
        try {
            data = null;
            XMLParserImplProxy.deleteData(getJsObject(), offset, count);
        } catch (final JavaScriptException jse) {
            handleJavaScriptException(jse, (short) 13);
        }
    }

    public String getData() {
        if (data == null)
            data = XMLParserImplProxy.getData(getJsObject());
        return data;
    }

    public int getLength() {
        return XMLParserImplProxy.getLength(getJsObject());
    }

    public void insertData(final int offset, final String arg) {
        try {
            data = null;
            XMLParserImplProxy.insertData(getJsObject(), offset, arg);
        } catch (final JavaScriptException jse) {
            handleJavaScriptException(jse, (short) 13);
        }
    }

    public void replaceData(final int offset, final int count, final String arg) {
        try {
            data = null;
            XMLParserImplProxy.replaceData(getJsObject(), offset, count, arg);
        } catch (final JavaScriptException jse) {
            handleJavaScriptException(jse, (short) 13);
        }
    }

    public void setData(final String data) {
        try {
            this.data = null;
            XMLParserImplProxy.setData(getJsObject(), data);
        } catch (final JavaScriptException jse) {
            handleJavaScriptException(jse, (short) 13);
        }
    }

    public String substringData(final int offset, final int count) {
        try {
            // Reads straight from the native node and never touches the cache. A failure returns
            // whatever handleJavaScriptException returns, cast to String.
            return XMLParserImplProxy.substringData(getJsObject(), offset, count);
        } catch (final JavaScriptException jse) {
            return (String) handleJavaScriptException(jse, (short) 15);
        }
    }

    @Override
    public void setNodeValue(final String nodeValue) {
        // Stores the new value in the cache directly instead of clearing it, so a following
        // getData needs no native read.
        data = nodeValue;
        super.setNodeValue(nodeValue);
    }

    @Override
    public final String getNodeValue() {
        return getData();
    }

    public final String getTextContent() {
        return getData();
    }

    @Override
    public final void setTextContent(String textContent) {
        setData(textContent);
    }

    /**
     * Drops the cache so that the next getData rereads the native node.
     */
    void clearCharacterData() {
        data = null;
    }
}

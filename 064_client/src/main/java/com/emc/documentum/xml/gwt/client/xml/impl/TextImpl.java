package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * The implemenation of the {@code org.w3c.dom.Text} interface for the
 * {@code XMLParserImpl} parser.
 */
class TextImpl extends CharacterDataImpl implements Text
{
    /**
     * Wraps the given JavaScript text node.
     *
     * @param jsText the JavaScript text node
     * @param ownerDocument the document the node belongs to
     */
    TextImpl(JavaScriptObject jsText, DocumentImpl ownerDocument)
    {
        super(jsText, ownerDocument, TEXT_NODE);
    }

    /**
     * Constructor for subclasses with their own node type, such as cdata
     *
     * @param jsNode the JavaScript node
     * @param ownerDocument the document the node belongs to
     * @param nodeType the node type
     */
    TextImpl(JavaScriptObject jsNode, DocumentImpl ownerDocument, short nodeType)
    {
        super(jsNode, ownerDocument, nodeType);
    }

    /**
     * Clones the underlying node and wraps the copy.
     *
     * @see org.w3c.dom.Node#cloneNode(boolean)
     */
    @Override
    public Node cloneNode(boolean deep)
    {
        JavaScriptObject jsClone = XMLParserImplProxy.cloneNode(getJsObject(), deep);

        return new TextImpl(jsClone, ownerDocument);
    }

    /**
     * Per org.w3c.dom, this node keeps the text before offset and the returned node holds the
     * rest. For "abcdef" at offset 2, this node keeps "ab" and "cdef" is returned.
     */
    public Text splitText(int offset)
    {
        try
        {
            clearCharacterData();
            return new TextImpl(XMLParserImplProxy.splitText(getJsObject(), offset),
                    ownerDocument);
        }
        catch (JavaScriptException e)
        {
            return (Text) handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
        }
    }

    /**
     * serializes the TextNode, escaping the special XML characters
     *
     * @return string - xml string output
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder();

        // split on the special XML characters
        String data = getData();
        // The lookahead splits before each special character so that it starts its segment. Limit
        // -1 keeps trailing empty strings, which the loop skips. For a<b&c the segments are a, <b
        // and &c, giving a&lt;b&amp;c.
        String[] segments = data.split("(?=[&<>'\"])", -1);

        for (int i = 0; i < segments.length; i++)
        {
            String segment = segments[i];
            if (segment.length() == 0)
                continue;
            else if (segment.charAt(0) == '&')
                buf.append("&amp;").append(segment.substring(1));
            else if (segment.charAt(0) == '\"')
                buf.append("&quot;").append(segment.substring(1));
            else if (segment.charAt(0) == '\'')
                buf.append("&apos;").append(segment.substring(1));
            else if (segment.charAt(0) == '<')
                buf.append("&lt;").append(segment.substring(1));
            else if (segment.charAt(0) == '>')
                buf.append("&gt;").append(segment.substring(1));
            else buf.append(segment);
        }

        return buf.toString();
    }

    /**
     * Returns true only for text that is all whitespace, by trim, and whose parent has at least
     * one element child. Detached text returns false.
     */
    public boolean isElementContentWhitespace()
    {
        if ((parentNode != null) && (getData().trim().isEmpty()))
        {
            ElementImpl firstChildElement = parentNode.getFirstChildElement();
            return (firstChildElement != null);
        }
        else
        {
            return false;
        }
    }

    public String getWholeText()
    {
        throw new UnsupportedOperationException();
    }

    public Text replaceWholeText(String content)
    {
        throw new UnsupportedOperationException();
    }
}

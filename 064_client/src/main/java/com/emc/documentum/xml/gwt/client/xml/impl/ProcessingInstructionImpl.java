package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * The implementation of the
 * {@code org.w3c.dom.ProcessingInstruction} interface for the
 * {@code XMLParserImpl} parser.
 */
class ProcessingInstructionImpl extends NodeImpl implements ProcessingInstruction
{
    /**
     * Wraps the given JavaScript processing instruction.
     *
     * @param jsPI the JavaScript processing instruction
     * @param ownerDocument the document the node belongs to
     */
    ProcessingInstructionImpl(JavaScriptObject jsPI, DocumentImpl ownerDocument)
    {
        super(jsPI, ownerDocument, ProcessingInstruction.PROCESSING_INSTRUCTION_NODE);
    }

    /**
     * Clones the underlying node and wraps the copy.
     *
     * @see org.w3c.dom.Node#cloneNode(boolean)
     */
    @Override
    public Node cloneNode(boolean deep)
    {
        // The clone belongs to the same document and has no parent.
        JavaScriptObject jsClone = XMLParserImplProxy.cloneNode(getJsObject(), deep);

        return new ProcessingInstructionImpl(jsClone, ownerDocument);
    }

    public String getData()
    {
        return XMLParserImplProxy.getData(getJsObject());
    }

    public String getTarget()
    {
        return XMLParserImplProxy.getTarget(getJsObject());
    }

    /**
     * A processing instruction's text content and node value are both its data, as org.w3c.dom
     * defines.
     */
    @Override
    public String getTextContent()
    {
        return getData();
    }

    /**
     * Set the content of this processing instruction.
     *
     * @param data the content to be set into the processing instruction.
     */
    public void setData(String data)
    {
        try
        {
            XMLParserImplProxy.setData(getJsObject(), data);
        }
        catch (JavaScriptException e)
        {
            // Errors from the JavaScript setter are reported as INVALID_CHARACTER_ERR.
            handleJavaScriptException(e, DOMException.INVALID_CHARACTER_ERR);
        }
    }

    @Override
    public String getNodeValue()
    {
        return getData();
    }

    @Override
    public String toString()
    {
        return XMLUtilsImpl.IMPL.toStringImpl(this);
    }
}

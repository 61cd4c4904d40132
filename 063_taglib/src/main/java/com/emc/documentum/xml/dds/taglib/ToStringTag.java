package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.w3c.dom.Node;

/**
 * A tag that writes the string form of the context Node
 */
public class ToStringTag extends AbstractTag
{    
    @Override
    public int performStartTag() throws JspException
    {
        try 
        {
            JspWriter jspWriter = pageContext.getOut();
            // The output of Node.toString() depends on the DOM implementation. A null context node
            // writes nothing.
            Node contextNode = TagHelper.getContextNode(pageContext);
            if (contextNode != null) 
            {
                //TODO: provide a more efficient solution for large nodes; via SAX and DOMSerializer.serialize()
                jspWriter.write(contextNode.toString());
            }
            // The tag body is never evaluated.
            return SKIP_BODY;
        }
        catch (Exception e)
        {
            // Any failure, including a writer error, is logged and then rethrown wrapped in a
            // JspException.
            LogCenter.exception(this, e);
            throw new JspException(e);
        }
    }

    public int doEndTag() throws JspException
    {
        // The rest of the page is still processed.
        return EVAL_PAGE;
    }
}

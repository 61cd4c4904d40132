package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * Assigns input to be used as input port of XProcTag
 * @dds.icon inputPort.gif
 * @dds.tag xhive:input Assigns input to be used as input port in XProcTag.
 */
public class XProcInputTag
    extends AbstractBodyTag 
{
    public int performStartTag() throws JspException
    {
        // Without uri the body is buffered and becomes the input in doAfterBody; with uri the body
        // is skipped and the input is added at once.
        if(uri == null)
        {
            // Without a uri the body content is used as input.
            return EVAL_BODY_BUFFERED;
        }
        // The top of the stack is the configuration of the innermost enclosing XProcTag.
        XProcTag.XProcConfiguration xprocConfiguration = TagHelper.getXProcConfigurationStack(pageContext).peek();
        // Each Input carries either a uri or inline content, with the other left null.
        xprocConfiguration.getInputs().add(new 
                XProcTag.Input(port, uri, null));            
        return SKIP_BODY;
    }
     
    public int doAfterBody() throws JspException
    {
        XProcTag.XProcConfiguration xprocConfiguration = TagHelper.getXProcConfigurationStack(pageContext).peek();        
        try
        {
            BodyContent body = getBodyContent();
            if(body == null)
            {
                // Reported as error 453 when there is no buffered body.
                throw new JspException(TaglibException.lookupMessage(TaglibException.XPROCTAG_EMPTY_INPUT));
            }
            // The evaluated body text is used as the inline port content.
            xprocConfiguration.getInputs().add(new 
                XProcTag.Input(port, null, body.getString()));
            return SKIP_BODY;
        }
        catch(Exception e)
        {
            LogCenter.exception(this, e);
            throw new JspException(e);
        }
    }
    
    public int doEndTag() throws JspException
    {        
        // port and uri are cleared so a reused handler does not add an input for a stale port.
        reset();
        return EVAL_PAGE;
    }
    
    /**
    * Releases the resources that this JSP tag was holding.
    * This method also calls release method of the superclass.
    */
    public void release()
    {
        super.release();        
        reset();
    }
    
    /**
     * Sets the url to be assigned as input to a given 'port'
     * @param uri the url
     * @dds.attribute required="no" rtexprvalue="yes"
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
    
    /**
     * Sets the input port name (should be the same value as in p:pipeline/p:input/@port)
     * @param port the name of the input port that the passed value will be mapped to
     * @dds.attribute required="yes" rtexprvalue="no"
     */
    public void setPort(String port) {
        this.port = port;
    }
    
    public String getPort() {
        return port;
    }
    
    private String uri;
    private String port;

    private void reset()
    {
        uri = null;
        port = null;        
    }
}

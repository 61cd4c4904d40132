package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;
import com.xhive.dom.interfaces.XhiveBlobNodeIf;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.w3c.dom.Node;

/**
 * Performs transformation of XForm definition
 * @dds.icon transform.gif
 * @dds.tag xhive:xforms Generates XForms code.
 */
public class XFormsTag extends AbstractTag
{
    /**
     * Performs the tag processing:<br>
     * <ul>
     *   <li>retrieves context documnt or the one refered by uri field
     *   <li>makes sure this is a library
     *   <li>transforms the form instance to emc xforms javascript object model and writes it out
     * </ul>
     */
    public int performStartTag() throws JspException
	{
		try
		{
		    //1. get xform xml
            Node result = null;
            if(uri == null)
            {
                result = TagHelper.getContextNode(pageContext);
            }
            else
            {
                result = TagHelper.getNodeFromURI(pageContext, uri);
            }
            if(result == null)
            {
                throw new JspException(TaglibException.lookupMessage(TaglibException.XFORMSTAG_NO_LIBRARY));
            }
            // The target must be a library holding the form document and its resource files, not a
            // document itself.
            if(!(result instanceof XhiveLibraryIf))
            {
                throw new JspException(TaglibException.lookupMessage(TaglibException.XFORMSTAG_NOT_A_LIBRARY));                
            }

            XhiveLibraryIf xformsLibrary = (XhiveLibraryIf) result;
            // The form is always the child named form.xfm, and it must be a document.
            XhiveLibraryChildIf xformsDocument = xformsLibrary.get("form.xfm");//TODO make it a constant
            if(xformsDocument == null || !(xformsDocument instanceof XhiveDocumentIf))
            {
                throw new JspException(TaglibException.lookupMessage(TaglibException.XFORMSTAG_NO_XFM));                                
            }
            String xformString = (xformsDocument).toString();
            // Escaped because it is emitted inside a double-quoted JavaScript literal.
            xformString = escape(xformString);
            
            //2. get stringresourse for given locale if available or null
            String stringsString = null;
            // A null or empty locale skips the resources, and the one-argument constructor is
            // emitted.
            if(locale != null && locale.length() != 0)
            {
                // For locale "nl" this looks up "nl_resource.properties".
                XhiveLibraryChildIf stringsBlob = xformsLibrary.get(this.locale + "_" + "resource.properties"); // TODO make it a constant
                // A missing child or one that is not a blob is treated as having no resources.
                if(!(stringsBlob instanceof XhiveBlobNodeIf))
                {
                    stringsBlob = null;
                }
                if(stringsBlob != null)
                {
                    InputStream is = ((XhiveBlobNodeIf)stringsBlob).getContents();
                    ByteArrayOutputStream blobBaos = new ByteArrayOutputStream();
                    int c;
                    while((c = is.read()) != -1)
                    {
                        blobBaos.write(c);
                    }
                    is.close();                    
                    // Bytes are decoded with the platform default charset.
                    stringsString = new String(blobBaos.toByteArray());
                    stringsString = escape(stringsString);
                }
            }
            
            //3. generate code and write output            
            String formId = "form_" + Math.round(Math.random() * 100000);
            // formId is "form_" plus a whole number from 0 to 100000, e.g. "form_4217"; it is used
            // as the div id and passed to form.add.
            JspWriter jspWriter = pageContext.getOut();
            jspWriter.write("<div id='"+ formId + "'>\n");
                jspWriter.write("<script type='text/javascript'>\n");
                    // initFormula is only defined here; this output never calls it.
                    jspWriter.write("function initFormula() {\n");
                        jspWriter.write("var xform = \"" + xformString +"\";\n");
                        if(stringsString == null)
                        {
                            jspWriter.write("var form = new emc.xforms.XFormsDocument(xform);\n");
                        }
                        else
                        {
                            jspWriter.write("var strings = \"" + stringsString + "\";\n");
                            jspWriter.write("var form = new emc.xforms.XFormsDocument(xform, strings);\n");
                        }
                        jspWriter.write("var formId = \"" + formId + "\";\n");
                        jspWriter.write("form.add(formId);\n");
                    jspWriter.write("}\n"); // end of xform
                jspWriter.write("</script>\n");
            jspWriter.write("</div>\n");
		}
		catch(Exception e)
		{
		    LogCenter.exception(this, e);
			throw new JspException(e);
		}
		return SKIP_BODY;
	}
    
    public int doEndTag() throws JspException
    {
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
     * Sets the URI expression, pointing to the document to be transformed.
     * If the URI expression is omited, the current context node will be transformed.
     * @dds.attribute required="no" rtexprvalue="yes"
     */
    public void setUri(String uri) 
	{
		this.uri = uri;
	}

	/**
	 * Returns the URI expression
     * @return the URI expression 
	 */
	public String getUri() 
	{
		return this.uri;
	}
    
    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    private void reset()
    {
        this.uri = null;
        this.locale = null;
    }
    
    // Escapes a value for use inside a double-quoted JavaScript string literal.
    private String escape(String s)
    {
        // Backslashes are doubled first so the backslashes added by later replacements are not
        // doubled again; a"b becomes a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }
    
	private String uri;
    private String locale;
}

/*
 * Resolves the uri attribute to a DOM node through TagHelper and stores it as the page's context
 * node for later tags, writing no output. A missing uri, or a URI that resolves to no node, raises
 * a JspException; the uri is cleared after the end tag and on release.
 */
package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;

import javax.servlet.jsp.JspException;

import org.w3c.dom.Node;

/**
 * A tag that sets the context node to the node found at the given URI.
 */
public class ContextNodeTag extends AbstractTag
{
   private String uri;

   /*
   * ---------- implementation of Tag interface ----------
   *
   */

   public int performStartTag() throws JspException
   {
      if (this.uri == null)
      {
         throw new JspException (TaglibException.lookupMessage(TaglibException.CONTEXTNODETAG_NO_CONTEXTNODEPATH));
      }
      // Failures inside this block, including the no-node JspException, are logged and then
      // wrapped in a new JspException; the missing-uri check above sits outside it and is thrown
      // without logging.
      try
      {
         final Node result = TagHelper.getNodeFromURI(this.pageContext, this.uri);

          if (result == null) {
              throw new JspException(TaglibException.lookupMessage(TaglibException.CONTEXTNODETAG_NO_CONTEXTNODE));
          }
          // set the context node
          TagHelper.setContextNode(this.pageContext, result);

         return SKIP_BODY;
      }
      catch (Exception e)
      {
          LogCenter.exception(this,"exception occurred on setting the context node", e);
         throw new JspException(e);
      }
   }

    public int doEndTag() throws JspException
    {
        reset();
        return EVAL_PAGE;
    }

    /*
    * ---------- tag lifecycle ----------
    *
    */

    public void release()
    {
        super.release();
        reset();
    }

    /*
    * ---------- tag attributes ----------
    *
    */

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public String getUri()
    {
        return this.uri;
    }

    /*
    * ---------- internal implementation ----------
    *
    */

    private void reset()
    {
        this.uri = null;
    }
}

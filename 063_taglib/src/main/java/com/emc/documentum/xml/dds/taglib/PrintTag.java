/*
 * Evaluates its body into a buffer and, after one pass, copies it to the enclosing writer and
 * clears the buffer; through AbstractBodyTag the body is skipped once an earlier tag has recorded
 * a throwable.
 */
package com.emc.documentum.xml.dds.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * A tag that renders the body.
 */
public class PrintTag extends AbstractBodyTag
{

   /*
   * ---------- implementation of Tag interface ----------
   *
   */

   public int performStartTag() throws JspException
   {
      // always evaluate body
      return EVAL_BODY_BUFFERED;
   }


    public int doAfterBody() throws JspException
   {
      try
      {
         this.bodyContent.writeOut(this.bodyContent.getEnclosingWriter());
      }
      catch (IOException e)
      {
         throw new JspException(e);
      }

      this.bodyContent.clearBody();
      return SKIP_BODY;
   }

    public int doEndTag() throws JspException {
       return EVAL_PAGE;
    }


}

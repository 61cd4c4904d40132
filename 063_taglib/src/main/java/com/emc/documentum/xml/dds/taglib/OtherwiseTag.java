package com.emc.documentum.xml.dds.taglib;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.w3c.dom.Node;

/**
 * Class implementing the otherwise tag, which acts as the last sibling
 * element to a when tag.  It is evaluated only if none of the when
 * clauses within the choose node acted on their conditional.
 */
public class OtherwiseTag extends AbstractBodyTag
{
    // cached values to be restored:
    private Vector oldResultSet;
    private Node oldContextNode;

    /**
     * Captured at the start so doAfterBody can mark the enclosing choose as evaluated.
     */
    private ChooseTag xhiveChooseTag;

   /*
   * ---------- implementation of Tag interface ----------
   *
   */

   public int performStartTag() throws JspException
   {
      // cache the old result set and context node values
      this.oldResultSet = TagHelper.getResultSet(this.pageContext);
      this.oldContextNode = TagHelper.getContextNode(this.pageContext);

      // getParent returns only the direct parent, so this tag must sit immediately inside a
      // ChooseTag, otherwise message 801 is raised.
      Tag xhiveChooseTag = getParent();

      if ((xhiveChooseTag != null) && (xhiveChooseTag instanceof ChooseTag))
      {
         this.xhiveChooseTag = (ChooseTag) xhiveChooseTag;

         // skip the body if it was already evaluated inside of ChooseTag
         return this.xhiveChooseTag.isEvaluated() ? SKIP_BODY : EVAL_BODY_BUFFERED;
      }
      else
      {
         // tag must be inside of a choose tag
         throw new JspException(TaglibException.lookupMessage(TaglibException.OTHERWISETAG_NO_CHOOSETAG));
      }

   }


    public int doAfterBody() throws JspException
   {
      // Set before the output is written, so the choose counts as evaluated even if writeOut
      // fails.
      this.xhiveChooseTag.setEvaluated(true);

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


    public int doEndTag() throws JspException
    {
        // restore the old result set and context node values to what
        // was cached for this element
        TagHelper.setResultSet(this.pageContext, this.oldResultSet);
        // Restores the values cached at the start, undoing changes made inside the body. It also
        // runs when the body was skipped.
        TagHelper.setContextNode(this.pageContext, this.oldContextNode);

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
   * ---------- internal implementation ----------
   *
   */

   private void reset()
   {
      this.oldResultSet = null;
      this.oldContextNode = null;
      // Drops the parent reference so a reused handler does not keep the previous ChooseTag.
      this.xhiveChooseTag = null;
   }
}

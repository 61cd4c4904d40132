package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import org.w3c.dom.Node;

/**
 * A tag that evaluates the body once for every node in the current result set.
 */
public class ForEachTag extends AbstractBodyTag
{
   // cached values to be restored at the end tag:
   private Vector oldResultSet;
   /**
    * The result set cached here is both the set being iterated and the value restored in doEndTag.
    */
   private Node oldContextNode;

   // managing the iteration
   private Iterator iterator;
   /**
    * Set by breakLoop. doAfterBody checks it so no further pass starts.
    */
   private boolean broken;

    /**
     * Discards the output buffered so far in the current pass. Anything the body writes after this
     * call in the same pass is still emitted. bodyContent exists only while the body is being
     * evaluated.
     */
    public void breakLoop() throws JspException
    {
        broken = true;
        // clear the whole body result
        this.bodyContent.clearBody();
    }

    /*
    * ---------- implementation of Tag interface ----------
    *
    */

   public int performStartTag() throws JspException
   {

      // remember the current result set and context node
      this.oldResultSet = TagHelper.getResultSet(this.pageContext);
      this.oldContextNode = TagHelper.getContextNode(this.pageContext);

      try
      {
         // find out if we need to evaluate the body at all
         if (this.oldResultSet != null)
         {
            this.iterator = this.oldResultSet.iterator();

            // An empty result set skips the body and leaves the context node unchanged.
            if (!this.iterator.hasNext())
            {
               // don't evaluate body at all if there is no value
               // in the result set
               return SKIP_BODY;
            }
            // set the context node to the first value of result set
            try
            {
                // Every element must be a Node, otherwise message 503 is raised. Here that
                // exception is caught by the outer handler, logged, and wrapped again.
                TagHelper.setContextNode(this.pageContext, (Node) this.iterator.next());
                return EVAL_BODY_BUFFERED;
            }
            catch (ClassCastException e)
            {
                throw new JspException(TaglibException.lookupMessage(TaglibException.FOREACHTAG_NO_NODESETRESULT));
            }
         }
      }
      catch (Exception e)
      {
          LogCenter.exception(this, e);
         throw new JspException(e);
      }
      // A null result set also skips the body.
      return SKIP_BODY;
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

      // Clearing the buffer after each pass makes sure each pass's output is written only once.
      this.bodyContent.clearBody();

      if (!this.broken && this.iterator.hasNext())
      {
         try
         {
            // set the context node to the next value of result set
            TagHelper.setContextNode(this.pageContext, (Node) this.iterator.next());
            return EVAL_BODY_BUFFERED;
         }
         catch (ClassCastException cce)
         {
            // Here, unlike the start tag, the 503 exception is thrown without being logged.
            throw new JspException(TaglibException.lookupMessage(TaglibException.FOREACHTAG_NO_NODESETRESULT));
         }
      }
      else
      {
         return SKIP_BODY;
      }
   }



    public int doEndTag() throws JspException
    {
        // re-set the original result set and context node
        TagHelper.setResultSet(this.pageContext, this.oldResultSet);
        // This undoes any change the body's tags made to the result set or context node. It also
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
      this.iterator = null;
      this.broken = false;
   }
}

/*
 * Buffers its body and copies it unchanged to the enclosing writer, while holding the evaluated
 * flag that child tags read and set; OtherwiseTag, for instance, skips its body once the flag is
 * true and sets it after rendering. The flag is cleared in doEndTag and release, so each use of
 * the tag starts with it false.
 */
package com.emc.documentum.xml.dds.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * Class implementing the choose tag, which acts on a simple
 * conditional evaluation.
 */

public class ChooseTag extends AbstractBodyTag
{
   private boolean evaluated;

   /*
   * ---------- implementation of Tag interface ----------
   *
   */

   public int performStartTag()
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

        // Clearing the buffer after writeOut keeps the content from being written a second time.
        this.bodyContent.clearBody();
        return SKIP_BODY;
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

   public boolean isEvaluated()
   {
      return this.evaluated;
   }

   public void setEvaluated(boolean evaluated)
   {
      this.evaluated = evaluated;
   }

   /*
   * ---------- internal implementation ----------
   *
   */

   private void reset()
   {
      this.evaluated = false;
   }
}

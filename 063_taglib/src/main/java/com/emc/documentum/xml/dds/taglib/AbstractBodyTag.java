package com.emc.documentum.xml.dds.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * A base class for DDS tags with a body that skip their processing once an earlier tag has failed.
 */
public abstract class AbstractBodyTag extends BodyTagSupport implements TryCatchFinally
{
   /**
    * Once any tag on the page has recorded a throwable in doCatch, this tag and every later one
    * skip their bodies. Subclasses put their own start logic in performStartTag.
    */
   public int doStartTag() throws JspException
   {
      Throwable throwable = TagHelper.getThrowable(this.pageContext);

      if (throwable != null)
      {
         // an exception occurred before
         return SKIP_BODY;
      }
      return performStartTag();
   }

   /**
    * Start tag processing, only called when no exception occurred before.
    */
   protected abstract int performStartTag() throws JspException;

   public void release()
   {
      super.release();
   }

   /**
    * @see TryCatchFinally#doCatch
    */
   public void doCatch(Throwable throwable) throws Throwable
   {
      // The throwable is stored and not rethrown, so the page goes on rendering and later tags see
      // the failure.
      TagHelper.setThrowable(this.pageContext, throwable);
   }

   /**
    * @see TryCatchFinally#doFinally
    */
   public void doFinally()
   {
   }

}

/*
 * Writes one HTML img element whose src requests BlobServlet with the tag's uri as the uri query
 * parameter, and adds an alt attribute when alt is set; both values pass through escapeAttribute.
 * Through AbstractTag, nothing is written once an earlier tag has recorded a throwable. reset
 * clears both attributes after doEndTag and on release, so a reused handler starts empty.
 */
package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * A tag that renders an image referring to the blob at the given URI.
 */
public class BlobTag extends AbstractTag
{

   private String uri;
    private String alt;

   public int performStartTag() throws JspException
   {
      // The missing-uri JspException thrown below is also caught here, so it reaches the page
      // logged and wrapped inside a second JspException.
      try
      {
         if (this.uri == null)
         {
            throw new JspException(TaglibException.lookupMessage(TaglibException.BLOBTAG_NO_URI));
         }
          JspWriter out = this.pageContext.getOut();
          String altText = "";
          // An alt that is null or empty produces no alt attribute at all.
          if((this.alt != null) && (!"".equals(this.alt))){
              altText = "alt=\""+escapeAttribute(this.alt)+"\"";
          }
          // Both values are escaped so a quote cannot end the attribute early. For example, uri
          // x"&y is written as src="BlobServlet?uri=x&quot;&amp;y".
          out.write("<img " + altText + " src=\"BlobServlet?" + "uri" + "=" + escapeAttribute(this.uri) + "\">");

         return SKIP_BODY;
      }
      catch (Exception e)
      {
          LogCenter.exception(this, e);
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

    public String getAlt(){
        return this.alt;
    }

    public void setAlt(String alt){
        this.alt = alt;
    }

    /*
    * ---------- internal implementation ----------
    *
    */

    private void reset()
    {
        this.uri = null;
        this.alt = null;
    }

    /**
     * Replaces the five characters that could end or open markup inside a quoted attribute with
     * entities, and copies all others unchanged; for example a'b<c becomes a&#39;b&lt;c. The value
     * must not be null.
     */
    private static String escapeAttribute(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

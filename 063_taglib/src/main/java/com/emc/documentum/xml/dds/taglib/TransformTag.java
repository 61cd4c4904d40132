package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.util.internal.URIUtils;
import com.xhive.dom.interfaces.XhiveBlobNodeIf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * This tag outputs the result of a transformation on the current context node.
 * @dds.icon transform.gif
 * @dds.tag xhive:transform An XSLT transformation.
 */
public class TransformTag extends AbstractTag
{
    
    /**
     * Retrieves a map of xsls stylesheets from the Session.
     *
     * @return A map of compiled stylesheets.
     */
    private Map<String, Templates> getTemplatesMap()
    {
        /* First get the session tag and get the stylesheets from that */
        Tag parentTag = this.getParent();
        Tag sessionTag = null;
        // Walks every ancestor and keeps overwriting the match, so the outermost enclosing
        // SessionTag supplies the stylesheet map.
        while(parentTag != null)
        {
            if(parentTag instanceof SessionTag)
            {
                sessionTag = (SessionTag) parentTag;
            }
            parentTag = parentTag.getParent();
        }
        if(sessionTag != null)
        {
            return ((SessionTag) sessionTag).getTransformerMap();
        } 
        else
        {
            //Should never happen
            System.out.println("This should never happen!");
            // A fresh map is returned each call, so a stylesheet compiled without a SessionTag is
            // not cached and is compiled again on every use.
            return new HashMap<String,Templates>();
        }
    }

    /**
     * This method should use the resultContext to apply the transformation to the ContextNode.
     *
     * @return SKIP_BODY
     * @throws JspException
     */
    public int performStartTag() throws JspException
    {
        // The style URI is required, so it is checked before any node lookup.
        if (styleURI == null)
        {
            throw new JspException(
                    TaglibException.lookupMessage(TaglibException.TRANSFORMTAG_NO_STYLE_SPECIFIED));
        }
        try
        {
            Node contextNode = null;
            if (uri == null)
            {
                contextNode = TagHelper.getContextNode(pageContext);
            } else
            {
                contextNode = TagHelper.getNodeFromURI(pageContext, uri);
            }
            if (contextNode == null)
            {
                throw new JspException(TaglibException.lookupMessage(TaglibException.TRANSFORMTAG_NOTHING_TO_TRANSFORM));
            }

            // Blob nodes are rejected before any stylesheet lookup or compilation takes place.
            if (contextNode instanceof XhiveBlobNodeIf)
            {
                throw new JspException(TaglibException.lookupMessage(TaglibException.TRANSFORMTAG_CONTENT_WRONG_TYPE));
            }        

            Map<String, Templates> templatesMap = this.getTemplatesMap();
            // The cache key is the exact styleURI string, so two different spellings of one
            // stylesheet are compiled and cached separately.
            Templates template = templatesMap.get(styleURI);
            // One resolver and one listener per request, bound to this page context, are used both
            // for compiling and for transforming.
            URIResolver uriResolver = new MyURIResolver(pageContext);
            XSLTErrorListener errorListener = new XSLTErrorListener();

            if (template == null)
            {
                Source style = null;
                if (styleURI != null)
                {
                    Node styleNode = TagHelper.getNodeFromURI(pageContext, styleURI);
                    // styleURI is given as the system ID so that relative xsl:import/xsl:include
                    // hrefs reach MyURIResolver with it as their base.
                    if (styleNode != null)
                    {
                        style = new DOMSource(styleNode, styleURI);
                    }
                }
                if (style == null)
                {
                    throw new JspException(TaglibException.lookupMessage(TaglibException.TRANSFORMTAG_NO_STYLE_SOURCE));
                }
                //Create template
                TransformerFactory factory = TransformerFactory.newInstance();
                factory.setURIResolver(uriResolver);
                factory.setErrorListener(errorListener);
                // Compiled once and shared through the session map; JAXP Templates may be used by
                // several threads, Transformers may not.
                template = factory.newTemplates(style);

                //Insert the template into the map
                synchronized (templatesMap)
                {
                    // The map itself is the lock. The lookup above is not locked, so concurrent
                    // first requests may each compile, and the last put stays.
                    templatesMap.put(styleURI, template);
                }
            }
            //Create transformer
            Transformer transformer = template.newTransformer();
            // Set again on every Transformer because a cached Templates may have been compiled in
            // another request; document() calls must resolve against this page context.
            transformer.setURIResolver(uriResolver);
            transformer.setErrorListener(errorListener);

            //Transform
            StringWriter writer = new StringWriter();
            // The result is buffered in full, so a transformation that fails writes nothing to the
            // page.
            StreamResult result = new StreamResult(writer);
            DOMSource data = new DOMSource(contextNode);
            transformer.transform(data, result);

            //Write the transformation to the output stream.
            JspWriter jspWriter = pageContext.getOut();
            // With no JspWriter the result is discarded.
            if (jspWriter != null) jspWriter.print(writer.toString());
            return this.SKIP_BODY;
        } catch (Exception e)
        {
            // Every failure, including the JspExceptions thrown above, is logged and wrapped in a
            // new JspException.
            LogCenter.exception(this, e);
            throw new JspException(e);
        }
    }

    public int doEndTag() throws JspException
    {        
        // Attributes are cleared after each use so a reused handler does not carry styleURI or uri
        // into its next use.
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
     * Specifies the style URI (absolute URL, webapp relative URL or XPath expression) of the XSL document
     * (XHive style tag).
     * @dds.attribute required="yes" rtexprvalue="yes"
     */
    public void setStyleURI(String styleURI)
    {
        this.styleURI = styleURI;
    }

    /**
     * Gets the style URI.
     *
     * @return the style URI
     */
    public String getStyleURI()
    {
        return this.styleURI;
    }

    /**
     * Gets the URI.
     *
     * @return the URI
     */
    public String getUri()
    {
        return this.uri;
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
    private String styleURI;
    private String uri;

    private void reset()
    {
        this.styleURI = null;
        this.uri = null;        
    }

    /**
     * Resolves xsl:import, xsl:include and document() hrefs against their base, then loads the
     * target as a node through TagHelper in the page context.
     */
    private static class MyURIResolver
            implements URIResolver
    {

        PageContext pageContext;

        public MyURIResolver(PageContext pageContext)
        {
            this.pageContext = pageContext;
        }

        public Source resolve(String href, String base)
                throws TransformerException
        {
            try
            {
                String uri = URIUtils.resolve(href, base);
                Node styleNode = TagHelper.getNodeFromURI(pageContext, uri);
                return new DOMSource(styleNode, uri);
            } catch (URISyntaxException e)
            {
                // URIResolver may only throw TransformerException, so each checked exception is
                // wrapped with its cause kept; XSLTErrorListener.error checks that cause.
                throw new TransformerException(e);
            } catch (DDSException e)
            {
                throw new TransformerException(e);
            } catch (JspException e)
            {
                throw new TransformerException(e);
            }
        }
    }

    /**
     * Collects every reported problem with its stack trace. Fatal errors always abort with the
     * whole log; plain errors abort only when caused by a MyURIResolver failure.
     */
    private static class XSLTErrorListener
            implements ErrorListener
    {

        /**
         * One listener is created per performStartTag, so the log covers a single compile and
         * transform.
         */
        final StringBuffer messageLog = new StringBuffer();

        public void warning(TransformerException exception)
                throws TransformerException
        {
            appendMessage(exception);
        }

        public void fatalError(TransformerException exception)
                throws TransformerException
        {
            appendMessage(exception);

            throw new TransformerException(
                    messageLog.toString(),
                    exception.getLocator());
        }

        public void error(TransformerException exception)
                throws TransformerException
        {
            appendMessage(exception);

            Throwable cause = exception.getCause();
            // These are the causes MyURIResolver wraps; any other recoverable error is only logged
            // and the transformation continues.
            if (cause instanceof URISyntaxException
                    || cause instanceof DDSException
                    || cause instanceof JspException)
            {
                throw new TransformerException(
                        messageLog.toString(),
                        exception.getLocator());
            }
        }

        private void appendMessage(Exception exception)
        {
            StringWriter sw = new StringWriter();
            exception.printStackTrace(new PrintWriter(sw));
            messageLog.append(sw.toString());
        }
    }
}

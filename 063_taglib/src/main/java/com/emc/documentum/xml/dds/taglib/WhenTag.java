package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.w3c.dom.Node;

/**
 * This tag is nested within a choose tag. Its body is evaluated if the first
 * value of the current result set (or the test() method of the given class) is true,
 * unless a preceding tag within the same choose tag has already been evaluated.
 * @dds.icon when.gif
 * @dds.tag xhive:when When
 */
public class WhenTag extends AbstractBodyTag
{

    private Vector oldResultSet;
    private Node oldContextNode;
    private Iterator iterator;
    private ChooseTag xhiveChooseTag;
    private String className;

    /**
     * The result set and context node are saved before any early return, so doEndTag always
     * restores them, even when the body is skipped.
     */
    public int performStartTag() throws JspException
    {
        //Remember result set.
        oldResultSet = TagHelper.getResultSet(pageContext);
        oldContextNode = TagHelper.getContextNode(pageContext);

        //Get enclosing chooseTag.
        Tag parent = this.getParent();
        // Without an enclosing ChooseTag the tag acts as a plain conditional: no short-circuit and
        // nothing is marked as evaluated.
        if (parent != null && parent instanceof ChooseTag)
        {
            xhiveChooseTag = (ChooseTag) parent;
            // An earlier sibling already matched, so this one is skipped without running its test.
            if (xhiveChooseTag.isEvaluated()) return this.SKIP_BODY;
        }
        try
        {
            // A class name takes precedence; the result set is then not consulted.
            if(className != null)
            {
                Class c = null;
                try
                {
                    c = Class.forName(className);
                    Class parameter = Class.forName("org.w3c.dom.Node");
                    Class[] parameters = new Class[1];
                    parameters[0] = parameter;
                    // getMethod finds only a public test(Node), inherited ones included; a Boolean
                    // wrapper return type is rejected with 704.
                    Method method = c.getMethod("test", parameters);
                    Class type = method.getReturnType();
                    if(type != Boolean.TYPE)
                    {                        
                        throw new JspException(TaglibException.lookupMessage(TaglibException.WHENTAG_NO_BOOLEANMETHOD));
                    }
                    // Needs a public no-argument constructor; a new instance is made for every
                    // evaluation.
                    Object o = c.newInstance();

                    Object[] args = new Object[1];
                    Node contextNode = TagHelper.getContextNode(pageContext);
                    if(contextNode != null)
                    {
                        args[0] = contextNode;
                    }
                    else
                    {
                        throw new JspException(TaglibException.lookupMessage(TaglibException.WHENTAG_NO_CONTEXTNODE));
                    }

                    Object result = method.invoke(o, args);
                    
                    // invoke boxes the primitive boolean, so this cast cannot fail.
                    Boolean booleanResult = (Boolean) result;
                    if(booleanResult.booleanValue())
                    {
                        if(xhiveChooseTag != null)
                        {
                            xhiveChooseTag.setEvaluated(true);
                        }
                        return this.EVAL_BODY_BUFFERED;
                    }
                    else
                    {
                        return this.SKIP_BODY;
                    }
                }
                catch(Exception e)
                {
                    // The 704 and 705 JspExceptions above are also caught here, wrapped, and
                    // wrapped again by the outer handler.
                    LogCenter.exception(this, e);
                    throw new JspException(e);
                }
            }
            else
            {
                if (oldResultSet == null)
                {                
                    throw new JspException(TaglibException.lookupMessage(TaglibException.WHENTAG_NO_BOOLEANRESULT));
                }
                // Only the first value decides; a null or empty result set is error 703.
                iterator = oldResultSet.iterator();
                if (!iterator.hasNext())
                {                
                    throw new JspException(TaglibException.lookupMessage(TaglibException.WHENTAG_NO_BOOLEANRESULT));
                }
                try
                {
                    // A first item that is not an XQuery value gives a ClassCastException,
                    // reported as 703.
                    XhiveXQueryValueIf xhiveXQueryValueIf = (XhiveXQueryValueIf) iterator.next();
                    if (xhiveXQueryValueIf.asBoolean())
                    {                    
                        if (xhiveChooseTag != null) xhiveChooseTag.setEvaluated(true);
                        return this.EVAL_BODY_BUFFERED;
                    }
                    return this.SKIP_BODY;
                } catch (ClassCastException e)
                {
                    throw new JspException(TaglibException.lookupMessage(TaglibException.WHENTAG_NO_BOOLEANRESULT));
                }
            }
        }
        catch (Exception e)
        {
            LogCenter.exception(this, e);
            throw new JspException(e);
        }
    }

    /**
     * Writes the body content to the enclosing writer.
     * @return SKIP_BODY
     * @throws JspException
     */
    public int doAfterBody() throws JspException
    {
        try {
            // The body is written out once; SKIP_BODY means it is never evaluated again.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            throw new JspException(e);
        }
        //Clear the previous output.
        bodyContent.clearBody();
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException
    {        
        //Restore old resultSet.
        TagHelper.setResultSet(pageContext, oldResultSet);
        // Any result set or context node changed inside the body does not leak past this tag.
        TagHelper.setContextNode(pageContext, oldContextNode);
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
     * Sets the class name, a class that implements the test() method to evaluate
     *
     * @param className The class name to be evaluated
     * @dds.attribute required="no" rtexprvalue="yes"
     */
    public void setClassName( String className )
    {
        this.className = className;
    }

    /**
     * Gets the class name
     *
     * @return the class name
     */
    public String getClassName()
    {
        return this.className;
    }

    /**
     * The ChooseTag link is cleared too, so a reused handler keeps no reference to an old parent.
     */
    private void reset()
    {
        oldResultSet = null;
        oldContextNode = null;
        iterator = null;
        xhiveChooseTag = null;
        className = null;        
    }
}

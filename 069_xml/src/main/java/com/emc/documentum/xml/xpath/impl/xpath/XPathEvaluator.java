/*
 * Abstract base for XPath evaluation that holds the evaluation context, the result type code and a
 * list of names, all set through setters. Subclasses produce the result in go(), which takes no
 * arguments and so works only from this stored state.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import java.util.List;

public abstract class XPathEvaluator extends XPathComparator implements XPathOperatorEvaluator {

    /**
     * Package-private, not private, so code in this package, subclasses included, can read the
     * context directly; it stays null until setContext is called.
     */
    XPathContext context;

    /**
     * The XPath type of the expression.
     */
    private short resultType;

    private List<QName> names;

    protected XPathEvaluator() {}

    public List<QName> getNames() {
        return names;
    }

    public short getType() {
        return resultType;
    }

    /**
     * Runs the evaluation using whatever the setters stored beforehand.
     */
    abstract public AbstractXPathResult go();

    public void setContext(XPathContext context) {
        this.context = context;
    }

    public void setNames(List<QName> names) {
        this.names = names;
    }

    public void setType(short type) {
        this.resultType = type;
    }
}

/*
 * XPath normalize-space(): takes the argument's string value, or without an argument the context
 * node's string value. It returns that string with its whitespace normalized by XMLUtil.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

public class NormalizeSpace extends XPathEvaluator {

    private final XPathEvaluator expr;

    public NormalizeSpace( XPathEvaluator arg ) {
        expr = arg;
    }

    public AbstractXPathResult go() {
        String string;
        if (expr == null) {
            // if no argument was specified, string defaults to the string-value of the context node
            string = XPathUtils.getStringValue(context.getNode());
        } else {
            // The argument evaluates against whatever context it holds, so the current context is
            // passed on before go.
            expr.setContext(context);
            XPathResult result = expr.go();
            
            string = result.getStringValue();
        }
        return new XPathStringResult(XMLUtil.normalizeWhitespace(string));
    }

}

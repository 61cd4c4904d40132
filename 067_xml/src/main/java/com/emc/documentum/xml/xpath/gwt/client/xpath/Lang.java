/*
 * Evaluates the lang() test. The argument expression is evaluated against the current context and
 * turned into a string. The context node and its ancestors, up to the absolute root, are then
 * searched for an xml:lang attribute.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Lang extends XPathEvaluator
{

    private final XPathEvaluator langExpr;

    public Lang(XPathEvaluator langExpr)
    {
        this.langExpr = langExpr;
    }

    @Override
    public AbstractXPathResult go()
    {
        Node n = context.getNode();
        langExpr.setContext(context);
        AbstractXPathResult res = langExpr.go();
        String target = res.getStringValue();

        // An empty target never matches, so the ancestor walk is skipped.
        if (target.isEmpty())
            return XPathBooleanResult.valueOf(false);

        // Walks from the context node up to the absolute root. The nearest xml:lang on the way
        // decides the result.
        while (n != null)
        {
            NamedNodeMap attrs = n.getAttributes();
            if (attrs != null)
            {
                for (int i = 0, c = attrs.getLength(); i < c; i++)
                {
                    Attr attr = (Attr) attrs.item(i);
                    // Any xml:lang attribute ends the search with its verdict, even a false one.
                    XPathBooleanResult xbr = go(target, attr);
                    if (xbr != null)
                        return xbr;
                }
            }
            n = XPathUtils.oneUp(n, context.getAbsoluteRoot());
        }
        return XPathBooleanResult.valueOf(false);
    }

    /**
     * Returns null for other attributes, so the caller keeps searching, and false for a
     * non-matching xml:lang value.
     */
    private XPathBooleanResult go(String target, Attr attr)
    {
        if (!"xml:lang".equals(attr.getName()))
            return null;

        String lang = attr.getValue();
        // Letter case is ignored in the comparison, so target "EN" matches a value of "en".
        if (target.compareToIgnoreCase(lang) == 0)
        {
            return XPathBooleanResult.valueOf(true);
        }
        else if (lang.length() > target.length())
        {
            int i = lang.indexOf('-');
            // i > 0 stops a value that starts with '-' from matching on an empty prefix.
            if (i > 0 && target.compareToIgnoreCase(lang.substring(0, i)) == 0)
                return XPathBooleanResult.valueOf(true);
        }

        return XPathBooleanResult.valueOf(false);
    }

}

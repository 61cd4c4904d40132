/*
 * Builds XProc XPath extension functions as XPathFunction objects. cwd returns a string function
 * bound to the given namespace context, and calling it yields the current directory URI from
 * Util.getCurrentDirURI.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xpath.impl.XPathContext;
import com.emc.documentum.xml.xpath.impl.XPathFunction;
import com.emc.documentum.xml.xpath.impl.XPathResult;
import com.emc.documentum.xml.xpath.impl.xpath.XPathException;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

/**
 * Implementations of the XProc XPath extension functions.
 */
public final class FormulaEXProcXPathFunctions {

    /**
     * Only static factory methods are offered, so no instances are made.
     */
    private FormulaEXProcXPathFunctions() {
    }


    public static XPathFunction<String> cwd(
            ExtendedNamespaceContext namespaceContext) {

        return new FormulaXPathFunctions.AbstractXProcXPathStringFunction(
                namespaceContext) {

            @Override
            public String execute(XPathContext context, XPathResult[] args) {
                // A null argument array counts as zero arguments. Any argument, as in cwd('x'),
                // raises WRONG_NUMBER_OF_ARGS.
                if (args == null || args.length == 0) {

                    return Util.getCurrentDirURI();
                }
                throw new XPathException(XPathException.WRONG_NUMBER_OF_ARGS,
                        "Zero arguments expected");
            }
        };

    }

}

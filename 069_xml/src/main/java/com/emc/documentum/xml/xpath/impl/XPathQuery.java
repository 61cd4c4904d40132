package com.emc.documentum.xml.xpath.impl;

import com.emc.documentum.xml.xpath.impl.parser.TokenSourceWithLookahead;
import com.emc.documentum.xml.xpath.impl.parser.XPathLexer;
import com.emc.documentum.xml.xpath.impl.parser.XPathParser;
import com.emc.documentum.xml.xpath.impl.parser.XPathTokenFilter;
import com.emc.documentum.xml.xpath.impl.xpath.QName;
import com.emc.documentum.xml.xpath.impl.xpath.SortedUniqueDoubleList;
import com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator;
import com.emc.documentum.xml.xpath.impl.xpath.XPathException;
import com.emc.documentum.xml.xpath.impl.xpath.XPathNodeSetResult;
import com.emc.repackaged.antlr.runtime.ANTLRStringStream;
import com.emc.repackaged.antlr.runtime.CommonTokenStream;
import com.emc.repackaged.antlr.runtime.RecognitionException;
import com.emc.repackaged.antlr.runtime.TokenSource;

import java.util.List;

/**
 * Represents an XPath query so that it may be evaluated.
 */
public class XPathQuery {

    /**
     * XPath string used to create this XPath query.
     */
    private String expression;

    /**
     * Underlying XPath evaluator used for the XPath evaluation.
     */
    private XPathEvaluator transientParsedQuery;

    /**
     * Creates a query for the given XPath expression.
     *
     * @param expression    an XPath query expression.
     */
    public XPathQuery(String expression) {
        this.expression = expression;
    }

    /**
     * Evaluates the XPath query using the specific XPathContext.
     *
     * @param context       the context to use for evaluating the XPath.
     * @return the result of the XPath evaluation.
     */
    public XPathResult execute(XPathContext context) {
        /*
         * ensure context is set
         */
        if (context == null) {
            // A null context is rejected before parsing, so a bad expression with a null context
            // reports code 100, not 1001.
            throw new XPathException(XPathException.INVALID_PARAMETER, "context");
        }
        // Parsing happens once; later calls reuse the cached evaluator.
        parseQuery();
        /*
         * resolve the namespaces
         */
        resolveNamespaces(transientParsedQuery.getNames(), context.getNamespaceContext());
        // The evaluator is shared across calls, and each call replaces the context it holds.
        transientParsedQuery.setContext(context);
        XPathResult x;
        try {
            x = transientParsedQuery.go();
            /*
             * ensure results are sorted if node set
             */
            if (x.getType() == XPathResult.NODESET) {
                x = SortedUniqueDoubleList.sort((XPathNodeSetResult) x);
            }
        } catch (XPathException xpe) {
            // Evaluation errors are rethrown under code 1007 with only the message kept; parse
            // errors use 1001 and unbound prefixes use 1013.
            throw new XPathException(XPathException.QUERY_EXECUTE_ERROR, xpe.getMessage());
        }
        return x;
    }

    /**
     * Returns a string that represents the expression in the XPath query.
     *
     * @return the expression.
     */
    public @Override String toString() {
        return expression;
    }

    /**
     * Parses the query for later evaluation.
     */
    private void parseQuery() {
        // The expression never changes, so the cached parse stays valid.
        if (transientParsedQuery == null) {
            XPathLexer lexer = new XPathLexer(new ANTLRStringStream(expression));
            // Tokens pass from the lexer through the lookahead wrapper and then the filter before
            // reaching the parser.
            TokenSource source = new XPathTokenFilter(new TokenSourceWithLookahead(lexer));
            CommonTokenStream stream = new CommonTokenStream(source);
            XPathParser parser = new XPathParser(stream);
            try {
                transientParsedQuery = parser.query();
            } catch (RecognitionException e) {
                String msg = parser.getErrorMessage(e, XPathParser.tokenNames);
                // When parsing fails, the cache stays null, so every later execute parses again
                // and throws code 1001 again.
                throw new XPathException(XPathException.QUERY_PARSE_ERROR, msg, expression);
            } catch (XPathException e) {
                throw new XPathException(XPathException.QUERY_PARSE_ERROR, e.getMessage(), expression);
            }
            // Names found while parsing are kept so each execute can resolve their prefixes
            // against its own namespace context.
            transientParsedQuery.setNames(parser.getNames());
        }
    }

    /**
     * Resolves the namespace prefixes in the XPath through the namespace context.
     *
     * @param names             the list of prefix/local-name pairs created during XPath parsing.
     * @param namespaceContext  the namespace lookup resource.
     */
    private void resolveNamespaces(List<QName> names, NamespaceContext namespaceContext) {
        if (names != null) {
            // Walks from the last name to the first; if several prefixes are unbound, the error
            // names the last one in the list.
            for (int i = names.size(); i != 0; ) {
                QName qname = names.get(--i);
                String prefix = qname.getPrefix();
                // Unprefixed names are left as they are; no default namespace is applied to them.
                if (prefix.length() != 0) {
                    String namespaceUri = namespaceContext == null ? null : namespaceContext.getNamespaceURI(prefix);
                    // An empty URI counts as unbound, and with no namespace context any prefix
                    // fails.
                    if (namespaceUri == null || namespaceUri.length() == 0) {
                        throw new XPathException(XPathException.PREFIX_ERROR, prefix);
                    }
                    // This is set again on every execute, so a later call with another namespace
                    // context rebinds the same names.
                    qname.setNamespaceUri(namespaceUri);
                }
            }
        }
    }
}

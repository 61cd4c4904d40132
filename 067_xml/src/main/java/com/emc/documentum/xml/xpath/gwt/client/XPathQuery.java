/*
 * Wraps one XPath expression string, parsing it into an XPathEvaluator on the first execute and
 * reusing that evaluator afterwards. Each execute binds the parsed prefixed names to URIs from the
 * context's namespace context, points the evaluator at the context, runs it and puts node-set
 * results in order. Parse and run failures are rethrown as XPathException with the parse or
 * execute code.
 */
package com.emc.documentum.xml.xpath.gwt.client;

import com.emc.documentum.xml.xpath.gwt.client.parser.TokenSourceWithLookahead;
import com.emc.documentum.xml.xpath.gwt.client.parser.XPathLexer;
import com.emc.documentum.xml.xpath.gwt.client.parser.XPathParser;
import com.emc.documentum.xml.xpath.gwt.client.parser.XPathTokenFilter;
import com.emc.documentum.xml.xpath.gwt.client.xpath.OrderedUniqueNodeSet;
import com.emc.documentum.xml.xpath.gwt.client.xpath.QName;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathEvaluator;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathNodeSetResult;

import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class XPathQuery
{
	private final String expression;
	/**
	 * Null until the first successful parse; afterwards it is reused, with its context replaced on
	 * each execute.
	 */
	private XPathEvaluator evaluator;

	public XPathQuery(String expression)
	{
		this.expression = expression;
	}
	
	public XPathResult execute(XPathContext context)
	{
		if (context == null)
			throw new XPathException(XPathException.INVALID_PARAMETER, "context");
			
		// Parsing must come before binding, because the list of names comes from the parser.
		parse();
		
		bindNamespaces(evaluator.getNames(), context.getNamespaceContext());
		evaluator.setContext(context);
		
		try
		{
			XPathResult result = evaluator.go();
			
			if (result.getType() == XPathResult.NODESET)
				result = OrderedUniqueNodeSet.order((XPathNodeSetResult) result);
			
			return result;
		}
		catch (XPathException e)
		{
			throw new XPathException(XPathException.QUERY_EXECUTE_ERROR, e.getMessage());
		}
	}

	@Override
	public String toString()
	{
		return expression;
	}

	private void parse()
	{
		// A failed parse leaves the evaluator null, so the next call parses again and throws
		// again.
		if (evaluator != null)
			return;
	
		XPathLexer lexer = new XPathLexer(new ANTLRStringStream(expression));
		XPathTokenFilter tokens = new XPathTokenFilter(new TokenSourceWithLookahead(lexer));
		CommonTokenStream tokenStream = new CommonTokenStream(tokens);
		XPathParser parser = new XPathParser(tokenStream);

		try
		{
			evaluator = parser.query();
		}
		catch (RecognitionException e)
		{
			String message = parser.getErrorMessage(e, XPathParser.tokenNames);
			throw new XPathException(XPathException.QUERY_PARSE_ERROR, message, expression);
		}
		catch (XPathException e)
		{
			throw new XPathException(XPathException.QUERY_PARSE_ERROR, e.getMessage(), expression);
		}
		
		evaluator.setNames(parser.getNames());
	}
	
	private void bindNamespaces(List<QName> names, NamespaceContext nc)
	{
		if (names == null)
			return;

		// Walks the list from the end. Unprefixed names are skipped, and any prefix that the
		// namespace context cannot map to a non-empty URI raises PREFIX_ERROR.
		for (int i = names.size(); i-- != 0;)
		{
			QName qname = names.get(i);
			String prefix = qname.getPrefix();
			
			if (prefix.length() == 0)
				continue;
			
			String uri = nc == null ? null : nc.getNamespaceURI(prefix);
			if (uri == null || uri.isEmpty())
				throw new XPathException(XPathException.PREFIX_ERROR, prefix);
			
			qname.setNamespaceUri(uri);
		}
	}
}

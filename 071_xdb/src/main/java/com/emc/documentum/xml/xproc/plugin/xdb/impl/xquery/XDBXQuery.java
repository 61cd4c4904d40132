/*
 * Runs an XQuery expression in an XDB session and returns the results lazily as XQueryValue
 * objects. The outer class holds the expression, the namespace context and a variable map that
 * grows with each setVariable call. Each evaluate call builds a new XDBQueryIntern, which gets the
 * open session and sets up a compiler with namespaces, hook methods and a resolver. It then
 * prepares the query, binds the variables, executes it and serves as its own iterator over the
 * engine's results. Each raw result is wrapped in an XDBXQueryValue only when next is called.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.impl.xquery;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQuery;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryException;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryValue;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveNodeIf;
import com.xhive.error.XhiveException;
import com.xhive.query.interfaces.XhivePreparedQueryIf;
import com.xhive.query.interfaces.XhiveXQueryCompilerIf;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * A tumbler {@link XQuery} implementation for XDB XQuery engine.
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class XDBXQuery implements XQuery {

	/**
	 * Compiles and executes the query in its constructor, so compile and execution errors appear
	 * when the object is built. After that it only forwards iteration to the engine's result
	 * iterator; subclasses can add functions or custom variable types through the two protected
	 * hooks.
	 */
	public static class XDBQueryIntern implements IterableIterator<XQueryValue> {

		private final Iterator<? extends XhiveXQueryValueIf> results;

		public XDBQueryIntern(XDBSessionManager sessionManager, XProcConfiguration config, String expression,
				ExtendedNamespaceContext namespaceContext, Map<QName, Object> variables, List<Source> context) {
			// Any exception from session access, compiling, preparing or executing is wrapped in
			// an XQueryException. This includes the XQueryException thrown by
			// getInitialContextItem, which gets wrapped a second time.
			try {
				XhiveSessionIf session = sessionManager.getOpenSession();
				// The context item is checked before the compiler is touched, so a source that is
				// not XDB-based fails before any compile work.
				XhiveNodeIf initialContextItem = getInitialContextItem(context);

				XhiveXQueryCompilerIf compiler = session.getXQueryCompiler();
				setInScopeNamespaces(compiler, namespaceContext);
				setBuiltInFunctions(compiler);
				// The compiler gets a resolver for preparation, and the created query gets a fresh
				// resolver for execution; both see the same context sources.
				compiler.setResolver(new XDBXQueryResolver(config.getResolver(), context));
				// Runs before prepareQuery, so any registrations an override makes are in place
				// when the expression is compiled.
				registerExternalXQueryVariables(compiler, variables);

				XhivePreparedQueryIf preparedQuery = compiler.prepareQuery(expression);
				XhiveXQueryQueryIf query = preparedQuery.createQuery(session);
				query.setResolver(new XDBXQueryResolver(config.getResolver(), context));
				setXQueryVariables(query, variables);

				// Only the first context source becomes the context item; with no context the
				// query runs with no context item.
				results = initialContextItem == null ? query.execute() : query.executeOn(initialContextItem);
			} catch (Exception e) {
				throw new XQueryException(e);
			}
		}

		/**
		 * Copies each prefix-to-URI binding into the compiler; a null context or a null prefix
		 * iterator adds no namespaces.
		 */
		private void setInScopeNamespaces(XhiveXQueryCompilerIf compiler, ExtendedNamespaceContext namespaceContext) {
			if (namespaceContext != null) {
				Iterator<String> it = namespaceContext.getPrefixes();
				if (it != null) {
					while (it.hasNext()) {
						String prefix = it.next();
						String namespaceURI = namespaceContext.getNamespaceURI(prefix);
						compiler.setNamespace(prefix, namespaceURI);
					}
				}
			}
		}

		/**
		 * Override this method in a derived class to add custom xdb functions.
		 * 
		 * @param compiler
		 *            the xdb compiler to which the built-in functions are added
		 */
		protected void setBuiltInFunctions(XhiveXQueryCompilerIf compiler) {
			// The default implementation adds no functions.
		}

		/**
		 * A QName with a null or empty namespace binds by local name alone. For example,
		 * QName("v") calls setVariable("v", value), while QName("urn:x", "v") calls
		 * setVariable("urn:x", "v", value).
		 */
		private void setXQueryVariables(XhiveXQueryQueryIf xdbQuery, Map<QName, Object> variables) {
			if (variables != null) {
				for (Map.Entry<QName, Object> entry : variables.entrySet()) {
					QName name = entry.getKey();
					Object value = entry.getValue();
					String nsURI = name.getNamespaceURI();
					String localPart = name.getLocalPart();
					if (nsURI == null || "".equals(nsURI)) {
						xdbQuery.setVariable(localPart, value);
					} else {
						xdbQuery.setVariable(nsURI, localPart, value);
					}
				}
			}
		}

		/**
		 * Override this method in a derived class to register variables of custom external XQuery types on the
		 * {@link XhiveXQueryCompilerIf}.
		 * 
		 * @param compiler
		 *            the XDB {@link XhiveXQueryCompilerIf} object in which the custom type variables are registered
		 * @param variables
		 *            map of variables to Java objects of arbitrary types
		 */
		protected void registerExternalXQueryVariables(XhiveXQueryCompilerIf compiler, Map<QName, Object> variables) {
			// Default implementation does nothing.
			// Override in derived classes that support custom external types.
		}

		/**
		 * Returns null for a null or empty list; otherwise the first source's node must be an XDB
		 * node, or an XQueryException is thrown.
		 */
		private XhiveNodeIf getInitialContextItem(List<Source> context) {
			if (context != null && !context.isEmpty()) {
				Source first = context.get(0);
				Node node = first.getNode();
				if (node instanceof XhiveNodeIf) {
					return (XhiveNodeIf) node;
				} else {
					throw new XQueryException(new StringBuilder().append("Context item source must be ")
							.append(XhiveNodeIf.class).append(" based, got: ").append(first).toString());
				}
			} else
				return null;
		}

		/**
		 * Returns itself, so the loop and any direct hasNext/next calls share one cursor, and the
		 * results can be walked only once.
		 */
		@Override
		public IterableIterator<XQueryValue> iterator() {
			return this;
		}

		@Override
		public boolean hasNext() {
			return results.hasNext();
		}

		/**
		 * Gives the same engine iterator that this object wraps, so advancing it also skips values
		 * for next.
		 */
		public Iterator<? extends XhiveXQueryValueIf> getResultsRaw() {
			return results;
		}

		@Override
		public XQueryValue next() {
			XhiveXQueryValueIf xhiveValue = results.next();
			return new XDBXQueryValue(xhiveValue);
		}

		@Override
		public void remove() {
			results.remove();
		}
	}

	private static class XDBXQueryValue implements XQueryValue {
		private final XhiveXQueryValueIf value;

		public XDBXQueryValue(XhiveXQueryValueIf value) {
			this.value = value;
		}

		public boolean isNode() {
			return value.isNode();
		}

		/**
		 * An XhiveException becomes a null return, so null can mean that the conversion failed,
		 * not only that no node exists.
		 */
		public Node asNode() {
			try {
				return value.asNode();
			} catch (XhiveException xe) {
				return null;
			}
		}

		public String asString() {
			return value.asString();
		}
	}

	private final XProcConfiguration config;
	private final XDBSessionManager sessionManager;
	/**
	 * Values pile up across setVariable calls, and this same map is passed to every evaluate, so
	 * each run sees all variables set so far.
	 */
	private final Map<QName, Object> variables = CollectionUtil.map();
	private final String expression;
	private final ExtendedNamespaceContext namespaceContext;

	public XDBXQuery(XDBSessionManager sessionManager, XProcConfiguration config, String expression,
			ExtendedNamespaceContext namespaceContext) {
		this.sessionManager = sessionManager;
		this.config = config;
		this.expression = expression;
		this.namespaceContext = namespaceContext;
	}

	@Override
	public String getExpression() {
		return expression;
	}

	/**
	 * Null names or values are rejected; setting the same QName again replaces the earlier value.
	 */
	public void setVariable(QName variable, Object value) {
		if (variable == null)
			throw new NullPointerException("<null> variable");
		if (value == null)
			throw new NullPointerException("<null> value");
		variables.put(variable, value);
	}

	/**
	 * Each call prepares and runs the query again with the current variables and the given context
	 * sources.
	 */
	public IterableIterator<XQueryValue> evaluate(List<Source> context) {
		return new XDBQueryIntern(sessionManager, config, expression, namespaceContext, variables, context);
	}
}

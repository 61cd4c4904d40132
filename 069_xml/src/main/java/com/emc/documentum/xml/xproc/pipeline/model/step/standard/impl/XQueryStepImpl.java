/*
 * The query text is taken from the query port document: its document element must be c:query,
 * c:data, or an element whose c:content-type is non-empty, a text type and not an XML type. After
 * compiling, the parameter port values are set as string variables, and the query is evaluated
 * once over DOM forms of all context sources. Each result item must be an element or a document
 * node. Elements are copied into new documents, so the primary output receives one document
 * binding per item, in result order.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQuery;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryConfigurationException;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryException;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryValue;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.MIMEUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepContextUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Evaluates the query read from the "query" input port against the sources
 * returned by getContextSources(), which by default are all sources of the
 * primary input port. Parameters are passed to the query as variables.
 */
public class XQueryStepImpl extends AbstractAtomicStepBody {

	public XQueryStepImpl() {
	}

	public void run(Environment environment) {
		XQueryFactory xqueryFactory = StepContextUtil.getXQueryFactory(getStepContext());
		// Without a factory the step fails with XD0030 before reading any input.
		if (xqueryFactory == null)
			dynamicError(XProcException.ERR_XD0030, "No XQuery factory available");

		List<Source> sources = getContextSources(environment);

        Source querySource = getInputPortSource("query", environment);
		Source queryDOMSource = getSourceAsDOMSource(querySource, false);
        Node queryNode = queryDOMSource.getNode();
        // A document on the query port is reduced to its document element, so the checks below
        // always test an element.
        if(queryNode instanceof Document)
        	queryNode = ((Document)queryNode).getDocumentElement();
        assert queryNode != null && queryNode instanceof Element :
        	"Element node expected, query source: " + querySource;
        
        String queryExpression;
        Element queryElt = (Element)queryNode;
        if(XMLUtil.matches(queryElt, SchemaDictionary.XProcStep.ELT_QUERY))
        	queryExpression = XMLUtil.getCharacterContent(queryElt, false);
        else if(XMLUtil.matches(queryElt, SchemaDictionary.XProcStep.ELT_DATA))
        	queryExpression = XMLUtil.getCharacterContent(queryElt, false);
        else if(XMLUtil.hasAttribute(queryElt, SchemaDictionary.XProcStep.ATTR_C_CONTENT_TYPE)) {
        	String contentType= XMLUtil.getAttributeValue(queryElt, SchemaDictionary.XProcStep.ATTR_C_CONTENT_TYPE, true);
        	String mimeType = MIMEUtil.getMIMEType(contentType);
        	if(Util.isEmpty(contentType) || !MIMEUtil.isTextType(mimeType) || MIMEUtil.isXMLType(mimeType)) {
        		dynamicError(XProcException.ERR_XD0030, "Empty or unsupported query content-type: " + contentType);
        		// The throw lets the compiler treat this branch as never falling through, so
        		// queryExpression is definitely assigned afterwards.
        		throw new AssertionError();
        	}
        	queryExpression = XMLUtil.getCharacterContent(queryElt, false);
        }
        else {
        	dynamicError(XProcException.ERR_XD0030, "Unsupported query document element: " +  XMLUtil.getQName(queryElt));
        	throw new AssertionError();
        }
        XQuery xquery = null;
		try {
			xquery = xqueryFactory.newXQuery(queryExpression, null);
		} catch (XQueryConfigurationException xce) {
			dynamicError(XProcException.ERR_XD0030, xce);
		}
		// Variables must be bound on the compiled query before evaluate is called.
		setXQueryVariables(xquery, environment);
		List<Binding> result = CollectionUtil.list();

		List<Source> domSources = CollectionUtil.list();
		// Every context source is converted to a DOM source first, in the same order, and the
		// query sees them all together as one list.
		for(Source source : sources)
			domSources.add(getSourceAsDOMSource(source, false));

		IterableIterator<XQueryValue> queryResult;
		try {
			queryResult = xquery.evaluate(domSources);
		} catch (XQueryException xe) {
			dynamicError(XProcException.ERR_XD0030, xe);
			throw new AssertionError();
		}
		for(XQueryValue value : queryResult) {
			Node node = value.asNode();
			// A value that is not a node (asNode returns null), or a node such as an attribute or
			// text, raises XC0057.
			if(node == null ||
			   (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.DOCUMENT_NODE))
				dynamicError(XProcException.ERR_XC0057, "XQuery must return a sequence of elements");

			if(node.getNodeType() == Node.ELEMENT_NODE) {
				// An element result is deep-imported into a new empty document, so each output
				// binding holds a document node.
				Document doc = getXMLBuilder().createDocument(null, null, null);
				XMLUtil.appendChildWithImport(doc, node, true);
				node = doc;
			}
			result.add(new InlineBinding(new Source(node)));
		}
		setPrimaryOutputPortBindings(result, environment);
	}

	/**
	 * This hook decides which sources the query is evaluated against; subclasses can override it
	 * to use something other than the primary input sources.
	 */
	protected List<Source> getContextSources(Environment environment) {
		return getPrimaryInputPortSources(environment);
	}

	private void setXQueryVariables(XQuery xquery, Environment environment) {
		Map<QName,String> parameters = getPrimaryParameterInputPortParameters(environment);
		// A null parameter map binds no variables; each parameter QName becomes a variable with
		// its string value.
		if(parameters != null) {
			for(Map.Entry<QName,String> entry : parameters.entrySet()) {
				QName name = entry.getKey();
				String value = entry.getValue();
				xquery.setVariable(name, value);
			}
		}
	}
}

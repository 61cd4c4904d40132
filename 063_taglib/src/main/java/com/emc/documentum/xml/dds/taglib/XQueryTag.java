/*
 * Runs the XQuery text written in the tag body against a context node and stores every result in
 * the page context. performStartTag only asks for a buffered body. doAfterBody reads that body as
 * the query, finds the store and page session for the context node, runs the query, and passes the
 * collected values to TagHelper.setResultSet. doEndTag and release clear contextNodeURI.
 */
package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.xquery.xdb.internal.DDSXQueryUtils;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.query.interfaces.XQueryResolverIf;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;

import org.w3c.dom.Node;

public class XQueryTag extends AbstractBodyTag {

	/**
	 * URI of the node to query against; when null, the page's current context node is used.
	 */
	private String contextNodeURI;

	public int performStartTag() throws JspException {
		return EVAL_BODY_BUFFERED;
	}

	public int doAfterBody() throws JspException {
		try {
			XhiveLibraryChildIf contextNode = null;
			if (contextNodeURI != null) {
				Node node = TagHelper.getNodeFromURI(pageContext, contextNodeURI);
				// A null node also fails this instanceof test, so an unresolved URI reports the
				// wrong-type error rather than the missing-context one.
				if (!(node instanceof XhiveLibraryChildIf)) {
					throw new JspException(TaglibException
							.lookupMessage(TaglibException.XQUERYTAG_CONTEXTNODE_WRONG_TYPE));
				}
				contextNode = (XhiveLibraryChildIf)node;
			} else {
				contextNode = (XhiveLibraryChildIf)TagHelper.getContextNode(pageContext);
			}
			// Only the page-context-node path can reach this check with null.
			if (contextNode == null) {
				throw new JspException(TaglibException
						.lookupMessage(TaglibException.XQUERYTAG_NO_CONTEXTNODE));
			}
			BodyContent body = getBodyContent();
			String queryString = body.getString();
			XhiveSessionIf xhiveSession = contextNode.getSession();
			User user = TagHelper.getUser(pageContext);
			Application application = TagHelper.getApplication(pageContext);
			// The store is found from the context node, so the resolver gets the page's session
			// for the store that holds that node.
			Store store = XDBXMLUtil.findStore(contextNode, application);
			Session session = TagHelper.getSession(pageContext, store);
			XQueryResolverIf xqueryResolver = DDSXQueryUtils.getDefaultDDSXQueryResolver(user, session, null);
			XhiveXQueryQueryIf  xqueryQuery = DDSXQueryUtils.newXQuery(xhiveSession, queryString, null, xqueryResolver);
			XhiveXQueryResultIf xxqri = xqueryQuery.executeOn(contextNode);
			// All values are read into the Vector before the tag returns, rather than being handed
			// over as a live result.
			Vector<XhiveXQueryValueIf> resultSet = new Vector<XhiveXQueryValueIf>();
			while (xxqri.hasNext()) {
				resultSet.add(xxqri.next());
			}
			TagHelper.setResultSet(pageContext, resultSet);
			// The body text is used only as the query and is never written to the page.
			return SKIP_BODY;
		} catch (Exception e) {
			LogCenter.exception(this, e);
			throw new JspException(e);
		}
	}

	public int doEndTag() throws JspException {
		reset();
		return EVAL_PAGE;
	}
	
	public void release() {
		super.release();
		reset();
	}
	
	public void setContextNodeURI(String contextNodeURI) {
		this.contextNodeURI = contextNodeURI;
	}
	
	public String getContextNodeURI() {
		return this.contextNodeURI;
	}
	
	private void reset() {
		this.contextNodeURI = null;
	}

}

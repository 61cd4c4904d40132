/*
 * Static helpers that run a compiled XPathQuery for XForms, either at one position of a node list
 * or at a single node. Each variant first records the context node as current on the
 * XFormsContextUserObject. It then runs the query on a copy of the given context, so the caller's
 * context object keeps its own node and position. The node-set variants then drain the result into
 * a collection supplied by the caller.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XFormsXPath
{
	public static XPathResult evaluate(XPathQuery query, XPathContext context, List<? extends Node> nodeSet, int position)
	{
		XFormsContextUserObject cuo = (XFormsContextUserObject) context.getUserObject();
		// Position is 1-based, so position 1 reads index 0.
		Node node = nodeSet.get(position - 1);
		cuo.setCurrent(node);
		context = context.copy(nodeSet, position);
		return query.execute(context);
	}

	public static XPathResult evaluate(XPathQuery query, XPathContext context, Node node)
	{
		XFormsContextUserObject cuo = (XFormsContextUserObject) context.getUserObject();
		
		// A null node falls back to the document element of the instance the model returns for a
		// null id, or to that document itself if it has no element.
		if (node == null)
		{
			Document document = cuo.getModel().getInstance(null).getInstanceDocument();
			node = document.getDocumentElement();
			
			if (node == null)
				node = document;
		}
		
		cuo.setCurrent(node);
		context = context.copy(node);
		return query.execute(context);
	}

	public static void evaluateToNodeSet(XPathQuery query, XPathContext context, List<? extends Node> nodeSet, int position, Collection<Node> storage)
	{
		XPathResult result = evaluate(query, context, nodeSet, position);
		collectNodes(result, storage);
	}

	public static void evaluateToNodeSet(XPathQuery query, XPathContext context, Node node, Collection<Node> storage)
	{
		XPathResult result = evaluate(query, context, node);
		collectNodes(result, storage);
	}
	
	private static void collectNodes(XPathResult result, Collection<Node> storage)
	{
		NodeSet nodeSet = result.getNodeSetValue();
		
		for (Node node = nodeSet.getFirst(); node != null; node = nodeSet.getNext())
			storage.add(node);
	}

	private XFormsXPath()
	{
	}
}

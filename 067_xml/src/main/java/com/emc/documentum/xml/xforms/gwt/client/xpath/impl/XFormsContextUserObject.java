package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsModel;
import com.emc.documentum.xml.xpath.gwt.client.NamespaceContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The user object of an XForms object's XPath context: it gives the XForms functions the object,
 * its model and document, the current node, and resolves prefixes with the namespace declarations
 * in scope on the object's element.
 */
public class XFormsContextUserObject implements NamespaceContext
{
	private static final Random RANDOM = new Random();

	private final XFormsObject xformsObject;
	private Map<String, String> bindings;
	private Node current;

	public XFormsContextUserObject(XFormsObject xformsObject)
	{
		this.xformsObject = xformsObject;
	}

	public Node getCurrent()
	{
		return current;
	}

	public void setCurrent(Node current)
	{
		this.current = current;
	}

	public XFormsModel getModel()
	{
		return xformsObject.getModel();
	}

	public XFormsObject getXFormsObject()
	{
		return xformsObject;
	}

	public XFormsDocument getXFormsDocument()
	{
		return xformsObject.getDocument();
	}

	/**
	 * One generator for all forms of the page, so random() continues one sequence.
	 */
	public Random getRandom()
	{
		return RANDOM;
	}

	public String getNamespaceURI(String prefix)
	{
		if (bindings == null)
		{
			bindings = new HashMap<String, String>();
			Element element = xformsObject.getElement();
			if (element != null)
				DomUtils.getNamespaceBindings(element, bindings);
		}
		return bindings.get(prefix == null ? "" : prefix);
	}
}

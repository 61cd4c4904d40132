/*
 * Builds an object tree for an XForms choices element. processChoices walks a parent's child
 * elements in document order, wraps each XForms item, itemset or nested choices element in its
 * implementation object, and appends it to a list the caller supplies. The private constructor
 * applies this to itself, so nested choices recurse into their own children, and it reads its
 * label before it fills the children.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.selection.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsChoices;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.emc.documentum.xml.xforms.gwt.client.control.support.impl.XFormsLabelImpl;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public final class XFormsChoicesImpl extends XFormsObjectImpl implements XFormsChoices
{
    private final static String CHOICES_NAME = "choices";
    private final static String ITEMSET_NAME = "itemset";
    private final static String ITEM_NAME = "item";
    
    private final List<XFormsObject> children;
    private final XFormsLabel label;

    /**
     * Only elements in the XForms namespace are considered. Elements from other namespaces and
     * unrecognised local names are skipped without error, and an element with no child elements
     * leaves the list unchanged.
     */
    public static void processChoices(XFormsObjectImpl parent, List<XFormsObject> children)                                                
    {
        Element element = parent.getElement();
        Element child = DomUtils.getFirstChildElement(element);
        while (child != null)
        {
            String namespaceUri = child.getNamespaceURI();
            if ("http://www.w3.org/2002/xforms".equals(namespaceUri))
            {
                String localName = child.getLocalName();
                if (ITEM_NAME.equals(localName))
                {
                    children.add(new XFormsItemImpl(parent, child));
                }
                else if (ITEMSET_NAME.equals(localName))
                {
                    children.add(new XFormsItemSetImpl(parent, child));
                }
                else if (CHOICES_NAME.equals(localName))
                {
                    children.add(new XFormsChoicesImpl(parent, child));
                }
            }
            child = DomUtils.getNextSiblingElement(child);
        }
    }

    private XFormsChoicesImpl(XFormsObjectImpl parent, Element element)
    {
        super(parent, element);        
        // The list must exist before processChoices runs, since that call appends to it.
        children = new ArrayList<XFormsObject>();
        label = XFormsLabelImpl.process(this);        
        processChoices(this, children);
    }

    public List<? extends XFormsObject> getChildren()
    {
        // Returns the live list, not a copy.
        return children;
    }

    public XFormsLabel getLabel()
    {
        return label;
    }
}

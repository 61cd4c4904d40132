/*
 * Expands an XForms itemset into one item object per node of its bound node set. The constructor
 * records the label element and the value-or-copy element, then creates the node set, registers it
 * with the model and refreshes it. onChange rebuilds the item list from the current nodes and asks
 * an enclosing select to refresh.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.selection.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsSelect;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsChoices;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XFormsItemSetImpl extends XFormsObjectImpl implements HasAttrsNodeSet, XFormsChoices
{
    private static final String  VALUE_NAME = "value";
    private static final String  COPY_NAME = "copy";
    private final static String LABEL_NAME = "label";

    private final List<XFormsItemImpl> items;

    private boolean copyMode;
    private Element labelElement;
    private Element valueElement;
    
    XFormsItemSetImpl(XFormsObjectImpl parent, Element element)
    {
        super(parent, element);
        items = new ArrayList<XFormsItemImpl>();

        Element child = DomUtils.getFirstChildElement(element);
        // Only the first copy or value child counts and later ones are ignored, whereas each label
        // child overrides the previous one, so the last label wins.
        boolean set = false;
        while (child != null)
        {
            String localName = child.getLocalName();            
            // The value or copy node
            if (!set && COPY_NAME.equals(localName))
            {
                // Copy Mode
                copyMode = true;
                set = true;
                valueElement = child;
            }
            else if (!set && VALUE_NAME.equals(localName))
            {
                // Value Mode
                copyMode = false;
                set = true;
                valueElement = child;
            }
            else if (LABEL_NAME.equals(localName))
            {
                // The label node
                labelElement = child;
            }

            child = DomUtils.getNextSiblingElement(child);
        }

        // Runs after the scan because onChange reads the label and value elements.
        XFormsAttrsNodeSet nodeSet = XFormsAttrsNodeSet.process(this, null, true);
        getModel().register(nodeSet);
        nodeSet.refresh(-1);
    }

    public List<XFormsItemImpl> getChildren()
    {        
        return items;
    }

    public XFormsLabel getLabel()
    {   
        // The itemset has no label of its own; its label element is handed to each generated item
        // instead.
        return null;
    }

    public void onChange(XFormsAttrsNodeSet nodeSet)
    {
        // Items are rebuilt on each change, and an empty node set leaves none. With three nodes,
        // the first builds the template item from the label and value elements, and nodes two and
        // three each get a copy of that template.
        items.clear();

        List<Node> nodes = nodeSet.getNodes();
        if (!nodes.isEmpty())
        {
            XFormsItemImpl template = new XFormsItemImpl(this, getElement(), 
                                                         labelElement, valueElement, 
                                                         nodes.get(0), copyMode);
            items.add(template);
            int size = nodes.size();
            for (int index = 1; index < size; index++)
            {
                items.add(new XFormsItemImpl(template, nodes.get(index)));
            }
        }
        if (getParent() instanceof XFormsSelect)
        {
            ((XFormsSelect)getParent()).refresh();
        }
    }
}

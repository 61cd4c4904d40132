/*
 * Holds the string of an XForms value element, which is either inline text or a value read through
 * a single-node binding, and caches it in a field. A copy constructor duplicates either form for a
 * new parent. When a bound node changes, onChange refreshes the cache and notifies any registered
 * data change listeners.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.selection.impl;

import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.DataChangeListenerCollection;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsValue;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;

public class XFormsValueImpl extends XFormsObjectImpl implements SourcesDataChangeEvents, XFormsValue
{    
    private final AttrSingleNodeImpl attrsSingleNode;
                    
    private String value;
    private DataChangeListenerCollection listeners3;

    XFormsValueImpl(XFormsObjectImpl parent, Element element)
    {
        super(parent, element);
        attrsSingleNode = AttrSingleNodeImpl.process(this);
        // A null binding means the element's own text is the value. Each newline becomes a space,
        // so "a\nb" yields "a b".
        if (attrsSingleNode == null)
        {
            // Inline Value
            value = element.getTextContent();
            if (value.indexOf('\n') != -1)
            {
                // Replace new line characters with spaces.
                value = value.replace('\n', ' ');
            }
        }
        else
        {
            value = attrsSingleNode.getValue();
        }        
    }
    
    XFormsValueImpl(XFormsValueImpl that, XFormsObjectImpl parent)
    {
        super(that, parent);        
        // Inline values reuse the same string. A binding is copied with this object as its owner,
        // and the value is read again from the copy.
        if (that.attrsSingleNode == null)
        {            
            attrsSingleNode = null;
            value = that.value;
        }
        else
        {            
            attrsSingleNode = that.attrsSingleNode.copy(this);
            value = attrsSingleNode.getValue();            
        }
    }
    
    public void addDataChangeListener(DataChangeListener listener)
    {        
        // The listener collection is created on the first add, so a remove before any add does
        // nothing.
        if (listeners3 == null)
        {
            listeners3 = new DataChangeListenerCollection();
        }
        listeners3.add(listener);        
    }

    public void removeDataChangeListener(DataChangeListener listener)
    {
        if (listeners3 != null)
        {
            listeners3.remove(listener);    
        }
    }

    public void setType(XSAnyType<?> type)
    {
    }
    
    public AttrSingleNodeImpl getAttrsSingleNode()
    {
        return attrsSingleNode;
    }
    
    public void onChange(AttrsSingleNode src)
    {
        // After construction the cached value changes only here; getValue returns it without
        // rereading the node.
        value = src.getValue();
        if (listeners3 != null)
        {
            listeners3.fireDataChange(this);
        }
    }
    
    public String getValue()
    {      
        return value;
    }    
}

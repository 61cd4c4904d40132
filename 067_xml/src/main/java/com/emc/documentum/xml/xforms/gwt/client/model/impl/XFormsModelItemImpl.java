/*
 * Wraps one node of an XForms instance document as a model item that holds its model properties,
 * its bound controls and the state last announced to them. Items are created on demand by get,
 * which stores each item as the node's user data and builds the parent chain upward, so readonly
 * and relevant can fold in every ancestor. Value changes go through setValue, which records the
 * model's current recalculate and refresh ids. Later, the model calls revalidate to recompute
 * validity and refresh to dispatch value, readonly, relevant, required and valid events to bound
 * controls and repeat items.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent.Name;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsModelItem;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XFormsModelItemImpl implements XFormsModelItem
{ 
  /**
   * Returns the item already attached to the node under the null user-data key, or builds one, so
   * each node gets a single shared item; null input yields null.
   */
  public static XFormsModelItemImpl get(Node node)
  {
    if (node == null)
    {
      return null;
    }
    XFormsModelItemImpl modelItem = (XFormsModelItemImpl)node.getUserData(null);
    if (modelItem == null)
    {
      modelItem = new XFormsModelItemImpl(node);
    }
    return modelItem;
  }
  
  /**
   * Attaches itself to the node before anything else, so the recursive get on ancestors finds it
   * and never builds a second item for the same node.
   */
  private XFormsModelItemImpl(Node node)
  {
    this.node = node;
    node.setUserData(null, this, null);
    Node parentNode = node.getParentNode();
    // DOM gives attributes a null parent, so such nodes take their instance from the owner
    // document's item and inherit no readonly or relevant state.
    if (parentNode == null)
    {
      parent = null;
      XFormsModelItemImpl document = (XFormsModelItemImpl)node.getOwnerDocument().getUserData(null);
      instance = document.instance;
    }
    else
    {
      // Creating the parent item first walks up to the root, and the inherited readonly and
      // relevant values seed the last-announced state.
      parent = get(parentNode);
      instance = parent.instance;
      relevant = parent.isRelevant();
      readonly = parent.isReadonly();
    }
    instance.register(this);
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      // An xsi:type attribute sets this element's type, and its own item is flagged so that a
      // later edit of the attribute re-resolves the type.
      Attr typeAttr = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
      if (typeAttr != null)
      {
        initType(typeAttr.getValue());  
        get(typeAttr).typeAttr = true;
      }
    }
  }
  
  /**
   * Builds the item for the instance document itself, with no parent.
   */
  XFormsModelItemImpl(XFormsInstanceImpl instance)
  {
    this.node = instance.instanceDocument;
    this.instance = instance;
    this.instance.register(this);
    parent = null;
  }
  
  public List<AttrSingleNodeImpl> getAttrsSingleNodes()
  {
    return attrsSingleNodes;
  }

  XFormsModelImpl getModel()
  {
    return instance.getModel();
  }

  XFormsProperties getProperties()
  {
    return properties;
  }

  public XFormsInstanceImpl getInstance()
  {
    return instance;
  }

  /**
   * A simple type applies only to a node without child elements; an element with element children
   * always reports null.
   */
  public XSAnyType<?> getType()
  {
    if (DomUtils.getFirstChildElement(node) == null)
    {
      XFormsProperty<XSAnyType<?>> property = properties.getType();
      return (property == null) ? null : property.getValue();
    }
    else
    {
      return null;  // can't have simple type and complex content
    }
  }
  
  public Node getInstanceDataNode()
  {
    return node;
  }
  
  public boolean isNotifiedRelevant()
  {
    return relevant;
  }
  
  /**
   * Readonly is inherited: true when this item's readonly property evaluates to true or when any
   * ancestor is readonly. A missing property or a null value counts as false.
   */
  public boolean isReadonly()
  {
    XFormsComputedProperty readonlyProp = properties.getReadonly();
    return ((readonlyProp != null && readonlyProp.getValue() != null && readonlyProp.getValue()) ||
        (parent != null && parent.isReadonly()));
  }

  /**
   * Relevant defaults to true when the property or its value is missing, but becomes false as soon
   * as any ancestor is not relevant.
   */
  public boolean isRelevant()
  {
    XFormsComputedProperty relevantProp = properties.getRelevant();
    return ((relevantProp == null || relevantProp.getValue() == null || relevantProp.getValue()) &&
            (parent == null || parent.isRelevant()));
  }

  /**
   * Unlike readonly and relevant, required is not inherited from the parent.
   */
  public boolean isRequired()
  {
    XFormsComputedProperty requiredProp = properties.getRequired();
    return (requiredProp != null && requiredProp.getValue() != null && requiredProp.getValue());
  }

  public boolean isValid()
  {
    return valid;
  }

  public boolean isValueChanged()
  {
    return valueChanged;
  }

  /**
   * Records the model's current recalculate and refresh ids, so shouldRecalculate and
   * shouldRefresh match this pass, then marks the item for a value event and revalidation.
   */
  public void onBeforeValueChange()
  {
    XFormsModelImpl model = instance.getModel();
    recalculateId = model.recalculateId;
    refreshId = model.refreshId;
    valueChanged = true;
    needsRevalidate = true;
    instance.onBeforeValueChange();
  }

  public void onAfterValueChange()
  {
    // When this item is an xsi:type attribute, its new text becomes the owner element's type.
    if (typeAttr)
    {
      get(((Attr)node).getOwnerElement()).initType(node.getTextContent());
    }
  }

  /**
   * The first control to register captures the current type, which refresh later compares to
   * detect a type change.
   */
  public void register(AttrSingleNodeImpl attrSingleNode)
  {
    if (attrsSingleNodes == null)
    {
      attrsSingleNodes = new LinkedList<AttrSingleNodeImpl>();
      cachedType = getType();
    }
    attrsSingleNodes.add(attrSingleNode);
  }

  public void register(XFormsRepeatItem repeatItem)
  {
    if (repeatItems == null)
    {
      repeatItems = new LinkedList<XFormsRepeatItem>();
    }
    repeatItems.add(repeatItem);
  }

  /**
   * A changed value, or a change from not relevant to relevant, forces every state event to be
   * resent, even when the state itself did not change.
   */
  void refresh()
  {
    boolean relevant = isRelevant();
    boolean refreshNeeded = (valueChanged || (!this.relevant && relevant));
    
    if (refreshNeeded && attrsSingleNodes != null)
    {
      for (AttrSingleNodeImpl attrSingleNode : attrsSingleNodes)
      {
        // Value-changed events go only to controls that are core controls.
        if (attrSingleNode.getParentImpl() instanceof XFormsCoreControl)
        {
          XFormsEvent.dispatch(Name.XFORMS_VALUE_CHANGED, attrSingleNode.getParentImpl());
        }
      }
    }
    // The flag is cleared only after controls have been told, so the next refresh does not resend
    // the value event.
    valueChanged = false;
    boolean readonly = isReadonly();
    if (refreshNeeded || this.readonly != readonly)
    {
      this.readonly = readonly;
      notifyStateChange(readonly, Name.XFORMS_READONLY, Name.XFORMS_READWRITE);
    }
    
    if (refreshNeeded || this.relevant != relevant)
    {
      this.relevant = relevant;
      notifyStateChange(relevant, Name.XFORMS_ENABLED, Name.XFORMS_DISABLED);
      
      if (repeatItems != null)
      {
        Name name = (relevant ? Name.XFORMS_ENABLED : Name.XFORMS_DISABLED);
        for (XFormsRepeatItem repeatItem : repeatItems)
        {
          XFormsEvent.dispatch(name, repeatItem);
        }
      }
    }
    boolean required = isRequired();
    if (refreshNeeded || this.required != required)
    {
      this.required = required;
      notifyStateChange(required, Name.XFORMS_REQUIRED, Name.XFORMS_OPTIONAL);
    }
    
    // Validity is computed by revalidate; lastValid holds the state that was last announced, so an
    // event goes out only on a flip or a forced refresh.
    if (refreshNeeded || lastValid != valid)
    {
      lastValid = valid;
      notifyStateChange(valid, Name.XFORMS_VALID, Name.XFORMS_INVALID);
    }
    
    if (attrsSingleNodes != null)
    {
      XSAnyType<?> type = getType();
      if (cachedType != type)
      {
        // A first change from no type to a string type is only recorded, so controls are not
        // retyped. Any other change, such as string to date, calls setType on every bound control.
        if (cachedType != null || !(type instanceof XSString))
        {
          cachedType = type;
          for (AttrSingleNodeImpl attr : attrsSingleNodes)
          {
            ((HasAttrsSingleNode)attr.getParentImpl()).setType(getType());
          }
        }
        else
        {
          cachedType = type;
        }
      }
    }
  }
  
  /**
   * Validity is the constraint result, which is true when there is no constraint, and also
   * requires the typed value of the node to parse to non-null. If validity flips, the item
   * schedules itself for the model's current refresh.
   */
  void revalidate()
  {
    if (needsRevalidate)
    {
      needsRevalidate = false;
      XFormsProperty<?> constraint = properties.getConstraint();
      boolean valid = this.valid;
      this.valid = (constraint == null) ? true : (Boolean)constraint.getValue();
      XFormsProperty<XSAnyType<?>> type = properties.getType();
      if (this.valid && type != null)
      {
        this.valid = (type.getValue().getValue(node) != null);
      }
      if (this.valid != valid)
      {
        refreshId = instance.getModel().refreshId;
        instance.refresh = true;
      }
    }
  }
  
  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
  }

  public void setRelevant(boolean relevant)
  {
    this.relevant = relevant;
  }
  
  public void setRequired(boolean required)
  {
    this.required = required;
  }

  public void setValid(boolean valid)
  {
    this.valid = valid;
  }

  public void setValue(String text)
  {
    String oldValue = node.getTextContent();
    // A null text counts as equal to an empty current value, so clearing an empty node does
    // nothing and fires no change.
    if (text == null ? (oldValue.isEmpty()) : text.equals(oldValue))
    {
      return;
    }
    
    onBeforeValueChange();
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      // Remove all child text/CDATA nodes.
      Node childNode = node.getFirstChild();
      // Only text and CDATA children are removed; child elements and other nodes stay in place.
      // The next sibling is read before the current child is detached.
      while (childNode != null)
      {
        short nodeType = childNode.getNodeType();
        if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE)
        {
          Node node = childNode;
          childNode = childNode.getNextSibling();
          this.node.removeChild(node);
        }
        else
        {
          childNode = childNode.getNextSibling();
        }
      }
      
      if (text != null)
      {
        Document onwerDoc = this.node.getOwnerDocument();
        // If there are special characters
        if (hasSpecialChars(text))
        {
          // Split the text by its occurrence of ']]>'
          String[] split = text.split("]]>", -1);
          // The text is split on "]]>" so that it never appears inside one CDATA section. For
          // example, "a]]>b" becomes the sections "a]]" and ">b". With limit -1 a trailing "]]>"
          // still yields an empty final piece, so "a]]>" becomes "a]]" and ">".
          if (split.length > 1)
          {
            this.node.appendChild(onwerDoc.createCDATASection(split[0] + "]]"));   // Append first item followed by "]]"
            
            for (int i = 1, size = split.length - 1; i < size; i++)   // For inner items
            {
              this.node.appendChild(onwerDoc.createCDATASection(">" + split[i] + "]]"));   // Append to CDATA section
            }
            
            this.node.appendChild(onwerDoc.createCDATASection(">" + split[split.length - 1]));   // Append last item
          }
          else
          {
            this.node.appendChild(onwerDoc.createCDATASection(text));
          }
        }
        else
        {
          this.node.appendChild(onwerDoc.createTextNode(text));
        }
      }
    }
    else
    {
      // Attributes and other non-element nodes take the text directly, with null stored as an
      // empty string.
      this.node.setNodeValue((text == null) ? "" : text);
    }
    onAfterValueChange();
  }

  public boolean shouldRefresh(int refeshId)
  {
    return (refeshId == this.refreshId);
  }

  public void unregister(AttrSingleNodeImpl attrSingleNode)
  {
    if (attrsSingleNodes != null)
    {
      attrsSingleNodes.remove(attrSingleNode);
    }
  }

  public void unregister(XFormsRepeatItem repeatItem)
  {
    if (repeatItems != null)
    {
      repeatItems.remove(repeatItem);
    }
  }

  boolean shouldRecalculate(int calculateId)
  {
    return (calculateId == this.recalculateId);
  }

  void setRefresh()
  {
    instance.refresh = true;
    refreshId = instance.getModel().refreshId;
  }
  
  void setRevalidate()
  {
    needsRevalidate = true;
  }
  
  /**
   * Sends the first event name when the state is true and the second when it is false, to the
   * parent of each bound control.
   */
  private void notifyStateChange(boolean enable, Name t, Name f)
  {
    if (attrsSingleNodes != null)
    {
      Name name = (enable ? t : f);
      for (AttrSingleNodeImpl attrSingleNode : attrsSingleNodes)
      {
        XFormsEvent.dispatch(name, attrSingleNode.getParentImpl());
      }
    }
  }
  
  /**
   * Resolves the prefix on the node first, then on the instance element, and asks the model for
   * the type. It updates an existing type property in place, so its owning bind is kept, and
   * requests revalidation.
   */
  private void initType(String qname)
  {
    String localName = DomUtils.getLocalName(qname);
    String prefix = DomUtils.getPrefix(qname);
    String namespaceURI = node.lookupNamespaceURI(prefix);
    if (namespaceURI == null)
    {
      namespaceURI = instance.getElement().lookupNamespaceURI(prefix);
    }
    XSAnyType<?> type = instance.getModel().resolveType(namespaceURI, localName);
    XFormsProperty<XSAnyType<?>> property = properties.getType();
    if (property == null)
    {
      properties.setType(new XFormsProperty<XSAnyType<?>>(XFormsProperty.Property.TYPE, type, null));
    }
    else
    {
      property.setValue(type);
    }
    needsRevalidate = true;
  }
  
  /**
   * True for a double quote, apostrophe, ampersand, less-than, greater-than or backslash; any of
   * these makes setValue write CDATA instead of a text node.
   */
  private boolean hasSpecialChars(String str)
  {
    return str.indexOf('"') >= 0 ||
           str.indexOf('\'') >= 0 ||
           str.indexOf('&') >= 0 ||
           str.indexOf('<') >= 0 ||
           str.indexOf('>') >= 0 ||
           str.indexOf('\\') >= 0;
  }
  
  /**
   * Last validity announced to controls, kept apart from valid, which revalidate may change before
   * the next refresh.
   */
  private boolean         lastValid = true;
  /**
   * Readonly, relevant and required hold the last state notified, while the matching is methods
   * compute the current state.
   */
  private boolean         readonly;
  private boolean         relevant = true;
  private boolean         required;
  private boolean         needsRevalidate;
  private boolean         valid = true;
  private boolean         valueChanged;
  /**
   * Model ids captured when the value last changed or a refresh was requested, compared by
   * shouldRefresh and shouldRecalculate.
   */
  private int             refreshId;
  private int             recalculateId;
  private List<AttrSingleNodeImpl>   attrsSingleNodes;
  private List<XFormsRepeatItem>     repeatItems;
  private XSAnyType<?>    cachedType;
  private boolean         typeAttr;

  private final Node                node;
  private final XFormsInstanceImpl  instance;
  private final XFormsModelItemImpl parent;
  private final XFormsProperties    properties = new XFormsProperties();
}

package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsProperty.Property;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XFormsBind object for Binding XForms elements to Instance nodes.
 */
public class XFormsBind extends XFormsObjectImpl
  {
  private static final String NODESET_ATTRIBUTE = "nodeset";
  private static final String REF_ATTRIBUTE = "ref";
  private static final String BIND_ELEMENT = "bind";

  private XPathQuery query;

  private XSAnyType<?> type;

  /** The bound nodes, referenced by the parent's corresponding node. */
  private Map<Node, List<Node>> boundNodesByParent;

  /**
   * Child bind objects.
   */
  private List<XFormsBind> childBinds;

  /**
   * The parent bind object.
   */
  private final XFormsBind parentBind;

  /**
   * Holds one model item per node in nodeList, in the same order; both lists are rebuilt together.
   */
  private final List<XFormsModelItemImpl> modelItems = new FastList<XFormsModelItemImpl>();

  /**
   * The bound nodes, in document order.
   */
  private final List<Node> nodeList = new FastList<Node>();

  /**
   * Compiled XPath expression for the <code>calculate</code> MIP (Model Item
   * Property).
   */
  private XPathQuery calculateQuery;

  /**
   * Compiled XPath expression for the <code>readonly</code> MIP (Model Item
   * Property), or null if the attribute is absent.
   */
  private XPathQuery readonlyQuery;

  /**
   * As {@link #readonlyQuery}, but for the <code>relevant</code> MiP (Model
   * Item Property).
   */
  private XPathQuery relevantQuery;

  /**
   * As {@link #readonlyQuery}, but for the <code>required</code> MiP (Model
   * Item Property).
   */
  private XPathQuery requiredQuery;

  /**
   * As {@link #readonlyQuery}, but for the <code>constraint</code> MiP (Model
   * Item Property).
   */
  private XPathQuery constraintQuery;

  XFormsBind(XFormsModelImpl model, Element xformElement)
    {
    super(model, xformElement);
    parentBind = null;
    init();
    }

  private XFormsBind(XFormsBind parentBind, Element xformElement)
    {
    super(parentBind, xformElement);
    this.parentBind = parentBind;
    init();
    }

  /**
   * Get one or more nodes bound with this object's attrs.nodeset.
   *
   * @param control
   *          the control object.
   * @return the list of bound nodes.
   */
  public List<Node> getNodes(HasAttrsNodeSet control)
    {
    // Top-level binds, child binds without a query and empty results all answer with the full node
    // list.
    if (nodeList.isEmpty() || parentBind == null
          || boundNodesByParent == null)
      {
      // fastpath.
      return nodeList;
      }

    Node parent = resolveContextNode(control);
    assert parent != null;
    List<Node> nodes = boundNodesByParent.get(parent);
    return (nodes == null) ? nodeList : nodes;
    }

  /**
   * Get the model item bound with this object's attrs.single-node.
   *
   * @param control
   *          the control object.
   * @return the bound model item, or null if binding fails.
   */
  public XFormsModelItemImpl getInstanceNode(HasAttrsSingleNode control)
    {
    if (modelItems.isEmpty())
      {
      return null;
      }

    // A top-level bind answers with its first item, whatever the control's context.
    if (parentBind == null)
      {
      // Fastpath.
      return modelItems.get(0);
      }

    Node parent = resolveContextNode(control);
    assert parent != null;
    // A child bind without a query binds the context node itself.
    if (boundNodesByParent == null)
      {
      return XFormsModelItemImpl.get(parent);
      }

    List<Node> nodes = boundNodesByParent.get(parent);
    // A context node that was not a parent at the last rebuild falls back to the first item; a
    // parent with no matches yields null.
    if (nodes == null)
      {
      return modelItems.get(0);
      }
    else if (nodes.isEmpty())
      {
      return null;
      }

    return XFormsModelItemImpl.get(nodes.get(0));
    }

  public XPathQuery getXPathQuery()
    {
    return query;
    }

  /**
   * Removes the properties this bind set on its current items, across the whole bind subtree, so
   * the next applyProperties does not see them as duplicates.
   */
  void prepareRebuild()
    {
    for (XFormsModelItemImpl mi : modelItems)
      {
      mi.getProperties().clear(this);
      }
    if (childBinds != null)
      {
      for (XFormsBind child : childBinds)
        {
        child.prepareRebuild();
        }
      }
    }

  void rebuild()
    {
    // This snapshot of the previous items is used to find nodes that are newly bound.
    final Collection<XFormsModelItemImpl> oldModelItems =
          new FastList<XFormsModelItemImpl>();
    oldModelItems.addAll(modelItems);

    // Without ref or nodeset, a top-level bind takes the first child element of the instance's
    // root element, or the root element itself when it has no child element; a child bind takes
    // its parent's nodes.
    if (query == null)
      {
      nodeList.clear();
      if (parentBind == null)
        {
        Element docelm = DomUtils.getFirstChildElement(getModel().defaultInstance
              .getInstanceDocument());
        Element firstElm = DomUtils.getFirstChildElement(docelm);
        nodeList.add(firstElm == null ? docelm : firstElm);
        }
      else
        {
        nodeList.addAll(parentBind.nodeList);
        }
      }
    else
      {
      if (parentBind == null)
        {
        // The evaluation appends into nodeList, so the list is cleared first.
        nodeList.clear();

        XFormsXPath.evaluateToNodeSet(query, getXPathContext(), null, nodeList);
        }
      else
        {
        nodeList.clear();
        if (boundNodesByParent == null)
          {
          boundNodesByParent = new IdentityHashMap<Node, List<Node>>();
          }
        else
          {
          boundNodesByParent.clear();
          }
        // The parent's nodeList must already be current, which holds because rebuild runs parents
        // before children.
        List<Node> parents = parentBind.nodeList;
        if (parents.size() == 1)
          {
          // Fastpath.
          int i = parents.size();
          XFormsXPath.evaluateToNodeSet(query, getXPathContext(),
              parents, i, nodeList);
          boundNodesByParent.put(parents.get(0), nodeList);
          }
        else
          {
          // Each parent is evaluated at its 1-based position, and the results are concatenated in
          // parent order; for example, parents P1 and P2 matching [a] and [b, c] give nodeList [a,
          // b, c].
          int i = 0;
          for (Node parent : parents)
            {
            List<Node> nodes = new LinkedList<Node>();

            XFormsXPath.evaluateToNodeSet(query, getXPathContext(), parents,
                ++i, nodes);
            nodeList.addAll(nodes);
            boundNodesByParent.put(parent, nodes);
            }
          }
        }
      }

    modelItems.clear();
    for (int i = 0, n = nodeList.size(); i < n; ++i)
      {
      XFormsModelItemImpl instanceNode =
            XFormsModelItemImpl.get(nodeList.get(i));
      modelItems.add(instanceNode);
      // Items that were not bound before this rebuild are marked for revalidation.
      if (!oldModelItems.remove(instanceNode))
        {
        instanceNode.setRevalidate();
        }
      }
    for (XFormsModelItemImpl instanceNode : oldModelItems)
      {
      if (!modelItems.contains(instanceNode))
        {
        instanceNode.setRevalidate();
        }
      }
    applyProperties();

    // Children rebuild only after this bind's node list is complete, because they evaluate against
    // it.
    if (childBinds != null)
      {
      for (XFormsBind child : childBinds)
        {
        child.rebuild();
        }
      }
    }

  /**
   * Resolve the context node.
   *
   * @param object
   *          the object whose context node is resolved.
   * @return the context node (document node, element node or attribute node).
   */
  private Node resolveContextNode(final XFormsObject object)
    {
    // Binding context node is the parent context node when the parent uses
    // the same model.
    final XFormsObject parent = object.getParent();
    // This follows the same rule as getContext without the object's own binding: the parent's
    // context when it shares the model, otherwise the root element of the default instance, or
    // null when neither exists.
    if (parent != null && parent.getModel() == object.getModel())
      {
      return parent.getContext();
      }
    // Otherwise use the document element of the model's default instance.
    XFormsModelImpl m =
          (XFormsModelImpl) object.getModel();
    if (m == null)
      {
      return null;
      }
    final XFormsInstanceImpl defaultInstance = m.defaultInstance;

    return defaultInstance == null ? null
          : defaultInstance.getInstanceDocument().getDocumentElement();
    }

  private XPathQuery createPropertyQuery(Property property)
    {
    // The attribute name is the property's string form; a missing attribute gives a null query,
    // which applyProperty skips.
    String xpath = this.getAttribute(property.toString());

    return (xpath == null) ? null : getDocument().createXPathQuery(xpath);
    }

  /**
   * Called during construction. Builds the bind objects' configurable {@link
   * XFormsProperty properties}.
   *
   * @throws XFormsBindingException
   *           if there is a problem with the bind
   */
  private void init()
    {
    // ref takes precedence over nodeset; with neither, query stays null and rebuild uses the
    // default node.
    String xpath = getAttribute(REF_ATTRIBUTE);
    if (xpath == null)
      {
      xpath = getAttribute(NODESET_ATTRIBUTE);
      }
    if (xpath != null)
      {
      this.query = getDocument().createXPathQuery(xpath);
      }

    getDocument().register(this);
    calculateQuery = createPropertyQuery(Property.CALCULATE);
    readonlyQuery = createPropertyQuery(Property.READONLY);
    relevantQuery = createPropertyQuery(Property.RELEVANT);
    requiredQuery = createPropertyQuery(Property.REQUIRED);
    // Wrapping the expression in boolean() forces a boolean result; an empty constraint becomes
    // boolean(), which handleError reports.
    xpath = getAttribute(Property.CONSTRAINT.toString());
    if (xpath != null)
      {
      constraintQuery = getDocument().createXPathQuery(
          "boolean(" + xpath + ")");
      }

    // Only bind children in the XForms namespace become child binds, and each one is built and
    // initialized recursively here.
    Element child = DomUtils.getFirstChildElementNS(getElement(),
        "http://www.w3.org/2002/xforms", BIND_ELEMENT);
    if (child != null)
      {
      childBinds = new FastList<XFormsBind>();
      }
    while (child != null)
      {
      childBinds.add(new XFormsBind(this, child));
      child = DomUtils.getNextSiblingElementNS(child,
          "http://www.w3.org/2002/xforms", BIND_ELEMENT);
      }

    resolveType2();
    }

  private void resolveType2()
    {
    String typeName = getAttribute("type");
    if (typeName != null)
      {
      String localName = DomUtils.getLocalName(typeName);
      String prefix = DomUtils.getPrefix(typeName);
      // The prefix of the type name is resolved against the namespaces in scope on the bind
      // element.
      String namespaceURI = getElement().lookupNamespaceURI(
          prefix);
      type = getModel().resolveType(namespaceURI, localName);
      }
    }

  private void applyProperties()
    {
    applyProperty(Property.CALCULATE, calculateQuery);
    applyProperty(Property.READONLY, readonlyQuery);
    applyProperty(Property.RELEVANT, relevantQuery);
    applyProperty(Property.REQUIRED, requiredQuery);
    applyProperty(Property.CONSTRAINT, constraintQuery);
    setType();
    }

  /**
   * Private method used to bind calculation model properties to nodes.
   *
   * @param property
   *          the property to bind.
   * @param propQuery
   *          the XPathQuery for the property.
   */
  private void applyProperty(Property property, XPathQuery propQuery)
    {
    if (propQuery == null)
      {
      return;
      }

    // Positions are 1-based and match each item's index in nodeList, which serves as the XPath
    // context position.
    int position = 0;
    for (XFormsModelItemImpl mi : modelItems)
      {
      XFormsComputedProperty compProperty = new XFormsComputedProperty(
          property, nodeList, modelItems, ++position, propQuery, this);
      // A non-null return means another bind already set this property on the item, which is a
      // binding error.
      if (mi.getProperties().set(compProperty) != null)
        {
        throw new XFormsBindingException(Locale.getErrors()
            .duplicatePropertyException(property.toString()), this);
        }
      }
    }

  private void setType()
    {
    if (type != null)
      {
      XFormsProperty typeProperty =
            new XFormsProperty<XSAnyType<?>>(Property.TYPE, type, this);
      for (XFormsModelItemImpl mi : modelItems)
        {
        // As with computed properties, a second type on the same item is rejected.
        if (mi.getProperties().setType(typeProperty) != null)
          {
          throw new XFormsBindingException(Locale.getErrors()
              .duplicatePropertyException(typeProperty.getProperty().toString()), this);
          }
        }
      }
    }

  }

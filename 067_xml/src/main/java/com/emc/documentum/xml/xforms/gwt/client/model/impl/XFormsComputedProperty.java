package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.impl.FastIdentitySet;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsComputeException;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;

/**
 * A model item property computed by evaluating an XPath expression.
 */
class XFormsComputedProperty extends XFormsProperty<Boolean> {
  /**
   * The model item this computed property is bound to.
   */
  private final XFormsModelItemImpl modelItem;

  /**
   * The nodes referenced when the property was first computed.
   */
  private final Set<Node> referencedNodes = new FastIdentitySet();

  private final XFormsBind bind;

  /**
   * The compiled XPath expression.
   */
  private final XPathQuery query;

  private final List<Node> nodes;

  private final int position;

  /**
   * This is the bind's shared XPath context, so its evaluation settings must be restored after
   * each use here.
   */
  private final XPathContext context;

  /**
   * Takes the bound nodes and the compiled XPath expression and evaluates it
   * once to collect the referenced nodes.
   *
   * @param key
   *          the property type for an XFormsModelItemImpl node.
   * @param nodes
   *          the bound nodes.
   * @param instanceNodes
   *          the list of XFormsModelItemImpl.
   * @param position
   *          the 1-based position of the model item in the list.
   * @param query
   *          the XPath expression.
   * @param bind
   *          the binding object.
   */
  XFormsComputedProperty(Property key, List<Node> nodes,
                         List<XFormsModelItemImpl> instanceNodes, int position,
                         XPathQuery query,
                         XFormsBind bind) {
    // The value starts null, so the first boolean recalculate always stores a result.
    super(key, null, bind);
    this.nodes = nodes;
    this.position = position;
    // position is 1-based, so position 1 selects the first model item.
    this.modelItem = instanceNodes.get(position - 1);
    this.query = query;
    this.bind = bind;

    context = bind.getXPathContext();
    // Evaluation is made eager so every operand runs and every node the expression reads is
    // recorded, not only the nodes read before a short-circuit.
    context.setLazyBooleanEvaluation(false);
    context.setReferencedNodesCollection(referencedNodes);
    try
      {
      // The result is discarded; this evaluation only collects the referenced nodes.
      XFormsXPath.evaluate(query, context, nodes, position).getBooleanValue();
      }
    catch (XPathException ex)
      {
      // The settings are restored before handleError, which always throws, so the shared context
      // is not left collecting references.
      context.setReferencedNodesCollection(null);
      context.setLazyBooleanEvaluation(true);
      handleError(ex);
      }
    context.setReferencedNodesCollection(null);
    context.setLazyBooleanEvaluation(true);
    }

  /**
   * See {@link #modelItem}.
   *
   * @return the bound model item.
   */
  XFormsModelItemImpl getInstanceNode() {
    return modelItem;
    }

  /**
   * @return the actual instance data node.
   */
  Node getNode() {
    return modelItem.getInstanceDataNode();
    }

  /**
   * @return the set of nodes referenced during the evaluation of the property.
   */
  Collection<Node> getReferencedNodes() {
    return referencedNodes;
    }

  /**
   * Evaluates the expression again and applies the result.
   */
  void recalculate() {
    try
      {
      XPathResult result = XFormsXPath.evaluate(query, context, nodes, position);
      final Property p = getProperty();
      // A calculate result is always written as a string, even when it is unchanged.
      if (p == Property.CALCULATE)
        {
        // The calculated value is written to the model item.
        String value = result.getStringValue();
        modelItem.setValue(value);
        }
      else
        {
        // Boolean properties change only when the result differs; a readonly or required change is
        // stored without marking the item.
        if (getValue() == null || getValue().booleanValue() != result.getBooleanValue())
          {
          if (p == Property.CONSTRAINT)
            {
            getInstanceNode().setRevalidate();
            }
          // A relevance change requires the bound controls to refresh.
          else if (p == Property.RELEVANT)
            {
            getInstanceNode().setRefresh();
            }
          setValue(result.getBooleanValue());
          }
        }
      }
    catch (XPathException ex)
      {
      handleError(ex);
      }
    }

  private void handleError(XPathException e) {
    String msg;
    // An empty constraint attribute compiles to "boolean()".
    if (getProperty() == Property.CONSTRAINT &&
        query.toString().equals("boolean()")) {
      msg = "Constraint model item property cannot be empty";
      throw new XFormsComputeException(msg, bind, e);
    }
    // This keeps the text after the error number: in "... XPath Exception Number: 12: bad step"
    // the colon after the 24-character marker is found and two more characters are skipped,
    // leaving "bad step".
    int exNmbPos = e.getMessage().lastIndexOf("XPath Exception Number: ");
    if (exNmbPos < 0) {
      msg = e.getMessage();
    }
    else {
      msg = e.getMessage().substring(
          e.getMessage().indexOf(':', exNmbPos+24)+2);
    }
    // Drops the trailing separator left when the detail text is empty.
    if (msg.endsWith(": ")) {
      msg = msg.substring(0, msg.length() - 2);
    }
    throw new XFormsComputeException(msg, bind, e);
  }
}

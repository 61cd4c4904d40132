package com.emc.documentum.xml.xforms.gwt.client.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsInstanceImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsContextUserObject;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import org.timepedia.exporter.client.Export;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.Exportable;
import org.timepedia.exporter.client.NoExport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base class of all XForms objects.
 */
@Export("XFormsObject")
@ExportPackage("emc.xforms")
public class XFormsObjectImpl implements XFormsObject, Exportable
  {

  /**
   * Attributes are looked up in no namespace first, then in the XForms namespace; see
   * getAttribute.
   */
  private static final String ID_ATTRIBUTE = "id";
  private static final String MODEL_ATTRIBUTE = "model";

  /**
   * After the first read of the id attribute, cachedId is returned even if the attribute later
   * changes.
   */
  private boolean idLoaded;
  private String cachedId;

  private final XFormsDocument document;
  private final XFormsObjectImpl parentObject;

  /**
   * The XML representation of this XForms object.
   */
  private final Element xmlElement;

  /**
   * This stays null until the first listener is added, so getEventListeners may return null.
   */
  private List<XFormsEventListener> listeners;
  private XFormsModelImpl model;
  /**
   * This is built on first use by getXPathContext and is never rebuilt.
   */
  private XPathContext xPathContext;

  /**
   * Initializes a new instance.
   *
   * @param parent
   *          the parent of this object.
   * @param xmlElement
   *          the XML representation of this object.
   */
  @NoExport
  protected XFormsObjectImpl(XFormsObjectImpl parent, Element xmlElement)
    {
    // This must be assigned before the model lookup below, which reads the model attribute from
    // this element.
    this.xmlElement = xmlElement;
    // With no parent this object is the document itself; a subclass other than XFormsDocument
    // fails the cast.
    if (parent == null)
      {
      parentObject = null;
      document = (XFormsDocument) this;
      }
    else
      {
      parentObject = parent;
      document = parent.document;
      // Objects without an element, and elements without a model attribute, inherit the parent's
      // model.
      if (xmlElement == null)
        {
        model = parent.getModel();
        }
      else
        {
        String modelId = getAttribute(MODEL_ATTRIBUTE);
        if (modelId == null)
          {
          model = parent.getModel();
          }
        else
          {
          // The model attribute must name an XForms model; an unknown id, or the id of another
          // kind of object, raises a binding exception.
          XFormsObject xfo = parent.getDocument().get(modelId, this);
          if (xfo instanceof XFormsModelImpl)
            {
            model = (XFormsModelImpl) xfo;
            }
          else
            {
            throw new XFormsBindingException(Locale.getErrors().bindException(
                  modelId, MODEL_ATTRIBUTE), this);
            }
          }
        }
      }
    }

  /**
   * Initializes a new instance.
   *
   * @param o
   *          the object to be cloned.
   * @param parent
   *          the parent of this cloned object.
   */
  @NoExport
  protected XFormsObjectImpl(XFormsObjectImpl o, XFormsObjectImpl parent)
    {
    // A clone shares the element, model and document of the original; its listeners and XPath
    // context start null and are built again on demand.
    parentObject = parent;
    // The id is copied eagerly, so the clone never reads it from the element.
    this.cachedId = o.getId();
    this.idLoaded = true;
    this.xmlElement = o.xmlElement;
    this.model = o.model;
    this.document = o.document;
    }

  public void addEventListener(XFormsEventListener listener)
    {
    if (listeners == null)
      {
      listeners = new LinkedList<XFormsEventListener>();
      }
    listeners.add(listener);
    }

  /**
   * @return the context for this object.
   */
  @NoExport
  public final XPathContext getXPathContext()
    {
    // The context is bound to the default instance of the model current at first use, so
    // getModel() and that instance must be non-null then.
    if (xPathContext == null)
      {
      XFormsContextUserObject userObject =
            new XFormsContextUserObject(this);
      Document instance =
            getModel().getInstance(null).getInstanceDocument();
      xPathContext = new XPathContext(null, instance, userObject);
      xPathContext.setNamespaceContext(userObject);
      xPathContext.setFunctionContext(document.getXPathFunctionContext());
      }
    return xPathContext;
    }

  /**
   * {@inheritDoc}
   */
  @NoExport
  public Node getContext()
    {
    // Resolution order: the object's own single-node binding first, then the parent's context when
    // both share a model, else the root element of the model's default instance.
    if (this instanceof HasAttrsSingleNode)
      {
      AttrsSingleNode nodeBinding =
            ((HasAttrsSingleNode) this).getAttrsSingleNode();
      if (nodeBinding != null)
        {
        return nodeBinding.getNode();
        }
      }
    if (parentObject != null && parentObject.getModel() == getModel())
      {
      return parentObject.getContext();
      }
    // Returns null when there is no model or the model has no default instance.
    XFormsModelImpl m = getModel();
    if (m == null)
      {
      return null;
      }
    XFormsInstanceImpl ins = m.getInstance(null);
    if (ins == null)
      {
      return null;
      }
    return ins.getInstanceDocument().getDocumentElement();
    }

  /**
   * {@inheritDoc}
   */
  @NoExport
  public final XFormsDocument getDocument()
    {
    return document;
    }

  /**
   * {@inheritDoc}
   */
  @NoExport
  public Element getElement()
    {
    return xmlElement;
    }

  /**
   * {@inheritDoc}
   */
  @NoExport
  public List<XFormsEventListener> getEventListeners()
    {
    return listeners;
    }

  /**
   * {@inheritDoc}
   */
  public String getId()
    {
    if (!idLoaded)
      {
      cachedId = getAttribute(getElement(), ID_ATTRIBUTE);
      idLoaded = true;
      }
    return cachedId;
    }

  /**
   * {@inheritDoc}
   */
  @NoExport
  public XFormsModelImpl getModel()
    {
    return model;
    }

  /**
   * {@inheritDoc}
   */
  public final XFormsObjectImpl getParent()
    {
    return parentObject;
    }

  /**
   * {@inheritDoc}
   */
  public void removeEventListener(XFormsEventListener listener)
    {
    if (listeners != null)
      {
      listeners.remove(listener);
      }
    }

  /**
   * A cached XPath context is not reset here and keeps the instance document it was built with.
   */
  @NoExport
  public final void setModel(XFormsModelImpl model)
    {
    this.model = model;
    }

  /**
   * XForms elements can be in the no namespace or the XForms namespace.
   * This method finds a value for an attribute looking for attributes
   * in these two namespaces.
   *
   * @param attrName the attribute name to get the value of.
   * @return the attribute value.
   */
  @NoExport
  public final String getAttribute(String attrName)
    {
    // An unprefixed attribute takes precedence over one in the XForms namespace when both are
    // present.
    String value = xmlElement.getAttributeNS(null, attrName);
    if (value == null)
      {
      value = xmlElement.getAttributeNS("http://www.w3.org/2002/xforms", attrName);
      }
    return value;
    }

  /**
   * {@inheritDoc}
   */
  public String toString()
    {
    // Objects created with a null element print as "null".
    if (xmlElement == null)
      {
      return "null";
      }
    return xmlElement.toString();
    }

  /**
   * Convenience method for querying an attribute; this is needed because
   * attributes can be in the null namespace or the XForms namespace.
   *
   * @param xmlElement the element to get the attribute value for.
   * @param attrName the attribute name
   * @return the attribute value, taking the null and XForms namespaces into
   * account, or null if the attribute is missing.
   */
  protected final String getAttribute(Element xmlElement, String attrName)
    {
    String value = xmlElement.getAttributeNS(null, attrName);
    if (value == null)
      {
      value = xmlElement.getAttributeNS("http://www.w3.org/2002/xforms", attrName);
      }
    return value;
    }

  /**
   * The JavaScript-facing getters wrap DOM nodes as JavaScript objects for the exported API.
   */
  @Export("getContext")
  public JavaScriptObject jsGetContext() {
    return DomUtils.getJsObject(getContext());
  }

  @Export("getDocument")
  public XFormsObjectImpl jsGetDocument() {
    return getDocument();
  }

  @Export("getElement")
  public JavaScriptObject jsGetElement() {
    return DomUtils.getJsObject(getElement());
  }

  @Export("getModel")
  public XFormsObjectImpl jsGetModel() {
    return getModel();
  }

  }

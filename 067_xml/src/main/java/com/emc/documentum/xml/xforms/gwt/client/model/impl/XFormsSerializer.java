/*
 * Turns a submission's instance data into a request body, using URL encoding, multipart form data
 * or XML. The root is the node bound to the submission, or else the instance's document element.
 * When the submission asks for relevant data only, non-relevant nodes are left out. While walking,
 * it records whether any included item is bound to an upload control, which callers read through
 * containsUpload.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsUpload;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsSubmission;
import com.google.gwt.http.client.URL;

import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class XFormsSerializer
{

  String serialize(XFormsSubmissionImpl submission, XFormsSubmission.Serialization serialization)
  {
    // The flag is reset on each call, so containsUpload reflects only the latest serialization.
    uploadFound = false;
    // An explicit serialization argument overrides the one on the submission; anything other than
    // URL-encoded or form data falls back to XML.
    serialization = (serialization == null ? submission.getSerialization() : serialization);
    if (serialization == XFormsSubmission.Serialization.URLENCODED)
    {
      return serializeUrlEncoded(submission);
    }
    else if (serialization == XFormsSubmission.Serialization.FORM_DATA)
    {
      return serializeFormData(submission);
    }
    return serializeXml(submission);
  }

  boolean containsUpload()
  {
    return uploadFound;
  }

  private String serializeUrlEncoded(XFormsSubmissionImpl submission)
  {
    StringBuilder buffer = null;
    Element root = getSerializationRoot(submission);
    boolean relevant = submission.getRelevant();
    String separator = submission.getSeparator();
    // Walks elements in document order under the root. Because isRelevant folds in ancestors,
    // descendants of a non-relevant element that have items are skipped too.
    for (Element element = root; element != null; element = DomUtils.getNextElement(element, root))
    {
      if (relevant)
      {
        XFormsModelItemImpl modelItem = (XFormsModelItemImpl)element.getUserData(null);
        if (modelItem != null)
        {
          if (!modelItem.isRelevant())
          {
            continue;
          }
          uploadFound |= hasUpload(modelItem);
        }
      }
      // Process only leaf nodes
      if (DomUtils.getFirstChildElement(element) == null)
      {
        if (buffer == null)
        {
          buffer = new StringBuilder();
        }
        else
        {
          buffer.append(separator);
        }
        buffer.append(URL.encodeQueryString(element.getLocalName())).append('=').append(URL.encodeQueryString(element.getTextContent()));
      }
    }
    return (buffer == null ? "" : buffer.toString());
  }

  private String serializeFormData(XFormsSubmissionImpl submission)
  {
    StringBuilder buffer = new StringBuilder();
    Element root = getSerializationRoot(submission);
    boolean relevant = submission.getRelevant();
    // A fixed boundary string shared by every part and by the closing delimiter.
    String boundary = "Zm9ybXVsYS1zdWJtaXNzaW9uLWJvdW5kYXJ5";
    for (Element element = root; element != null; element = DomUtils.getNextElement(element, root))
    {
      if (relevant)
      {
        XFormsModelItemImpl modelItem = (XFormsModelItemImpl)element.getUserData(null);
        if (modelItem != null)
        {
          if (!modelItem.isRelevant())
          {
            continue;
          }
          uploadFound |= hasUpload(modelItem);
        }
      }
      // Process only leaf nodes
      if (DomUtils.getFirstChildElement(element) == null)
      {
        // Each leaf becomes one part: a boundary line, a Content-Disposition header named after
        // the element, a blank line, then the text. The body ends with the closing boundary
        // followed by "--".
        buffer.append("--").append(boundary).append("\r\n");
        String name = element.getLocalName();
        buffer.append("Content-Disposition: form-data; name=\"").append(name);
        buffer.append("\"\r\n\r\n").append(element.getTextContent()).append("\r\n");
      }
    }
    buffer.append("--").append(boundary).append("--\r\n");
    return buffer.toString();
  }

  private String serializeXml(XFormsSubmissionImpl submission)
  {
    Element root = getSerializationRoot(submission);
    if (root == null)
    {
      return null;
    }
    // Both branches serialize a copy, so the live instance document is never changed by pruning.
    if (submission.getRelevant())
    {
      // By default, remove nodes that are not relevant.
      root = (Element)cloneNode(root);
      if (root == null)
      {
        return null;
      }
    }
    else
    {
      // Just traverse the whole instance and serialize it.
      root = (Element)root.cloneNode(true);
    }
    // Replace '&semi;' entity references with ';'.
    String xml = root.toString();
    // Any "&semi;" entity text in the serialized form is turned back into a literal semicolon.
    xml = xml.replaceAll("&semi;", ";");
    if (!submission.getOmitXMLDeclaration())
    {
      StringBuilder buf = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"");
      String standalone = submission.getStandalone();
      if (standalone != null)
      {
        buf.append(" standalone=\"").append(standalone).append('"');
      }
      xml = buf.append("?>\n").append(xml).toString();
    }
    return xml;
  }
  
  private Node cloneNode(Node node)
  {
    // Returning null drops a non-relevant node with its whole subtree, and the parent leaves it
    // out.
    XFormsModelItemImpl modelItem = (XFormsModelItemImpl)node.getUserData(null);
    if (modelItem != null && !modelItem.isRelevant())
    {
      return null;
    }
    
    uploadFound |= hasUpload(modelItem);
    Node copyNode = node.cloneNode(false);
    
    // Remove attributes within the copy node that are not relevant.
    if (node instanceof Element)
    {
      Element copy = (Element)copyNode;
      NamedNodeMap attrs = node.getAttributes();
      // Scanning runs from the last attribute back, and removal happens on the shallow copy, so
      // the source attribute map being read stays unchanged.
      for (int i = attrs.getLength() - 1; i >= 0; i--)
      {
        Attr attr = (Attr)attrs.item(i);
        modelItem = (XFormsModelItemImpl)attr.getUserData(null);
        if (modelItem != null && !modelItem.isRelevant())
        {
          Attr nodeToRemove = copy.getAttributeNodeNS(attr.getNamespaceURI(), attr.getLocalName());
          copy.removeAttributeNode(nodeToRemove);
        }
      }
    }
    
    // Recursively apply the relevant algorithm to descendants.
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      Node childCopy = cloneNode(child);
      if (childCopy != null)
      {
        copyNode.appendChild(childCopy);
      }
    }
    return copyNode;
  }
  
  private Element getSerializationRoot(XFormsSubmissionImpl submission)
  {
    AttrSingleNodeImpl attrsSingleNode = submission.getAttrsSingleNode();
    if (attrsSingleNode != null)
    {
      Node node = attrsSingleNode.getNode();
      // A submission bound to a non-element node, such as an attribute, gives a null root; XML
      // serialization then returns null.
      return (node instanceof Element ? (Element)node : null);
    }
    return submission.getInstance().getInstanceDocument().getDocumentElement();
  }

  /**
   * True when any control bound to the item is an upload control; a null item counts as false.
   */
  private boolean hasUpload(XFormsModelItemImpl modelItem)
  {
    if (modelItem == null)
    {
      return false;
    }
    List<AttrSingleNodeImpl> attrsSingleNodes = modelItem.getAttrsSingleNodes();
    if (attrsSingleNodes != null)
    {
      for (AttrSingleNodeImpl impl : attrsSingleNodes)
      {
        if (impl.getParentImpl() instanceof XFormsUpload)
        {
          return true;
        }
      }
    }
    return false;
  }

  private boolean uploadFound;

}

/*
 * Wraps a JavaScript entity reference node as a DOM EntityReference. It adds only cloning; the
 * NodeImpl defaults give it no children and no attributes.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;

class EntityReferenceImpl extends NodeImpl implements EntityReference {
 
  EntityReferenceImpl(JavaScriptObject jsobj, DocumentImpl ownerDocument) {
    super(jsobj, ownerDocument, Node.ENTITY_REFERENCE_NODE);
  }
  
  /**
   * The copy wraps a new JavaScript clone but keeps this node's owner document.
   */
  public Node cloneNode(boolean deep) {
    final JavaScriptObject clonedJso = XMLParserImplProxy.cloneNode(getJsObject(), deep);
    return new EntityReferenceImpl(clonedJso, ownerDocument);
  }  

}

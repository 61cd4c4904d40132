package com.emc.documentum.xml.xforms.gwt.client;

import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsModel;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class forms the basis for any XForms object that is participating
 * in dom eventing. The root class of the XForms hierarchy is {@link XFormsDocument}.
 */

public interface XFormsObject
{ 
   /** Document namespace */
   public static final String NS_XFORMS   = "http://www.w3.org/2002/xforms";

   /**
    * Adds the listener to this object.
    * 
    * @param l
    *           the listener to be added
    */
   void addEventListener(XFormsEventListener l);

   /**
    * The context, as a dom node
    * 
    * @return the context, as a dom node
    */
   Node getContext();

   /**
    * Gets the document owner of this object.
    * 
    * @return the document 
    */
   XFormsDocument getDocument();

   /**
    * Gets the collection of listeners.
    * 
    * @return the event listeners for this object
    */
   List<XFormsEventListener> getEventListeners();

   /**
    * @return the id of the object
    */
   String getId();

   /**
    * @return the model of the object
    */
   XFormsModel getModel();

   /**
    * @return the parent of this object
    */
   XFormsObject getParent();

   /**
    * Removes the given listener from this object.
    * 
    * @param l the listener to be removed
    */
   void removeEventListener(XFormsEventListener l);
   
   /**
    * @return the dom element of this object
    */
   Element getElement();
   
}

package com.emc.documentum.xml.xforms.gwt.client;

import com.emc.documentum.xml.xforms.gwt.client.model.XFormsModel;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsDocumentWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsUIHandler;

import java.util.List;

/**
 * <p>
 * This is the root XForms object. It is the
 * instance that results from parsing a new XForms &lt;form&gt;. Subsequently, this object
 * can be the reference point for any object.
 * </p>
 * 
 * <p>
 * This class provides access to the top-level XForms elements.
 * </p>
 * 
 * @see XFormsModel
 */
public interface XFormsDocument extends XFormsObject
{

   /**
    * Gets the instances widget hosting this document.
    * @return the XFormsDocumentWidget for this document
    */
   XFormsDocumentWidget getXFormsDocumentWidget();

   /**
    * Gets the XFormsObject instance identified by the given reference.
    * 
    * If nothing can be resolved, then <code>null</code> is returned
    * 
    * @param id
    *           the id
    * @param context
    *           the context used to calculate the default model
    * @return the XFormsObject resolved or null if not found
    */
   XFormsObject get(String id, XFormsObject context);

   /**
    * Returns the {@link XFormsModel} with the specified id.
    * 
    * @param id
    *           the id of a model
    * @return the {@link XFormsModel} referenced by id of null if not found
    */
   XFormsModel getModel(String id);

   /**
    * Returns a list of all models
    * 
    * @return a List of all the models
    */
   List<? extends XFormsModel> getModels();

   /**
    * The extension handler.
    * 
    * @return the extension handler, or <code>null</code> if none was set
    */
   XFormsExtensionHandler getExtensionHandler();

   /**
    * The user interface handler.
    * 
    * @return the user interface handler
    */
   XFormsUIHandler getUserInterfaceHandler();

   /**
    * Sets JS submission handler
    * @param handler JS submission handler
    */
   public void setSubmissionHandler (XFormsSubmissionHandler handler);

}

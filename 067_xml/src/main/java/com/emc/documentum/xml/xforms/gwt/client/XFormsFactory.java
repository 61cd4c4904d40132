package com.emc.documentum.xml.xforms.gwt.client;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.RequestDataSource;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.XHTMLGWTUIHandler;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsConstants;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsUIHandler;
import com.google.gwt.core.client.GWT;

import org.w3c.dom.Document;

/**
 * The XFormsFactory class is the source of XForms document construction. A
 * {@link AbstractDataSource} can be set on the factory. By default the
 * {@link XHTMLGWTUIHandler} is used.
 *
 */
public final class XFormsFactory
{
 
   
   /**
    * @return The XForms version number as a string
    */
   public static String getVersion ()
   {
      // Each call creates a new constants instance; the result is not cached.
      XFormsConstants xformsConstants = GWT.create (XFormsConstants.class);
      
      return xformsConstants.versionNumber () + '.' +xformsConstants.buildNumber();
   }   
   
   private XFormsUIHandler uiHandler;

   /**
    * Stays null until setExtensionHandler is called. Documents are then created without one, and
    * action processing skips the extension lookup.
    */
   private XFormsExtensionHandler extensionHandler;
   
   /**
    * Creates a XFormsFactory instance. The data source will be a
    * {@link RequestDataSource}, and the uiHandler will be {@link XHTMLGWTUIHandler}.
    */
   public XFormsFactory()
   {
      uiHandler = new XHTMLGWTUIHandler(); 
   }
   
   /**
    * Constructor that sets the uiHandler to use.
    * @param uiHandler a XFormsUIHandler to generate output
    */
   public XFormsFactory(XFormsUIHandler uiHandler)
   {
      // Stored as given. Unlike the default constructor, this one installs no default handler,
      // even for null.
      this.uiHandler = uiHandler; 
   }

   /**
    * Initialised at declaration, so both constructors get the same default. The cast through the
    * wildcard type is unchecked, and erasure means the String parameter is never checked at
    * runtime.
    */
   private AbstractDataSource<String> dataSource = (AbstractDataSource<String>) (AbstractDataSource<?>) 
      new RequestDataSource(null);
   
   
   /**
    * Creates a new XFormsDocument with the given XForms html form, and
    * with optional XForms model event listeners.
    * 
    * @param xformsSrc the XHTML form containing xforms tags
    * @param xformsListeners optional collection of XFormsEventListener to 
    *    add to created XFormsDocument.
    * @return a new XFormsDocument
    */
   public XFormsDocument create(Document xformsSrc, XFormsEventListener...xformsListeners)
   {
      // Passes the factory's current handlers and data source, with no template. Later setter
      // calls change only documents created afterwards.
      return new com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument(
            xformsSrc, null, extensionHandler, uiHandler, dataSource, xformsListeners);
   }
   
   /**
    * Creates a new XFormsDocument with the given XForms html form and template sources and
    * with optional XForms model event listeners.
    * 
    * @param xformsSrc the XHTML form containing xforms tags
    * @param templateSrc optional the template source XML document.
    * @param xformsListeners optional collection of XFormsEventListener to 
    *    add to created XFormsDocument.
    * @return a new XFormsDocument
    */
   public XFormsDocument create(Document xformsSrc, Document templateSrc, XFormsEventListener...xformsListeners)
   {
	  // Same as the two-argument create, but with the given template source.
	  return new com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument(
	            xformsSrc, templateSrc, extensionHandler, uiHandler, dataSource, xformsListeners);
      
   }
   
   /**
    * @return Returns the dataSource.
    */
   public AbstractDataSource<String> getDataSource()
   {
      return dataSource;
   }

   /**
    * @return the xformsExtensionHandler.
    */
   public XFormsExtensionHandler getExtensionHandler()
   {
      return extensionHandler;
   }
   
   /**
    * @return Returns the uiHandler.
    */
   public XFormsUIHandler getUIHandler()
   {
      return uiHandler;
   }

   /**
    * @param dataSource
    *           The dataSource to set.
    */
   public void setDataSource(AbstractDataSource<String> dataSource)
   {
      // Accepted without a null check; the value is passed unchanged to every later create call.
      this.dataSource = dataSource;
   }

   
   /**
    * @param xformsExtensionHandler
    *           the xformsExtensionHandler to set.
    */
   public void setExtensionHandler(XFormsExtensionHandler xformsExtensionHandler)
   {
      // Null is allowed here and means documents are built without an extension handler.
      this.extensionHandler = xformsExtensionHandler;
   }
   

   /**
    * @param uiHandler
    *           The uiHandler to set.
    */
   public void setUIHandler(XFormsUIHandler uiHandler)
   {
      // Replaces the handler for later create calls only, with no null check.
      this.uiHandler = uiHandler;
   }
}

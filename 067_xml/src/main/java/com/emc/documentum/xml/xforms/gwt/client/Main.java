/*
 * Runs at GWT module load: installs an XHTMLGWTUIHandler as the default UI handler of the
 * implementation XFormsDocument, calls GWT.create on a fixed set of client classes and discards
 * the results, then runs native JavaScript that lifts names onto the browser window.
 */
package com.emc.documentum.xml.xforms.gwt.client;

import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.XHTMLGWTUIHandler;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsInstanceImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsSubmissionImpl;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;

public class Main implements EntryPoint
{
   @Override
   public void onModuleLoad()
   {
      // Enable default UIHandler
      com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument.setDefaultUIHandler(new XHTMLGWTUIHandler());

      // Make sure necessary classes are generated
      GWT.create(XFormsObjectImpl.class);
      GWT.create(com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument.class);
      GWT.create(XFormsInstanceImpl.class);
      GWT.create(XFormsModelImpl.class);
      GWT.create(XFormsEvent.class);
      GWT.create(com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument.JSSubmissionHandler.class);
      GWT.create(XFormsSubmissionImpl.class);
      GWT.create(XFormsEventListener.class);
      
      // Runs only after the handler is set and the GWT.create calls have run.
      Main.initJS();
   
   }
   
   /**
    * Copies each enumerable property of $wnd.com onto $wnd, overwriting any global of the same
    * name, so an object published under com becomes a top-level global; if the window has no com
    * object, the loop does nothing.
    */
   private static native void initJS()
   /*-{         
         var gwt = $wnd.com;
         
         for(var name in gwt)
         {  
            $wnd[name]                       = gwt[name];
         }
   }-*/;

}

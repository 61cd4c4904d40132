package com.emc.documentum.xml.xforms.gwt.client.action;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

/**
 * Super class for all xforms actions. Basically, there is nothing more in 
 * an action other the execution of the action. However, an action can be 
 * nested in other actions and controls and thus this base class provides an 
 * interface that is also a {@link XFormsObject}.
 *
 */
public interface XFormsAction extends XFormsObject
{
   /**
    * The public API for executing this action.
    */
   void executeAction();
}

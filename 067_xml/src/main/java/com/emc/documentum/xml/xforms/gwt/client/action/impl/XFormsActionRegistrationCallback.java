package com.emc.documentum.xml.xforms.gwt.client.action.impl;

/**
 * Callback to accept an action as it is being constructed and processed. This
 * gives subordinate processes the opportunity to work on the action at
 * <i>construction</i> time.
 */
public interface XFormsActionRegistrationCallback
{
   /**
    * Invoked when the XFormsAction, as processed by AbstractXFormsAction.processActions,
    * is created.
    * @param action the action that was registered.
    */
   void register(AbstractXFormsAction action);
}

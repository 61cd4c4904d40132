package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A bucket is a grouping of actions.
 * This implementation orchestrates the <i>action</i> tag.
 * 
 */
class XFormsActionImpl extends AbstractXFormsAction implements
   XFormsActionRegistrationCallback
{

   /**
    * Holds child actions in the order processActions registered them, which is document order.
    */
   private final List<AbstractXFormsAction> actions = new LinkedList<AbstractXFormsAction>();

   /**
    * Constructor for the bucket class takes a parent xforms container and the
    * dom element where the actions reside.
    * 
    * @param parent
    *           the parent xforms container
    * @param element
    *           the action container. In the XForms grammar, this value must
    *           be &lt;xforms:action&gt;.
    */
   XFormsActionImpl(XFormsObjectImpl parent, Element element)
   {
      super(parent, element);
      // This action is both the parent and the callback, so nested actions are collected here.
      // Children without an observer attribute listen on this action.
      AbstractXFormsAction.processActions(this, getElement (), this);
   }

   /**
    * Runs the bucket by iterating through each nested action and
    * executing it.
    */
   @Override
   public void executeAction()
   {
      // Each child goes through execute, so its own if/while applies. A RuntimeException stops the
      // remaining children.
      for (AbstractXFormsAction a : actions)
      {
         a.execute();
      }
   }

   
   @Override
   public void register(AbstractXFormsAction action)
   {
      actions.add(action);
   }

}

package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrs;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.impl.XFormsItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;

import org.w3c.dom.Element;

/**
 * <p>
 * Handles the XML events attributes <i>event</i> and <i>observer</i> of an
 * action and executes the action when a matching event reaches its observer.
 * </p>
 * 
 * <p>
 * Relevance will only be checked if the current target of the event is an
 * instanceof {@link XFormsControl}.
 * </p>
 * 
 */
public final class XFormsAttrsEvents extends XFormsAttrs
   implements XFormsEventListener
{

   private static final String EVENT_ATTR = "event";

   private static final String OBSERVER_ADJUNCT_ATTR = "observer";
   
   private final String eventNameString;
   
   private final XFormsEvent.Name eventName;
   
   private final AbstractXFormsAction action;
   
   private final String observerId; 
   
   private XFormsObject observer;

   XFormsAttrsEvents(AbstractXFormsAction action) 
   {
      super (action);

      this.action = action;
      
      Element element = action.getElement();
      String eventValue = element.getAttributeNS(
         "http://www.w3.org/2001/xml-events", EVENT_ATTR);
      if (eventValue == null)
      {
         // DOM_ACTIVATE
         this.eventName = XFormsEvent.Name.DOM_ACTIVATE;
         this.eventNameString = null;
      }
      else {
         // Known names map to the enum. An unknown name leaves eventName null and keeps the raw
         // string for matching.
         this.eventName = XFormsEvent.getName(eventValue);
         this.eventNameString = this.eventName == null ? eventValue : null;
      }      
      
      this.observerId = element.getAttributeNS("http://www.w3.org/2001/xml-events", OBSERVER_ADJUNCT_ATTR);

      // With an observer attribute, listener registration waits until resolve() is called.
      if (observerId == null)
      {
         // Without an observer attribute the parent observes the action.
         this.observer = action.getParent();
         this.observer.addEventListener (action);
      }

   }

   /**
    * If the event name matches this events name, then the action
    * will be executed.
    * 
    * @param event
    *           the generated event
    */
   @Override
   public void onXFormsEvent(XFormsEvent event)
   {
      // Unknown names match case-insensitively, so "my-event" matches "My-Event"; known names are
      // compared by enum identity.
      if (this.eventName == null ? 
            event.getNameAsString().equalsIgnoreCase(eventNameString) : 
            this.eventName == event.getName())
      {
         // only react when the current target is the observer, its current
         // repeat item or an item of the observer
         final XFormsObject currentTarget = event.getCurrentTarget();

         // Accepted targets are the observer itself, the repeat's current item for this action's
         // parent, or an item whose parent is the observer.
         if (currentTarget == observer || matchesRepeatItem(currentTarget)
            || (currentTarget instanceof XFormsItemImpl && currentTarget
               .getParent() == observer))
         {

            if (currentTarget instanceof XFormsControl)
            {
               // A non-relevant control triggers the action only for xforms-disabled.
               if (((XFormsControl) currentTarget).isRelevant()
                  || event.getName() == XFormsEvent.Name.XFORMS_DISABLED)
               {
                  action.execute();
               }
            }
            else
            {
               action.execute();
            }
         }
      }
   }
   
	private boolean matchesRepeatItem(XFormsObject currentTarget) {
		if (observer instanceof XFormsRepeat) {
			// Only a repeat observer can match a repeat item, and only its current item.
			return ((XFormsRepeat) observer).getCurrentItem(getParentImpl()) == currentTarget;
		}
		return false;
	}
   
   /**
    * @return Returns the eventName.
    */
   public XFormsEvent.Name getEventName ()
   {
      return eventName;
   }
   /**
    * If an unknown event name is passed to the attrs object, 
    * then this method returns the string value, otherwise it returns the
    * known event name as a string.
    * @return the event name as a string
    */
   public String getEventNameAsString()
   {
      // Unknown names return the raw attribute value; known names return the enum's string form.
      if (eventName == null) return eventNameString;
      
      return eventName.toString ();
   }
   
   

   /**
    * Resolves the observer from the observer attribute and registers the
    * action with it. A repeat item resolves to its repeat.
    */
   public void resolve ()
   {
      // Does nothing once an observer is set, so the listener is added only once. An id that
      // cannot be resolved leaves observer null, and the next call tries again.
      if (observer == null)
      {         
         observer = getDocument().get(observerId, getParentImpl());
         // A repeat item is replaced by its repeat; matchesRepeatItem then matches the repeat's
         // current item instead.
         if (observer instanceof XFormsRepeatItem)
         {
            // If this is an item, use the repeat.
            observer = observer.getParent ();
         }

         if (observer != null)
         {
            this.observer.addEventListener(action);
         }
      }
   }
}

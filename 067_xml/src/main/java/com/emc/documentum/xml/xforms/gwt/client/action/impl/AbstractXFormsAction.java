/*
 * Builds XForms actions from the child elements of a DOM element and runs them. processActions
 * maps each XForms-namespace local name to a concrete action class. Anything it cannot map goes to
 * the document's extension handler, and a returned action is wrapped in CustomActionWrapper so it
 * gets the same if/while and event handling. Constructing any action builds its XFormsAttrsEvents,
 * which may subscribe the action to its parent, and registers the action with the document.
 * execute compiles the if and while conditions on first use and runs executeAction between the
 * document's enterHandler and leaveHandler calls.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsExtensionHandler;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.action.XFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.impl.XFormsAlertImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.impl.XFormsHelpImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.impl.XFormsHintImpl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.google.gwt.user.client.Command;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An abstract implementation of the {@link XFormsAction} interface. Defines
 * methods for running the event loops. Subclasses just have to implement the
 * {@link #executeAction()} method for handling the non while/if processing.
 * 
 * 
 */
public abstract class AbstractXFormsAction extends XFormsObjectImpl implements 
   Command, XFormsAction, XFormsEventListener
{

   /**
    * Both condition attributes are read with getAttribute and wrapped in boolean() by
    * createBooleanQuery before compiling.
    */
   private static final String IF_ATTR = "if";
   
   private static final String WHILE_ATTR = "while";
   
   private static final String ACTION_NAME = "action";
   
   private static final String ALERT_NAME = "alert";
   
   private static final String DISPATCH_NAME = "dispatch";
   
   private static final String REBUILD_NAME = "rebuild";
   
   private static final String RECALCULATE_NAME = "recalculate";
   
   private static final String REVALIDATE_NAME = "revalidate";
   
   private static final String REFRESH_NAME = "refresh";
   
   private static final String SETFOCUS_NAME = "setfocus";
   
   private static final String LOAD_NAME = "load";
   
   private static final String SETVALUE_NAME = "setvalue";
   
   private static final String SEND_NAME = "send";
   
   private static final String RESET_NAME = "reset";
   
   private static final String MESSAGE_NAME = "message";
   
   private static final String TOGGLE_NAME = "toggle";
   
   private static final String INSERT_NAME = "insert";
   
   private static final String DELETE_NAME = "delete";
   
   private static final String HELP_NAME = "help";
   
   private static final String HINT_NAME = "hint";
   
   private static final String SETINDEX_NAME = "setindex";
   
   /**
    * Visits only element children of actionsRoot, in document order. A null callback does not stop
    * construction, so each action is still registered with the document and possibly with its
    * parent as a listener; it just is not passed on.
    */
   public static void processActions (XFormsObjectImpl parent
      , Element actionsRoot, XFormsActionRegistrationCallback callback)
   {      
      
      
      for (Element e = DomUtils.getFirstChildElement(actionsRoot);
         e != null; e = DomUtils.getNextSiblingElement(e))
      {
         AbstractXFormsAction action = null;
         
         if (XFormsObject.NS_XFORMS.equals(e.getNamespaceURI()))
         {
            // The first character narrows the candidates before the full equals checks; for
            // example, "setvalue" lands in case 's' and is compared against four names.
            switch (e.getLocalName().charAt(0))
            {
               case 'a':
                  if (e.getLocalName().equals(ACTION_NAME))
                  {
                     action = new XFormsActionImpl(parent, e);
                  }
                  else if (e.getLocalName().equals(ALERT_NAME))
                  {
                     action = new XFormsAlertImpl(parent, e);
                  }
                  break;
               case 'd':
                  if (e.getLocalName().equals(DELETE_NAME))
                  {
                     action = new XFormsDelete(parent, e);
                  }
                  else if (e.getLocalName().equals(DISPATCH_NAME))
                  {
                     action = new XFormsDispatch(parent, e);
                  }
                  break;
               case 'h':
                  if (e.getLocalName().equals(HELP_NAME))
                  {
                     action = new XFormsHelpImpl(parent, e);
                  }
                  else if (e.getLocalName().equals(HINT_NAME))
                  {
                     action = new XFormsHintImpl(parent, e);
                  }
                  break;
               case 'i':
                  if (e.getLocalName().equals(INSERT_NAME))
                  {
                     action = new XFormsInsert(parent, e);
                  }
                  break;
               case 'l':
                  if (e.getLocalName().equals(LOAD_NAME))
                  {
                     action = new XFormsLoad(parent, e);
                  }
                  break;
               case 'm':
                  if (e.getLocalName().equals(MESSAGE_NAME))
                  {
                     action = new XFormsMessageImpl(parent, e);
                  }
                  break;
               case 'r':
                  if (e.getLocalName().equals(REBUILD_NAME))
                  {
                     action = new XFormsRebuild(parent, e);
                  }
                  else if (e.getLocalName().equals(RECALCULATE_NAME))
                  {
                     action = new XFormsRecalculate(parent, e);
                  }
                  else if (e.getLocalName().equals(REFRESH_NAME))
                  {
                     action = new XFormsRefresh(parent, e);
                  }
                  else if (e.getLocalName().equals(RESET_NAME))
                  {
                     action = new XFormsReset(parent, e);
                  }
                  else if (e.getLocalName().equals(REVALIDATE_NAME))
                  {
                     action = new XFormsRevalidate(parent, e);
                  }
                  break;
               case 's':
                  if (e.getLocalName().equals(SETFOCUS_NAME))
                  {
                     action = new XFormsSetFocus(parent, e);
                  }
                  else if (e.getLocalName().equals(SEND_NAME))
                  {
                     action = new XFormsSend(parent, e);

                  }
                  else if (e.getLocalName().equals(SETINDEX_NAME))
                  {
                     action = new XFormsSetIndex(parent, e);

                  }
                  else if (e.getLocalName().equals(SETVALUE_NAME))
                  {
                     action = new XFormsSetValue(parent, e);
                  }
                  break;
               case 't':
                  if (e.getLocalName().equals(TOGGLE_NAME))
                  {
                     action = new XFormsToggle(parent, e);
                  }
                  break;
               // A first letter with no known action leaves action null, so the element falls
               // through to the extension handler below.
               default:
                  break;
            }

         } 

         // Reached both for elements outside the XForms namespace and for XForms names not matched
         // above. With no extension handler, or a null result from it, the element is skipped
         // silently.
         if (action == null)
         { 
            // Unknown elements may be handled by the extension handler.
            XFormsExtensionHandler xh = parent.getDocument().getExtensionHandler();
            if (xh != null)
            {
               XFormsAction a = xh.createAction(parent, e);
               if (a != null)
               {
                  // The wrapper, not the custom action, is what gets registered and executed.
                  action = new CustomActionWrapper(parent, e, a);
               }
               
            }

         }

         if (callback != null && action != null)
         {
            callback.register(action);
         }
      }

   }

   /**
    * Built in the constructor. When the element has no observer attribute, it adds this action as
    * an event listener on the parent.
    */
   private final XFormsAttrsEvents attrsEvents;

   /**
    * Guards the one-time condition setup in execute. A missing attribute leaves its query null,
    * which execute treats as "no condition".
    */
   private boolean initialized;

   private XPathQuery ifQuery;

   private XPathQuery whileQuery;

   /**
    * Constructor that takes the parent of this action, as well as the
    * dom element from which this action was created.
    * 
    * @param parent
    *           the parent of this action
    * @param element
    *           the dom element associated with this action
    */
   protected AbstractXFormsAction(XFormsObjectImpl parent, Element element)
   {
      // Must run before XFormsAttrsEvents is built, because that class reads this action's element
      // and parent.
      super(parent, element);
      this.attrsEvents = new XFormsAttrsEvents (this);
      
      // Register the action.
      getDocument().registerAction (this);
   }

   /**
    * The public API for running the xforms action and while loop evaluations.
    */
   @Override
   public void execute()
   {
      if (!initialized)
      {
         initialized = true;
         ifQuery = createBooleanQuery (IF_ATTR);
         whileQuery = createBooleanQuery (WHILE_ATTR);
      }

      // Every path through the try calls leaveHandler exactly once, whether it ends normally or
      // with a RuntimeException that is then rethrown.
      getDocument().enterHandler();
      try
      {
         // Without a while condition, the action runs at most once: when there is no if condition,
         // or when it evaluates to true.
         if (whileQuery == null)
         {
            if (ifQuery == null ||
               XFormsXPath.evaluate(ifQuery, getXPathContext(), getParent().getContext())
               .getBooleanValue())
            {
               executeAction();
            }
         }
         else
         {
            // while-action
            Node context = getParent().getContext();
            // Both conditions are re-evaluated before every pass, and a false if condition ends
            // the loop rather than skipping one pass. Example: with while="count(x) < 3" and an
            // action that inserts one x, starting from one x the body runs twice.
            XPathContext xPathContext = getXPathContext();
            while (XFormsXPath.evaluate(whileQuery, xPathContext, context)
               .getBooleanValue() && (ifQuery == null ||
               XFormsXPath.evaluate(ifQuery, xPathContext, context)
               .getBooleanValue()))
            {
               executeAction();
               // The parent's context is read again after each pass, so the next evaluation sees
               // any context change made by executeAction.
               context = getParent().getContext();
            }
         }
         getDocument().leaveHandler();
      }
      catch (RuntimeException e)
      {
         getDocument().leaveHandler();
         throw e;
      }
   }

   /**
    * Returns the event attributes of this action.
    */
   public XFormsAttrsEvents getAttrsEvents()
   {
      return attrsEvents;
   }

   
   /**
    * @return the control this action is a part of, or
    * null if this action is not a subpart of a control, or
    * is part of an XForms action element.
    */
   public XFormsControl getControl ()
   {
      // Walks up the ancestors. It returns null as soon as it meets an enclosing xf:action and
      // otherwise returns the first XFormsControl. Running past the root ends with parent null, so
      // the final cast also yields null.
      XFormsObject parent = getParent ();
      
      while (parent != null)
      {
         if (parent instanceof XFormsActionImpl)
         {
            // stop once we encounter an xf:action.
            return null;
         }
         if (parent instanceof XFormsControl)
         {
            return (XFormsControl) parent;
         }
         parent = parent.getParent ();
      }      
      return (XFormsControl) parent;
   }



   /**
    * Passes the event to the event attributes of this action.
    */
   @Override
   public void onXFormsEvent(XFormsEvent event)
   {
      // All event filtering is done by attrsEvents, which calls execute when the event name and
      // target match.
      attrsEvents.onXFormsEvent(event);
   }

   /**
    * Not implemented.
    * 
    * @param type
    *           the schemaType of the action
    */
   public void setType(XSAnyType<?> type)
   {

   }

   /**
    * Generates an {@link XPathQuery} from the given attribute name
    */
   protected XPathQuery getXPathQuery(String attributeName)
   {
      // Unlike createBooleanQuery, the attribute text is compiled as written. An absent attribute
      // gives null rather than a query.
      String ref = getAttribute(attributeName);
      return ref == null ? 
        null :
        getDocument().createXPathQuery(ref);
      
   }

   private XPathQuery createBooleanQuery (String attributeName)
   {
      String attributeValue = getAttribute(attributeName);
      if (attributeValue == null)
      {
         return null;
      }
      // Wrapping forces a boolean result. For example, if="x" becomes boolean(x), which is true
      // when the node-set is non-empty.
      return getDocument().createXPathQuery(
            "boolean(" + attributeValue + ")");
   }
   
   /**
    * A custom action wrapper around an action created by the extension handler.
    */
   private final static class CustomActionWrapper extends AbstractXFormsAction
   {

      /**
       * Only executeAction of this object is ever called, so its own execute, conditions and event
       * attributes are not used; the wrapper's element supplies those.
       */
      private final XFormsAction wrappedAction;

      CustomActionWrapper(XFormsObjectImpl parent, Element element,
         XFormsAction wrappedAction)
      {
         // Also registers the wrapper with the document and builds its event handling from the
         // same element.
         super(parent, element);
         this.wrappedAction = wrappedAction;

      }

      @Override
      public void executeAction()
      {
         // Runs inside the wrapper's execute, after the wrapper's if/while checks and handler
         // bracketing.
         wrappedAction.executeAction();
      }

      
      
   }
}

/*
 * Wraps another InvocationHandler and adds UCF content transfer steps around a service call, but
 * only when the thread's current service context selects UCF transfer; otherwise the call goes
 * straight to the wrapped handler. On the UCF path, validate reads the activity info from the
 * content transfer profile, stores it in the message context and walks every argument with an
 * auto-close handler. The wrapped handler then runs, its result is walked with the output content
 * transformation handler, the auto-close handler executes and pending UCF notifications are
 * checked. Any throwable is recorded on the auto-close handler, which is closed in finally, and
 * the activity is completed only when no exception was recorded.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.documentum.ucf.server.transport.IServerSession;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.notification.NotificationManager;
import com.emc.documentum.fs.rt.impl.notification.UcfSessionNoficationMonitorAdapter;
import com.emc.documentum.fs.rt.impl.walker.DataObjectNodeHandler;
import com.emc.documentum.fs.rt.impl.walker.IObjectWalkerHandler;
import com.emc.documentum.fs.rt.impl.walker.LoopBreakingDataObjectWalker;
import com.emc.documentum.fs.rt.impl.walker.OutputContentTransformationHandler;
import com.emc.documentum.fs.rt.impl.walker.TransformationTreeWalker;
import com.emc.documentum.fs.rt.impl.walker.UcfSessionAutoCloseHandler;
import com.emc.documentum.fs.rt.ucf.UcfException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;

import javax.xml.ws.handler.MessageContext;

public class UcfServiceInvocationHandler implements InvocationHandler
{
   /**
    * Performs the real invocation on both the UCF and the pass-through path.
    */
   private final InvocationHandler m_handler;

   public UcfServiceInvocationHandler(InvocationHandler handler)
   {
      m_handler = handler;
   }

   public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable
   {
      // The transfer mode is read from the thread's context on every call, so one instance can
      // serve UCF and non-UCF calls alike.
      if (ContentTransferModeUtil.isUcfTransfer(getContext()))
      {
         return handleUCF(proxy, method, arguments);
      }
      else
      {
         return m_handler.invoke(proxy, method, arguments);
      }
   }

   private ServiceContextAdapter getContext()
   {
      return (ServiceContextAdapter) ThreadLocalContextStorage.get();
   }

   private Object handleUCF(Object proxy, Method method, Object[] arguments) throws Throwable
   {
      // Stays null if validate throws, so the catch and finally blocks then skip all handler work.
      UcfSessionAutoCloseHandler handler = null;
      try
      {
         handler = validate(arguments);
         Object result = m_handler.invoke(proxy, method, arguments);
         // The result is transformed before handler.execute and the notification check, so a
         // notification error thrown afterwards discards a result that was already transformed.
         result = transformToUcfContentAndUpload(result);
         if (handler != null)
         {
            handler.execute();
         }
         processUcfNotification();
         return result;
      }
      catch (Throwable t)
      {
         // Recording the throwable makes getException() non-null in finally, which suppresses
         // completing the activity; the original throwable is rethrown unchanged.
         if (handler != null)
         {
            handler.setException(t);
         }
         throw t;
      }
      finally
      {
         if (handler != null)
         {
            handler.safeClose();
            // Completion uses the activity info UcfSessionManager reports as current, not the
            // value validate read from the profile.
            if (handler.getException() == null)
            {
               NotificationManager.getInstance()
                  .complete(UcfSessionManager.getInstance().getCurrentActivityInfo());
            }//otherwise no need to complete the related activity
         }
      }
   }

   /**
    * Looks up the UCF session for the context's activity info, or the manager's default session
    * when that info is null or closed, and fails the call if the session's notification monitor
    * holds either application error code.
    */
   private void processUcfNotification() throws ServiceInvocationException
   {
      IServerSession session = null;
      // obtain session object
      try
      {
         // With no context stored for the thread, a new ServiceContextAdapter is created just to
         // read the content transfer profile.
         IServiceContext context = (ThreadLocalContextStorage.get() != null) ? ThreadLocalContextStorage
            .get()
            : new ServiceContextAdapter();
         ActivityInfo activityInfo = context
            .getProfile(ContentTransferProfile.class).getActivityInfo();
         if ((activityInfo != null) && !activityInfo.isClosed())
         {
            session = (IServerSession) UcfSessionManager.getInstance()
               .getUcfSession(activityInfo);
         }
         else
         {
            session = (IServerSession) UcfSessionManager.getInstance()
               .getUcfSession();
         }
      }
      catch (ResourceLookupException rle)
      {
         // nothing to be performed when no session can be looked up
      }

      // check notification
      if (session != null)
      {
         // The cast requires the session's monitor to be a UcfSessionNoficationMonitorAdapter; the
         // codes are read as a raw Set of strings.
         Set notifications = ((UcfSessionNoficationMonitorAdapter) session
            .getNotificationMonitor()).getNotificationCodes();
         if (notifications
            .contains("UCF_E_SPECIFY_APPLICATION")
            || notifications
               .contains("UCF_E_INVALID_APPLICATION"))
         {
            // clean up notifications before failing
            ((UcfSessionNoficationMonitorAdapter) session
               .getNotificationMonitor()).cleanNotificationCodes();
            // Both notification codes are reported as the single invalid-application error; the
            // codes were cleared first, so a later check on the same session does not see them
            // again.
            throw new ServiceInvocationException(
               "E_UCF_INVALID_APPLICATION",
               new UcfException("UCF_E_INVALID_APPLICATION"));
         }
      }

   }

   @SuppressWarnings("PMD.AvoidInstanceofChecksInCatchClause")
   private UcfSessionAutoCloseHandler validate(Object[] arguments) throws ServiceInvocationException
   {
      // Besides returning the activity info, this publishes it to the message context and resets
      // its notifications.
      ActivityInfo activityInfo = handleOperationContext();

      // The second flag is true only when the profile carries no activity info.
      UcfSessionAutoCloseHandler ucfSessionAutocloseHandler = new UcfSessionAutoCloseHandler(false,
         activityInfo == null); //avail only if no UCF session in context

      // The argument walker feeds the same auto-close handler that is returned, so data objects
      // found in arguments register with it.
      DataObjectNodeHandler dataObjectHandler = new DataObjectNodeHandler(
         ucfSessionAutocloseHandler, null);
      // add session to be auto-closed
      ucfSessionAutocloseHandler.addUcfSession(activityInfo);
      if (arguments != null)
      {
         for (Object arg : arguments)
         {
            // Dispatch compares exact classes, so subclasses of DataPackage or DataObject, and
            // null arguments, fall through to the generic tree walker.
            if (arg != null && arg.getClass() == DataPackage.class)
            {
               handleDataPackage(arg, dataObjectHandler);
            }
            else if (arg != null && arg.getClass() == QueryResult.class)
            {
               continue;//do nothing with argument result
            }
            else if (arg != null && arg.getClass() == DataObject.class)
            {
               handleDataObject(arg, dataObjectHandler);
            }
            else
            {
               // The walker's return value is dropped here; arguments are never replaced, only
               // visited.
               handleUnknownClass(ucfSessionAutocloseHandler, arg);
            }
         }
      }
      // The message context check runs after all arguments were walked, so a missing context fails
      // only after that work has been done.
      if (ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT) == null)
      {
         throw new ServiceInvocationException("E_UCF_ACTIVITY_INFO_NOT_EXISTS");
      }

      // ensure the session is in AutoCloseHandler
      if (activityInfo != null)
      {
         ucfSessionAutocloseHandler.addUcfSession(activityInfo);
      }
      return ucfSessionAutocloseHandler;
   }

   /**
    * Reads the activity info from the thread's context, or from a new adapter when none is stored,
    * and resets notifications for it when present.
    */
   private ActivityInfo handleOperationContext()
   {
      IServiceContext context = (ThreadLocalContextStorage.get() != null) ? ThreadLocalContextStorage
         .get()
         : new ServiceContextAdapter();
      ActivityInfo activityInfo = context
         .getProfile(ContentTransferProfile.class).getActivityInfo();
      // update MessageContext
      MessageContext message = (MessageContext) ThreadLocalStorage
         .get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
      if (message != null)
      {
         // Stored under "ucf-session-id" even when the activity info is null, replacing any
         // earlier value for that key.
         message.put("ucf-session-id", activityInfo);
      }

      if (activityInfo != null)
      {
         NotificationManager.getInstance().reset(activityInfo);
      }
      return activityInfo;
   }

   @SuppressWarnings("PMD.AvoidInstanceofChecksInCatchClause")
   private Object transformToUcfContentAndUpload(Object result) throws ServiceInvocationException
   {
      // The output transformation handler is a shared instance obtained through getInstance.
      IObjectWalkerHandler objectWalkerHandler = OutputContentTransformationHandler.getInstance();
      DataObjectNodeHandler dataObjectHandler = new DataObjectNodeHandler(
         objectWalkerHandler, null);
      // Same exact-class dispatch as validate; a QueryResult is returned untouched.
      if (result != null && result.getClass() == DataPackage.class)
      {
         handleDataPackage(result, dataObjectHandler);
      }
      else if (result != null && result.getClass() == QueryResult.class)
      {
         // nothing to be performed
      }
      else if (result != null && result.getClass() == DataObject.class)
      {
         handleDataObject(result, dataObjectHandler);
      }
      else
      {
         // Only this branch can replace the result, with whatever the tree walker returns,
         // including a null result passed in.
         result = handleUnknownClass(objectWalkerHandler, result);
      }
      return result;
   }

   @SuppressWarnings("PMD.NonThreadSafeSingleton")
   private Object handleUnknownClass(IObjectWalkerHandler objectWalkerHandler, Object result)
   {
      // A new walker is built for each call around the given handler.
      TransformationTreeWalker ttwTreeWalkerUnknown = new TransformationTreeWalker(
         objectWalkerHandler);
      result = ttwTreeWalkerUnknown.walk(result);
      return result;
   }

   private void handleDataObject(Object result, DataObjectNodeHandler dataObjectHandler) throws ServiceInvocationException
   {
      // The unchecked cast relies on callers passing only objects whose class is exactly
      // DataObject.
      LoopBreakingDataObjectWalker dobwDataObjectWalker = new LoopBreakingDataObjectWalker(
         (DataObject) result, dataObjectHandler);
      dobwDataObjectWalker.walkTree();
   }

   private void handleDataPackage(Object result, DataObjectNodeHandler dataObjectHandler) throws ServiceInvocationException
   {
      DataPackage dataPackage = (DataPackage) result;
      // A null object list walks nothing; otherwise each data object gets its own walker, all
      // sharing one node handler.
      if (dataPackage.getDataObjects() != null)
      {
         //iterate through the data objects in the data package
         for (DataObject dataObject : dataPackage.getDataObjects())
         {
            LoopBreakingDataObjectWalker dobwDataObjectWalker = new LoopBreakingDataObjectWalker(dataObject, dataObjectHandler);
            dobwDataObjectWalker.walkTree();
         }
      }
   }
}

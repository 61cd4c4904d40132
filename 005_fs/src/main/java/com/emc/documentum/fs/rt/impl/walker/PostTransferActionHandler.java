/*
 * Runs a content profile's post-transfer action on UCF content after a parent handler has
 * processed it. Each object goes to the parent first. Only Content that can be read as UCF package
 * info, and whose package allows reuse of the UCF session in this chain, reaches the action parser
 * with its file path. The parser is built once, from the current thread's service context and the
 * package's UCF session, and then kept in a field for every later package.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.documentum.ucf.server.transport.IServerSession;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.UcfPackageInfo;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;

/**
 * <p/>
 * Description: runs the post transfer action of the content profile on UCF content
 */
public class PostTransferActionHandler implements IObjectWalkerHandler {
   public ActionParser m_ActionParser;
   public Object process(Object obj, Class clazz) {
      // The parent runs first, so the checks below apply to the object it returned, and that
      // object is what this method returns.
      obj = m_parent.process(obj, clazz);
      if (obj instanceof Content && (((Content)obj).canGetAsUcfPackageInfo()))
      {
         UcfPackageInfo ucfPackageInfo = ((Content)obj).getAsUcfPackageInfo();
         // Packages that may not use the UCF session in this chain pass through unchanged, with no
         // action run.
         if (ucfPackageInfo.canUseTheUcfSessionInThisChain())
         {
            addAdditionalRequests(ucfPackageInfo);
         }
      }
      return obj;
   }
   IObjectWalkerHandler m_parent;
   void addAdditionalRequests(UcfPackageInfo ucfPackageInfo)
   {
      // The parser is created on the first qualifying package and then reused, so later packages
      // run with the session found for that first package's activity.
      if (m_ActionParser == null)
      {
         initParser(ucfPackageInfo);
      }
      m_ActionParser.parseAndExecuteCommand(ucfPackageInfo.getFilePath());
   }
   private void initParser(UcfPackageInfo ucfPackageInfo)
   {
      // The profile is read from the context stored for the current thread, so it reflects the
      // service call running on this thread.
      IServiceContext context = ThreadLocalContextStorage.get();
      ContentProfile profile;
      profile = context.getProfile(ContentProfile.class);
      IServerSession ucfSession;
      try
      {
         IUcfSessionManager manager = UcfSessionManager.getInstance();
         // A session is used only when the manager recognizes the activity as its own; otherwise
         // the session stays null.
         ucfSession = (manager.isOurUcfSession(ucfPackageInfo.getActivityInfo()))
               ?(IServerSession)manager.getUcfSession(ucfPackageInfo.getActivityInfo())
               :null;
         // The post-transfer action is passed only when both the profile and the session are
         // present; otherwise the parser gets a null action.
         m_ActionParser =  ActionParser.getInstance(profile != null && ucfSession != null ? profile.getPostTransferAction() : null, ucfSession);
      }
      catch(ResourceLookupException e)
      {
         // A failed session lookup is turned into a runtime exception carrying this error code.
         throw new ServiceInvocationRuntimeException("E_UCF_PARSER_INIT_FAILED", e);
      }
   }
   public PostTransferActionHandler(IObjectWalkerHandler parent)
   {
      m_parent = parent;
   }
}

package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * Client side of a call that transfers content through the content-transfer (UCF) channel: hands
 * the activity of the context's ContentTransferProfile (a new auto-closing one if there is none)
 * to the SOAP handlers for the duration of the call, bound to the cluster node the client talks to.
 * Calls with another transfer mode pass straight through.
 */
public class UcfClientInvocationHandler implements InvocationHandler
{
   private final InvocationHandler m_handler;
   private final URL m_url;
   private final ClusterSession m_clusterSession;

   public UcfClientInvocationHandler(InvocationHandler handler, URL url, ClusterSession clusterSession)
   {
      m_handler = handler;
      m_url = url;
      m_clusterSession = clusterSession;
   }

   public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable
   {
      IServiceContext context = ThreadLocalContextStorage.get();
      if (!ContentTransferModeUtil.isUcfTransfer(context))
      {
         return m_handler.invoke(proxy, method, arguments);
      }

      ActivityInfo activityInfo = ActivityInfoUtil.getActivityInfo(context);
      if (activityInfo == null)
      {
         activityInfo = new ActivityInfo(true);
      }
      if (activityInfo.getTargetDeploymentId() == null && m_clusterSession != null)
      {
         activityInfo.setTargetDeploymentId(m_clusterSession.getTargetDeploymentId());
      }

      Object previous = ThreadLocalStorage.get(ThreadLocalStorage.Entry.ACTIVITY_INFO);
      ThreadLocalStorage.set(ThreadLocalStorage.Entry.ACTIVITY_INFO, activityInfo);
      try
      {
         return m_handler.invoke(proxy, method, arguments);
      }
      finally
      {
         ThreadLocalStorage.set(ThreadLocalStorage.Entry.ACTIVITY_INFO, previous);
      }
   }

   @Override
   public String toString()
   {
      return "UcfClientInvocationHandler[" + m_url + "]";
   }
}

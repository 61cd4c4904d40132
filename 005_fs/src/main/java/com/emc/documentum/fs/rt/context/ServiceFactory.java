/*
 * Builds client-side proxies for service interfaces, choosing between an in-process implementation
 * and a SOAP endpoint. getService asks getInvocationMode, which tries to instantiate the local
 * implementation described by the service model and falls back to remote when that throws
 * ServiceInvocationException. getLocalService and the five-argument getRemoteService then stack
 * InvocationHandler decorators around a ClientReflectionServiceInvoker and expose the stack
 * through a java.lang.reflect.Proxy. Remote proxies take the default module and context root from
 * the client config manager, build the endpoint with makeServiceUrl, and prepend the factory-wide
 * JAX-WS handler list set through setHandlers. Every method reports entry, return and throw to the
 * Tracing aspect through static join point parts, which the static initializer fills before the
 * shared instance is created.
 */
package com.emc.documentum.fs.rt.context;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.impl.ClientReflectionServiceInvoker;
import com.emc.documentum.fs.rt.context.impl.ClusterSession;
import com.emc.documentum.fs.rt.context.impl.ContextThreadLocalInvocationHandler;
import com.emc.documentum.fs.rt.context.impl.DfsBofService;
import com.emc.documentum.fs.rt.context.impl.DfsCachedService;
import com.emc.documentum.fs.rt.context.impl.DfsPojoService;
import com.emc.documentum.fs.rt.context.impl.DfsService;
import com.emc.documentum.fs.rt.context.impl.DfsSoapService;
import com.emc.documentum.fs.rt.context.impl.FileRegistryCleanupHandler;
import com.emc.documentum.fs.rt.context.impl.HttpSessionInvocationHandler;
import com.emc.documentum.fs.rt.context.impl.IRemoteService;
import com.emc.documentum.fs.rt.context.impl.MtomCompatHandler60SP1;
import com.emc.documentum.fs.rt.context.impl.OperationOptionsHandler;
import com.emc.documentum.fs.rt.context.impl.RemoteServiceInterfaceInvocationHandler;
import com.emc.documentum.fs.rt.context.impl.ReturnedContentTransformationHandler;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ServiceContextCleanupHandler;
import com.emc.documentum.fs.rt.context.impl.ServiceContextInvocationHandler;
import com.emc.documentum.fs.rt.context.impl.SoapClientInvocationHandler;
import com.emc.documentum.fs.rt.context.impl.UcfClientInvocationHandler;
import com.emc.documentum.fs.rt.handlers.UcfInitiatorHandler;
import com.emc.documentum.fs.rt.impl.DfsClientConfigManager;
import com.emc.documentum.fs.rt.impl.HostType;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;
import com.emc.documentum.fs.rt.impl.tx.TxInvocationHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.Handler;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ServiceFactory {
   /**
    * Client configuration source, read once in the constructor; it supplies the default module,
    * each module's URL prefix and the WSDL location property used for remote proxies.
    */
   private DfsClientConfigManager m_configMgr;
   /**
    * Factory-wide JAX-WS handlers placed at the front of every remote proxy's chain;
    * getRemoteService copies this list per proxy, so changes made after a proxy is built only
    * affect proxies built later.
    */
   private List<Handler> m_jaxwsHandlers = new ArrayList();
   /**
    * Process-wide instance returned by getInstance; the static block assigns it only after
    * initJoinPoints, so every join point below is set before any traced call on it.
    */
   private static final ServiceFactory INSTANCE;
   /**
    * Mode value meaning the in-process implementation is used; getInvocationMode and getService
    * compare against the same literal rather than this constant.
    */
   private static final String LOCAL = "LOCAL";
   private static final String REMOTE = "REMOTE";
   /**
    * Configuration property key whose value is passed to DfsSoapService as the WSDL location;
    * getRemoteService reads it by the literal string.
    */
   private static final String WSDL_LOCATION = "dfs.wsdl.location";
   /**
    * Static join point parts, one per traced method, all filled by initJoinPoints; they stay null
    * until the static initializer runs.
    */
   private static JoinPoint.StaticPart getInstanceJoinPoint;
   private static JoinPoint.StaticPart getServiceJoinPoint;
   private static JoinPoint.StaticPart getServiceWithModuleJoinPoint;
   private static JoinPoint.StaticPart getRemoteServiceJoinPoint;
   private static JoinPoint.StaticPart getRemoteServiceWithHandlersJoinPoint;
   private static JoinPoint.StaticPart getRemoteServiceWithModuleJoinPoint;
   private static JoinPoint.StaticPart getLocalServiceJoinPoint;
   private static JoinPoint.StaticPart getHandlersJoinPoint;
   private static JoinPoint.StaticPart setHandlersJoinPoint;
   private static JoinPoint.StaticPart getInvocationModeJoinPoint;
   private static JoinPoint.StaticPart isLocalModeDisabledJoinPoint;
   private static JoinPoint.StaticPart getLocalServiceFromModelJoinPoint;
   private static JoinPoint.StaticPart getServiceFromXmlJoinPoint;
   private static JoinPoint.StaticPart makeServiceUrlJoinPoint;

   /**
    * Returns the shared instance built in the static initializer; there is no lazy creation, and
    * the join point gets null this and target because the method is static.
    */
   public static ServiceFactory getInstance() {
      JoinPoint.StaticPart staticPart = getInstanceJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, (Object)null, (Object)null);

      ServiceFactory result;
      try {
         // Tracing runs in the same order in every method here: before advice first,
         // afterReturning with the result, or afterThrowing with any Throwable, which is then
         // rethrown unchanged.
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         ServiceFactory instance;
         ServiceFactory returned = instance = INSTANCE;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returned, staticPart, joinPoint);
         result = instance;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return result;
   }

   /**
    * Public, so callers may create separate factories, each with its own handler list; all of them
    * read the same DfsClientConfigManager singleton.
    */
   public ServiceFactory() {
      this.m_configMgr = DfsClientConfigManager.getInstance();
   }

   /**
    * Delegates with null module and context root, so a remote result falls back to the configured
    * default module and its URL prefix.
    */
   public <T> T getService(Class<T> wsInterface, IServiceContext serviceContext) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = getServiceJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, wsInterface, serviceContext);

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         Object service;
         Object returned = service = this.getService(wsInterface, serviceContext, (String)null, (String)null);
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returned, staticPart, joinPoint);
         result = service;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (T) result;
   }

   /**
    * Chooses the mode first and then builds the matching proxy; serviceContext is cast to
    * ServiceContextAdapter, so any other IServiceContext implementation fails with
    * ClassCastException before a mode is chosen.
    */
   public <T> T getService(Class<T> wsInterface, IServiceContext serviceContext, String serviceModule, String contextRoot) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = getServiceWithModuleJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{wsInterface, serviceContext, serviceModule, contextRoot});

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         String invocationMode = this.getInvocationMode(wsInterface, (ServiceContextAdapter)serviceContext);
         Object service;
         Object returned;
         // Any mode other than the exact "LOCAL" string takes the remote branch; the DfsService
         // built while probing the mode is not reused, because getLocalService builds a new one.
         if("LOCAL".equals(invocationMode)) {
            service = this.getLocalService(wsInterface, serviceContext);
            returned = service;
         } else {
            service = this.getRemoteService(wsInterface, serviceContext, serviceModule, contextRoot);
            returned = service;
         }

         Object traced = service;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(traced, staticPart, joinPoint);
         result = returned;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (T) result;
   }

   /**
    * Delegates with null module and context root, so the endpoint resolves from the configured
    * default module.
    */
   public <T> T getRemoteService(Class<T> wsInterface, IServiceContext serviceContext) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = getRemoteServiceJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, wsInterface, serviceContext);

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         Object service;
         Object returned = service = this.getRemoteService(wsInterface, serviceContext, (String)null, (String)null);
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returned, staticPart, joinPoint);
         result = service;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (T) result;
   }

   /**
    * Builds a remote proxy whose calls go through the decorator stack to a DfsSoapService aimed at
    * the URL computed from module and context root; handlerChain adds extra JAX-WS handlers for
    * this proxy only.
    */
   public <T> T getRemoteService(Class<T> wsInterface, IServiceContext serviceContext, String serviceModule, String contextRoot, List<Handler> handlerChain) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = getRemoteServiceWithHandlersJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{wsInterface, serviceContext, serviceModule, contextRoot, handlerChain});

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);

         try {
            // Marks the calling thread as a client host before any handler is created; this method
            // never resets the entry, so it remains after return.
            ThreadLocalStorage.set(ThreadLocalStorage.Entry.HOST, HostType.CLIENT);
            // With neither value given, both come from the default module: its name and its URL
            // prefix; when only the module is given, the next check fills the root from that
            // module, and a root given without a module leaves the module empty.
            if(StringUtils.isEmpty(serviceModule) && StringUtils.isEmpty(contextRoot)) {
               serviceModule = this.m_configMgr.getDefaultModuleInfo().getName();
               contextRoot = this.m_configMgr.getModuleInfo(serviceModule).toUrlPrefix();
            }

            if(StringUtils.isEmpty(contextRoot)) {
               contextRoot = this.m_configMgr.getModuleInfo(serviceModule).toUrlPrefix();
            }

            // Strips one leading and one trailing slash from each value, so "/core/" becomes
            // "core"; makeServiceUrl later rejoins them with single slashes.
            contextRoot = StringUtils.removeStart(StringUtils.removeEnd(contextRoot, "/"), "/");
            serviceModule = StringUtils.removeStart(StringUtils.removeEnd(serviceModule, "/"), "/");
            // One ClusterSession per proxy, shared by UcfClientInvocationHandler and
            // HttpSessionInvocationHandler so both layers act on the same session state.
            ClusterSession clusterSession = new ClusterSession();
            ServiceContextAdapter contextAdapter = (ServiceContextAdapter)serviceContext;
            URL url = this.makeServiceUrl(wsInterface, serviceModule, contextRoot);
            // Handler order is factory-wide handlers, then the UcfInitiatorHandler bound to this
            // context, then the caller's chain; a null chain adds nothing.
            ArrayList handlers = new ArrayList(this.m_jaxwsHandlers);
            handlers.add(new UcfInitiatorHandler(contextAdapter));
            if(handlerChain != null) {
               handlers.addAll(handlerChain);
            }

            // The endpoint name comes from the service model, the URL from makeServiceUrl and the
            // WSDL location from configuration; the model lookup here is repeated on the next
            // line.
            DfsSoapService dfsSoapService = new DfsSoapService(contextAdapter, this.getServiceFromXML(wsInterface).getEndpoint(), url, this.m_configMgr.getProperty("dfs.wsdl.location"), handlers);
            Service service = this.getServiceFromXML(wsInterface);
            // Each handler wraps the previous one; the last one created is invoked first.
            InvocationHandler invocationHandler = ClientReflectionServiceInvoker.getInstance(service, dfsSoapService, wsInterface);
            invocationHandler = new UcfClientInvocationHandler(invocationHandler, url, clusterSession);
            invocationHandler = new SoapClientInvocationHandler(invocationHandler);
            // Boolean.TRUE.equals treats a null flag as false, so the compatibility layer is added
            // only when the model explicitly sets it.
            if(Boolean.TRUE.equals(service.isUseDeprecatedExceptionModel())) {
               invocationHandler = new MtomCompatHandler60SP1(invocationHandler, url.toString(), dfsSoapService);
            }

            // From here outward the layers share the same dfsSoapService or contextAdapter;
            // FileRegistryCleanupHandler, built last, is the first one a proxy call reaches.
            invocationHandler = new HttpSessionInvocationHandler(dfsSoapService, clusterSession, invocationHandler, url);
            invocationHandler = new RemoteServiceInterfaceInvocationHandler(dfsSoapService, invocationHandler);
            invocationHandler = new ReturnedContentTransformationHandler(invocationHandler);
            invocationHandler = new OperationOptionsHandler(invocationHandler);
            invocationHandler = new ContextThreadLocalInvocationHandler(contextAdapter, invocationHandler);
            invocationHandler = new ServiceContextInvocationHandler(contextAdapter, invocationHandler);
            invocationHandler = new FileRegistryCleanupHandler(invocationHandler);
            // Loads the interface through SafeContextClassLoader so the proxy implements the class
            // visible to that loader; a ClassNotFoundException becomes a
            // ServiceInvocationException carrying the interface name.
            Class classTarget = SafeContextClassLoader.getInstance().loadClass(wsInterface.getName());
            // Remote proxies also implement IRemoteService, which local proxies do not, so callers
            // can tell the two kinds apart by type.
            Object serviceProxy = Proxy.newProxyInstance(classTarget.getClassLoader(), new Class[]{classTarget, IRemoteService.class}, invocationHandler);
            Object traced = serviceProxy;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(traced, staticPart, joinPoint);
            result = serviceProxy;
         } catch (ClassNotFoundException e) {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", e, new Object[]{wsInterface.getName()});
         }
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (T) result;
   }

   /**
    * Delegates with a null handler chain, so only the factory-wide handlers and the
    * UcfInitiatorHandler are installed.
    */
   public <T> T getRemoteService(Class<T> wsInterface, IServiceContext serviceContext, String serviceModule, String contextRoot) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = getRemoteServiceWithModuleJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{wsInterface, serviceContext, serviceModule, contextRoot});

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         Object service;
         Object returned = service = this.getRemoteService(wsInterface, serviceContext, serviceModule, contextRoot, (List)null);
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returned, staticPart, joinPoint);
         result = service;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (T) result;
   }

   /**
    * Builds an in-process proxy: the service model selects a POJO or BOF implementation, and calls
    * pass through transaction, content transformation, options, cleanup and context layers instead
    * of SOAP and HTTP session layers.
    */
   public <T> T getLocalService(Class<T> wsInterface, IServiceContext serviceContext) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = getLocalServiceJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, wsInterface, serviceContext);

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);

         try {
            // Marks the thread as a local host before building; as in the remote path, this method
            // does not reset the entry.
            ThreadLocalStorage.set(ThreadLocalStorage.Entry.HOST, HostType.LOCAL);
            ServiceContextAdapter contextAdapter = (ServiceContextAdapter)serviceContext;
            Service service = this.getServiceFromXML(wsInterface);
            DfsService dfsService = this.getLocalService(contextAdapter, service);
            InvocationHandler invocationHandler = ClientReflectionServiceInvoker.getInstance(service, dfsService, wsInterface);
            // TxInvocationHandler sits directly around the reflective invoker, so every outer
            // layer runs outside the transaction it manages.
            invocationHandler = new TxInvocationHandler(contextAdapter, invocationHandler);
            invocationHandler = new ReturnedContentTransformationHandler(invocationHandler);
            invocationHandler = new OperationOptionsHandler(invocationHandler);
            // ServiceContextCleanupHandler appears only in the local stack, placed inside the
            // thread-local and context layers so it runs before they finish.
            invocationHandler = new ServiceContextCleanupHandler(contextAdapter, invocationHandler);
            invocationHandler = new ContextThreadLocalInvocationHandler(contextAdapter, invocationHandler);
            invocationHandler = new ServiceContextInvocationHandler(contextAdapter, invocationHandler);
            invocationHandler = new FileRegistryCleanupHandler(invocationHandler);
            // Same class loading and ClassNotFoundException mapping as the remote path; the proxy
            // here implements only the service interface.
            Class classTarget = SafeContextClassLoader.getInstance().loadClass(wsInterface.getName());
            Object serviceProxy = Proxy.newProxyInstance(classTarget.getClassLoader(), new Class[]{classTarget}, invocationHandler);
            Object traced = serviceProxy;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(traced, staticPart, joinPoint);
            result = serviceProxy;
         } catch (ClassNotFoundException e) {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", e, new Object[]{wsInterface.getName()});
         }
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (T) result;
   }

   /**
    * Returns the live list, not a copy; adding to it changes the handlers of every remote proxy
    * built afterwards.
    */
   public List<Handler> getHandlers() {
      JoinPoint.StaticPart staticPart = getHandlersJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);

      List result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         List handlers;
         List returned = handlers = this.m_jaxwsHandlers;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returned, staticPart, joinPoint);
         result = handlers;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return result;
   }

   /**
    * Stores the given list by reference; null is replaced by a new empty list, so the field never
    * holds null and the copy made in getRemoteService always succeeds.
    */
   public void setHandlers(List<Handler> handlers) {
      JoinPoint.StaticPart staticPart = setHandlersJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, handlers);

      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         if(handlers == null) {
            this.m_jaxwsHandlers = new ArrayList();
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object)null, staticPart, joinPoint);
         } else {
            this.m_jaxwsHandlers = handlers;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8((Object)null, staticPart, joinPoint);
         }
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

   }

   /**
    * Returns "REMOTE" without probing when local mode is disabled; otherwise the local
    * implementation must be both resolvable and instantiable for "LOCAL" to be chosen.
    */
   private String getInvocationMode(Class wsInterface, ServiceContextAdapter serviceContext) {
      JoinPoint.StaticPart staticPart = getInvocationModeJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, wsInterface, serviceContext);

      String result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         Object mode;
         Object returned;
         // isLocalModeDisabled returns false, so every call goes on to the local probe.
         if(this.isLocalModeDisabled()) {
            mode = "REMOTE";
            returned = mode;
         } else {
            // Local mode is used only if the local service implementation can be instantiated.
            try {
               Service service = this.getServiceFromXML(wsInterface);
               DfsService dfsService = this.getLocalService(serviceContext, service);
               // The instance is discarded; only whether creation throws matters, and only
               // ServiceInvocationException is turned into "REMOTE", so other exceptions propagate
               // out of getService.
               dfsService.getInstance();
               mode = "LOCAL";
               returned = mode;
            } catch (ServiceInvocationException e) {
               mode = "REMOTE";
               returned = mode;
            }
         }

         Object traced = mode;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(traced, staticPart, joinPoint);
         result = (String)returned;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return result;
   }

   /**
    * Returns the constant false, boxed through Conversions for the afterReturning advice.
    */
   private boolean isLocalModeDisabled() {
      JoinPoint.StaticPart staticPart = isLocalModeDisabledJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);

      boolean result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         result = false;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(Conversions.booleanObject(result), staticPart, joinPoint);
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return result;
   }

   /**
    * Picks the implementation kind from the service model: a POJO class name yields a
    * DfsCachedService around a DfsPojoService, and anything else yields a DfsBofService bound to
    * the context.
    */
   private DfsService getLocalService(ServiceContextAdapter serviceContext, Service service) {
      JoinPoint.StaticPart staticPart = getLocalServiceFromModelJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, serviceContext, service);

      Object result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         DfsService dfsService;
         Object returned;
         // A model with no POJO entry goes to the BOF branch even when its BOF entry is also
         // absent; that value is passed on unchecked.
         if(service.getPojoService() != null) {
            dfsService = new DfsCachedService(new DfsPojoService(service.getPojoService()));
            returned = dfsService;
         } else {
            dfsService = new DfsBofService(serviceContext, service.getBofService());
            returned = dfsService;
         }

         Object traced = dfsService;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(traced, staticPart, joinPoint);
         result = returned;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return (DfsService)result;
   }

   /**
    * Resolves the service model in two steps, the module owning the interface and then the service
    * within it; it relies on JavaBeanTreeFactory knowing a module for the interface.
    */
   private Service getServiceFromXML(Class wsInterface) {
      JoinPoint.StaticPart staticPart = getServiceFromXmlJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, wsInterface);

      Service result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         Module module = JavaBeanTreeFactory.getInstance().getModule(wsInterface);
         Service service;
         Service returned = service = module.getServiceByInterface(wsInterface);
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returned, staticPart, joinPoint);
         result = service;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return result;
   }

   /**
    * Joins context root and module into a base URL and, when the module declares a version, asks
    * the interface's descriptor for the versioned form of that URL.
    */
   private URL makeServiceUrl(Class wsInterface, String serviceModule, String contextRoot) throws ServiceInvocationException {
      JoinPoint.StaticPart staticPart = makeServiceUrlJoinPoint;
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{wsInterface, serviceModule, contextRoot});

      URL result;
      try {
         Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(staticPart, joinPoint);
         // Appends a slash when the root does not end in one: "ctx" has lastIndexOf -1 versus
         // length-1 of 2, so it becomes "ctx/"; an empty root gives -1 on both sides and gets no
         // slash.
         if(contextRoot.lastIndexOf("/") != contextRoot.length() - 1) {
            contextRoot = new StringBuilder(String.valueOf(contextRoot)).append("/").toString();
         }

         StringBuilder urlBuf = new StringBuilder(contextRoot);
         // An empty module adds no segment, so the base URL is the root alone; a root "ctx" with
         // module "core" yields "ctx/core/".
         if(StringUtils.isNotEmpty(serviceModule)) {
            urlBuf.append(serviceModule).append('/');
         }

         URL url;
         URL serviceUrl;
         try {
            // A string the URL constructor rejects becomes a ServiceInvocationException carrying
            // the joined string.
            URL baseUrl = new URL(urlBuf.toString());
            serviceUrl = baseUrl;
            Module module = JavaBeanTreeFactory.getInstance().getModule(wsInterface);
            // A module with no version keeps the plain base URL; a versioned one requires a
            // descriptor for the interface.
            if(module != null && module.getVersion() != null) {
               ServiceDescriptor descriptor = JavaBeanTreeFactory.getInstance().getDescriptor(wsInterface);
               url = descriptor.getVersionedUrl(baseUrl, module.getVersion());
               serviceUrl = url;
            }
         } catch (MalformedURLException e) {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_INVALID_URL", e, new Object[]{urlBuf.toString()});
         }

         URL traced = serviceUrl;
         Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(traced, staticPart, joinPoint);
         result = serviceUrl;
      } catch (Throwable e) {
         Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, staticPart, joinPoint);
         throw e;
      }

      return result;
   }

   /**
    * Builds one static part per traced method from its signature strings; it must complete before
    * any traced method runs, which the static block guarantees by calling it first.
    */
   private static void initJoinPoints() {
      Factory factory = new Factory("ServiceFactory.java", ServiceFactory.class);
      getInstanceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.emc.documentum.fs.rt.context.ServiceFactory", "", "", "", "com.emc.documentum.fs.rt.context.ServiceFactory"), 44);
      getServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getService", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.IServiceContext", "wsInterface:serviceContext", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 60);
      isLocalModeDisabledJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "isLocalModeDisabled", "com.emc.documentum.fs.rt.context.ServiceFactory", "", "", "", "boolean"), 303);
      getLocalServiceFromModelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getLocalService", "com.emc.documentum.fs.rt.context.ServiceFactory", "com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter:com.emc.documentum.fs.rt.impl.servicemodel.Service", "serviceContext:service", "", "com.emc.documentum.fs.rt.context.impl.DfsService"), 308);
      getServiceFromXmlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getServiceFromXML", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class", "wsInterface", "", "com.emc.documentum.fs.rt.impl.servicemodel.Service"), 320);
      makeServiceUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "makeServiceUrl", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:java.lang.String:java.lang.String", "wsInterface:serviceModule:contextRoot", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.net.URL"), 326);
      getServiceWithModuleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getService", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.IServiceContext:java.lang.String:java.lang.String", "wsInterface:serviceContext:serviceModule:contextRoot", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 78);
      getRemoteServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRemoteService", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.IServiceContext", "wsInterface:serviceContext", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 102);
      getRemoteServiceWithHandlersJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRemoteService", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.IServiceContext:java.lang.String:java.lang.String:java.util.List", "wsInterface:serviceContext:serviceModule:contextRoot:handlerChain", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 125);
      getRemoteServiceWithModuleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRemoteService", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.IServiceContext:java.lang.String:java.lang.String", "wsInterface:serviceContext:serviceModule:contextRoot", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 200);
      getLocalServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLocalService", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.IServiceContext", "wsInterface:serviceContext", "com.emc.documentum.fs.rt.ServiceInvocationException", "java.lang.Object"), 215);
      getHandlersJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getHandlers", "com.emc.documentum.fs.rt.context.ServiceFactory", "", "", "", "java.util.List"), 256);
      setHandlersJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setHandlers", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.util.List", "handlers", "", "void"), 265);
      getInvocationModeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getInvocationMode", "com.emc.documentum.fs.rt.context.ServiceFactory", "java.lang.Class:com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter", "wsInterface:serviceContext", "", "java.lang.String"), 277);
   }

   static {
      // Runs before INSTANCE is created, so the shared instance is never used with unset join
      // points.
      initJoinPoints();
      INSTANCE = new ServiceFactory();
   }
}

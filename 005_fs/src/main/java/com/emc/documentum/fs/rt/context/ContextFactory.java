/*
 * Creates service contexts and registers them with a remote registry. getContext returns the
 * context stored for the current thread, or else a new ServiceContextAdapter. The register
 * overloads fill in a missing module name and context root from DfsClientConfigManager, trim
 * slashes, and build a registry URL. That URL is versioned through the module's first service
 * descriptor when the module has a version. The adapter is then handed to RemoteContextRegistry,
 * and the returned token is stored on it. Every method reports entry, normal return and thrown
 * exceptions to the Tracing aspect, using static join-point parts that the static initializer
 * fills before it creates the single shared instance.
 */
package com.emc.documentum.fs.rt.context;

import com.emc.documentum.fs.aspects.Tracing;
import com.emc.documentum.fs.rt.ServiceRegistrationException;
import com.emc.documentum.fs.rt.context.impl.RemoteContextRegistry;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsClientConfigManager;
import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Used through INSTANCE from getInstance; the constructor's only work is capturing the config
 * manager, so an instance holds no per-call state.
 */
public class ContextFactory 
{
    /**
     * Read only by the three-argument register, to supply a module name or context root that the
     * caller left empty.
     */
    private DfsClientConfigManager m_configMgr = DfsClientConfigManager.getInstance();
    
	public static ContextFactory getInstance()
	{
		// getInstance is static, so the join point has no this or target; the same point object
		// goes to all three tracing hooks of this call.
		JoinPoint point = Factory.makeJP(getInstanceJp, null, null);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getInstanceJp, point);
			ContextFactory factory = INSTANCE;
			// The result is passed to the after-returning hook before it is returned, so tracing
			// sees exactly the object the caller gets.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(factory, getInstanceJp, point);
			return factory;
		}
		catch (Throwable e)
		{
			// The throwable is traced and then rethrown unchanged, so callers see the original
			// exception; every method below wraps its body the same way.
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getInstanceJp, point);
			throw e;
		}
	}
	
	public IServiceContext newContext ()
	{
		JoinPoint point = Factory.makeJP(newContextJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(newContextJp, point);
			// Each call yields a distinct, unregistered adapter; nothing here stores it in
			// thread-local storage or gives it a token.
			ServiceContextAdapter adapter = new ServiceContextAdapter();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(adapter, newContextJp, point);
			return adapter;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, newContextJp, point);
			throw e;
		}
	}

	public IServiceContext getContext ()
	{
		JoinPoint point = Factory.makeJP(getContextJp, this, this);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getContextJp, point);
			// When the current thread has no stored context, a fresh context is made but not
			// stored, so repeated calls on such a thread return different objects.
			IServiceContext context = ThreadLocalContextStorage.get();
			if (context == null)
			{
				// Goes through the traced newContext, so tracing records a nested call inside this
				// one.
				context = newContext();
			}
			
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(context, getContextJp, point);
			return context;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getContextJp, point);
			throw e;
		}
	}
	
	public IServiceContext register (IServiceContext serviceContext)
			throws ServiceRegistrationException
	{
		JoinPoint point = Factory.makeJP(registerContextJp, this, this, serviceContext);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(registerContextJp, point);
			// Passing null for both module and root makes the three-argument overload take both
			// from the configured registry provider module.
			IServiceContext context = register(serviceContext, null, null);
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(context, registerContextJp, point);
			return context;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, registerContextJp, point);
			throw e;
		}
	}

	public IServiceContext register (IServiceContext serviceContext, String serviceModule)
			throws ServiceRegistrationException
	{
		JoinPoint point = Factory.makeJP(registerModuleJp, this, this, serviceContext, serviceModule);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(registerModuleJp, point);
			// With a null root, the three-argument overload derives the root from the given
			// module's configured URL prefix.
			IServiceContext context = register(serviceContext, serviceModule, null);
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(context, registerModuleJp, point);
			return context;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, registerModuleJp, point);
			throw e;
		}
	}
	
	public IServiceContext register (IServiceContext serviceContext, String serviceModule, String contextRoot)
			throws ServiceRegistrationException
	{
		JoinPoint point = Factory.makeJP(registerRootJp, this, this,
				new Object[] { serviceContext, serviceModule, contextRoot });
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(registerRootJp, point);
			// Both empty: the module becomes the registry provider module's name, and the root
			// becomes that module's URL prefix. A root given without a module leaves the module
			// empty, so makeRegistryUrl later builds just root plus slash.
			if (StringUtils.isEmpty(serviceModule) && StringUtils.isEmpty(contextRoot))
			{
				serviceModule = m_configMgr.getRegistryProviderModuleInfo().getName();
				contextRoot = m_configMgr.getModuleInfo(serviceModule).toUrlPrefix();
			}
			
			// Only the root is missing, so it comes from the configuration of the module the
			// caller named.
			if (StringUtils.isEmpty(contextRoot))
			{
				contextRoot = m_configMgr.getModuleInfo(serviceModule).toUrlPrefix();
			}
			
			// removeStart and removeEnd strip at most one slash at each end; for example "/core/"
			// becomes "core" and "root//" becomes "root/". This leaves getContextRoot with input
			// that meets its asserts for roots that had a single trailing slash.
			URL servicePath = makeRegistryUrl(StringUtils.removeStart(
					StringUtils.removeEnd(serviceModule, "/"), "/"),
					StringUtils.removeStart(StringUtils.removeEnd(contextRoot, "/"),
					"/"));

			// Delegates to the private URL overload, which does the actual registration and token
			// handling.
			IServiceContext context = register(serviceContext, servicePath);
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(context, registerRootJp, point);
			return context;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, registerRootJp, point);
			throw e;
		}
	}
	
	private IServiceContext register (IServiceContext serviceContext, URL servicePath)
			throws ServiceRegistrationException
	{
		JoinPoint point = Factory.makeJP(registerUrlJp, this, this, serviceContext, servicePath);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(registerUrlJp, point);
			// A null context means a new adapter is created and registered; otherwise the caller's
			// context must be a ServiceContextAdapter, or the cast throws ClassCastException.
			ServiceContextAdapter sca;
			
			if (serviceContext == null)
			{
				sca = (ServiceContextAdapter)this.newContext();
			}
			else
			{
				sca = (ServiceContextAdapter)serviceContext;
			}
					
			RemoteContextRegistry registry = RemoteContextRegistry.getInstance();
			// The token is set and the delta cleared only after the registry call returns; if it
			// throws, the adapter keeps its previous token and delta.
			String token = registry.register(sca, servicePath);
			sca.setToken(token);
			sca.clearDeltaContext();
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(sca, registerUrlJp, point);
			return sca;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, registerUrlJp, point);
			throw e;
		}
	}
	
	/**
	 * Builds the registry URL in one of three shapes: versioned root/module/ when both the module
	 * name and a one-segment context root are found, plain root/module/ when only the module name
	 * is set, and root/ when the module name is empty.
	 */
	private URL makeRegistryUrl(String moduleName, String contextRoot)
	                throws ServiceRegistrationException
	{
	                JoinPoint point = Factory.makeJP(makeRegistryUrlJp, this, this, moduleName, contextRoot);
	                try
	                {
	                                Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(makeRegistryUrlJp, point);
	                                URL servicePath = null;
	                                try
	                                {
	                                                // The trimmed full root is reduced to the bare root
	                                                // name used for the module lookup; a null result
	                                                // sends control to the unversioned branches.
	                                                String actualContextRoot = getContextRoot(contextRoot);
	                                                if (StringUtils.isNotEmpty(moduleName)
	                                                                && StringUtils.isNotEmpty(actualContextRoot))
	                                                {
	                                                                // The module is looked up under the bare root name
	                                                                // joined to the module name, e.g. "services" and
	                                                                // "core" give "services-core". The URL itself is
	                                                                // still built from the full root passed in.
	                                                                servicePath = getVersionedUrl(actualContextRoot, moduleName,
	                                                                    new URL(contextRoot + "/" + moduleName + "/"));
	                                                }
	                                                else if(StringUtils.isNotEmpty(moduleName))
	                                                {
	                                                                servicePath = new URL(contextRoot + "/" + moduleName + "/");
	                                                }
	                                                else
	                                                {
	                                                                servicePath = new URL(contextRoot + "/");
	                                                }
	                                }
	                                catch (MalformedURLException e)
	                                {
	                                                // The attempted URL text goes into the message
	                                                // arguments; the outer catch then traces this
	                                                // exception and rethrows it.
	                                                throw new ServiceRegistrationException(
	                                                                "E_SERVICE_CONTEXT_REGISTRATION_FAILED", e,
	                                                                new Object[] { contextRoot + "/" + moduleName + "/" });
	                                }
	                                Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(servicePath, makeRegistryUrlJp, point);
	                                return servicePath;
	                }
	                catch (Throwable e)
	                {
	                                Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, makeRegistryUrlJp, point);
	                                throw e;
	                }
	}

	private URL getVersionedUrl(String contextRoot, String moduleName, URL url)
			throws ServiceRegistrationException
	{
		JoinPoint point = Factory.makeJP(getVersionedUrlJp, this, this,
				new Object[] { contextRoot, moduleName, url });
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getVersionedUrlJp, point);
			// Asks JavaBeanTreeFactory for the module's service model, and uses it to decide
			// whether the URL needs a version.
			final JavaBeanTreeFactory factory = JavaBeanTreeFactory.getInstance();
			// The key is contextRoot + "-" + moduleName, matching what makeRegistryUrl passes as
			// the bare root.
			final Module module = factory.getModuleByName(contextRoot + "-" + moduleName);
			URL versionedUrl;
			//If there is no version support we do nothing
			if (module.getVersion() == null)
			{
				versionedUrl = url;
			}
			else
			{
				// only the first service of the module is used
				final Service service = (Service) module.getService().get(0);
				// The host adapter supplies the package and simple name from which the interface
				// class name is assembled.
				final Service.ServiceHostAdapter hostAdapter = service.getServiceHostAdapter();
				try
				{
					// Class.forName uses package + "." + name. A load failure, descriptor lookup
					// failure or versioning failure is wrapped in one ServiceRegistrationException
					// carrying the version error code.
					final Class wsInterface = Class.forName(hostAdapter.getPackage() + "." + hostAdapter.getName());
					final ServiceDescriptor descriptor = factory.getDescriptor(wsInterface);
					// The descriptor applies the module's version to the unversioned root/module/
					// URL and returns the URL to register against.
					versionedUrl = descriptor.getVersionedUrl(url, module.getVersion());
				} catch (Exception e)
				{
					throw new ServiceRegistrationException(
						"E_SERVICE_CONTEXT_REGISTRATION_COULDNOT_DETERMINE_VERSION", e);
				}
			}
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(versionedUrl, getVersionedUrlJp, point);
			return versionedUrl;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getVersionedUrlJp, point);
			throw e;
		}
	}

	private String getContextRoot(String contextRoot)
	{
		JoinPoint point = Factory.makeJP(getContextRootJp, this, this, contextRoot);
		try
		{
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getContextRootJp, point);
	        // These asserts run only with assertions enabled; when they are off, a null root
	        // counts zero slashes and is returned as null by the first branch.
	        assert (StringUtils.isNotEmpty(contextRoot));
	        assert (!contextRoot.startsWith("/"));
	        assert (!contextRoot.endsWith("/"));
	        
	        String retVal = null;
	        // A root with no slash at all is treated as a bare name and returned as given, e.g.
	        // "services".
	        if (StringUtils.countMatches(contextRoot, "/") == 0)
	        {
	        	retVal = contextRoot;
	        }
	        else 
	        {
	        	try
	            {
	 	            // A root whose URL path is "/services" gives "services"; a path of "/a/b"
	 	            // gives "a/b", which the check below turns into null, and an empty path also
	 	            // yields null.
	 	            retVal = StringUtils.removeStart(new URL(contextRoot).getPath(), "/");
	 	            // only a single, non-empty path segment counts as a context root
	 	            if (StringUtils.isEmpty(retVal) || retVal.indexOf('/') > 0)
	 	            {
	                     retVal = null;
	 	            }
	            }
	            catch (MalformedURLException e)
	            {
	                // ignore, no context root can be determined
	                retVal = null;
	            }
	        }
	        
			// A null result tells makeRegistryUrl to skip version lookup.
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(retVal, getContextRootJp, point);
			return retVal;
		}
		catch (Throwable e)
		{
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(e, getContextRootJp, point);
			throw e;
		}
	}
	
	/**
	 * Assigned once in the static block, after the join-point parts exist; getInstance returns it
	 * without locking.
	 */
	private static final ContextFactory INSTANCE;
	
	/**
	 * Builds one static join-point part per traced method, holding that method's name, declaring
	 * type, parameter types and names, declared exceptions and return type. Each call later pairs
	 * its part with the call's own this and arguments through Factory.makeJP.
	 */
	private static void initJoinPoints() 
	{
		Factory fact = new Factory("ContextFactory.java", ContextFactory.class);
		getInstanceJp = fact.makeSJP("method-execution", fact.makeMethodSig("9", "getInstance", "com.emc.documentum.fs.rt.context.ContextFactory", "", "", "", "com.emc.documentum.fs.rt.context.ContextFactory"), 38);
		newContextJp = fact.makeSJP("method-execution", fact.makeMethodSig("1", "newContext", "com.emc.documentum.fs.rt.context.ContextFactory", "", "", "", "com.emc.documentum.fs.rt.context.IServiceContext"), 49);
		getContextJp = fact.makeSJP("method-execution", fact.makeMethodSig("1", "getContext", "com.emc.documentum.fs.rt.context.ContextFactory", "", "", "", "com.emc.documentum.fs.rt.context.IServiceContext"), 62);
		registerContextJp = fact.makeSJP("method-execution", fact.makeMethodSig("1", "register", "com.emc.documentum.fs.rt.context.ContextFactory", "com.emc.documentum.fs.rt.context.IServiceContext", "serviceContext", "com.emc.documentum.fs.rt.ServiceRegistrationException", "com.emc.documentum.fs.rt.context.IServiceContext"), 77);
		registerModuleJp = fact.makeSJP("method-execution", fact.makeMethodSig("1", "register", "com.emc.documentum.fs.rt.context.ContextFactory", "com.emc.documentum.fs.rt.context.IServiceContext:java.lang.String", "serviceContext:serviceModule", "com.emc.documentum.fs.rt.ServiceRegistrationException", "com.emc.documentum.fs.rt.context.IServiceContext"), 96);
		registerRootJp = fact.makeSJP("method-execution", fact.makeMethodSig("1", "register", "com.emc.documentum.fs.rt.context.ContextFactory", "com.emc.documentum.fs.rt.context.IServiceContext:java.lang.String:java.lang.String", "serviceContext:serviceModule:contextRoot", "com.emc.documentum.fs.rt.ServiceRegistrationException", "com.emc.documentum.fs.rt.context.IServiceContext"), 114);
		registerUrlJp = fact.makeSJP("method-execution", fact.makeMethodSig("2", "register", "com.emc.documentum.fs.rt.context.ContextFactory", "com.emc.documentum.fs.rt.context.IServiceContext:java.net.URL", "serviceContext:servicePath", "com.emc.documentum.fs.rt.ServiceRegistrationException", "com.emc.documentum.fs.rt.context.IServiceContext"), 133);
		makeRegistryUrlJp = fact.makeSJP("method-execution", fact.makeMethodSig("2", "makeRegistryUrl", "com.emc.documentum.fs.rt.context.ContextFactory", "java.lang.String:java.lang.String", "moduleName:contextRoot", "com.emc.documentum.fs.rt.ServiceRegistrationException", "java.net.URL"), 159);
		getVersionedUrlJp = fact.makeSJP("method-execution", fact.makeMethodSig("2", "getVersionedUrl", "com.emc.documentum.fs.rt.context.ContextFactory", "java.lang.String:java.lang.String:java.net.URL", "contextRoot:moduleName:url", "com.emc.documentum.fs.rt.ServiceRegistrationException", "java.net.URL"), 188);
		getContextRootJp = fact.makeSJP("method-execution", fact.makeMethodSig("2", "getContextRoot", "com.emc.documentum.fs.rt.context.ContextFactory", "java.lang.String", "contextRoot", "", "java.lang.String"), 215);
	}

	/**
	 * These stay null until initJoinPoints runs in the static block below, and each is shared by
	 * every call of its method.
	 */
	private static JoinPoint.StaticPart getInstanceJp;
	private static JoinPoint.StaticPart newContextJp;
	private static JoinPoint.StaticPart getContextJp;
	private static JoinPoint.StaticPart registerContextJp;
	private static JoinPoint.StaticPart registerModuleJp;
	private static JoinPoint.StaticPart registerRootJp;
	private static JoinPoint.StaticPart registerUrlJp;
	private static JoinPoint.StaticPart makeRegistryUrlJp;
	private static JoinPoint.StaticPart getVersionedUrlJp;
	private static JoinPoint.StaticPart getContextRootJp;
	static {
		// The join-point parts are filled first, and then the single instance is created, whose
		// construction captures the config manager.
		initJoinPoints();
		
		INSTANCE = new ContextFactory();
	}
}

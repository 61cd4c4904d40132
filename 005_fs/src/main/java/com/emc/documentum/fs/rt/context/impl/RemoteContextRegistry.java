package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceRegistrationException;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.services.ContextRegistryService;
import com.emc.documentum.fs.rt.services.ContextRegistryServicePort;

import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceClient;

/**
 * Process-wide singleton reached through getInstance(); the constructor is private.
 */
public class RemoteContextRegistry {
	private static final RemoteContextRegistry INSTANCE = new RemoteContextRegistry();
	private static final String RUNTIME_SERVICES_PATH = "runtime";
	private static final String CONTEXT_REGISTRY_SERVICE_WSDL = "ContextRegistryService?wsdl";
	
	private RemoteContextRegistry() {
	}

	/**
	 * Registers the specified service context on a service registry.
	 * @param serviceContext the service context
	 * @param pathToService the path to the service to which the context applies (or in other words, the service within which the specified service context was received)
	 * @return a token that can be used to retrieve the service context
	 */
	public String register(ServiceContextAdapter serviceContext, URL pathToService) 
		throws ServiceRegistrationException
	{
		String ret = null;
		assert(
			serviceContext != null
		);
		final Class<ContextRegistryService> serviceClass = ContextRegistryService.class;
		final WebServiceClient serviceClientAnnotation = serviceClass.getAnnotation(WebServiceClient.class);				
		try {
			try {
				// The registry URL keeps only protocol, host, port and path of pathToService; its
				// query is dropped and no '/' is added, so path "/ws/" gives
				// "/ws/runtime/ContextRegistryService?wsdl".
				URL serviceURL = new URL(
					pathToService.getProtocol(),
					pathToService.getHost(),				
					pathToService.getPort(),
					pathToService.getPath() + RUNTIME_SERVICES_PATH + '/' +  CONTEXT_REGISTRY_SERVICE_WSDL	
				);
						
				final QName name = new QName(serviceClientAnnotation.targetNamespace(), serviceClientAnnotation.name());			
				
				ContextRegistryServicePort sp = null;
				// Port creation and request-context setup are serialized on the service class; the
				// register call itself runs outside the lock.
				synchronized(serviceClass) {
					sp = 
						new ContextRegistryService(serviceURL, name).getContextRegistryServicePort();
				
					final BindingProvider bp = (BindingProvider) sp;			
					Map<String, Object> context = bp.getRequestContext();
					context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, serviceURL.toString());
					
					HttpSessionUtil.setCookies(
						serviceContext.getCookies(), // need to have the JSESSIONID cookie value here
						bp
					);
				}

				// The context is visible thread-locally during the remote call, so handlers on
				// this thread can read its profiles; it is cleared in the finally block.
				ThreadLocalContextStorage.set(serviceContext);
				ret = sp.register(serviceContext.getConsolidatedContext(), pathToService.toString());
				
				final Map returnedCookies = 
					HttpSessionUtil.getCookies((BindingProvider) sp);			
				serviceContext.addCookies(returnedCookies.values());			

				// A JSESSIONID cookie must be present after merging the returned cookies. This
				// exception is also caught below and rethrown wrapped as
				// E_SERVICE_CONTEXT_REGISTRATION_FAILED.
				final Object mustHaveCookie = HttpSessionUtil.getJSessionIdFromCollection(serviceContext.getCookies());
				if(mustHaveCookie == null)
					throw new ServiceRegistrationException("E_NO_JSESSIONID_COOKIE");

			}
			catch(Throwable e) {
				throw new ServiceRegistrationException("E_SERVICE_CONTEXT_REGISTRATION_FAILED", e, pathToService);
			}
		}
		finally {
			// Runs on success and failure, so later calls on this thread never see this context.
			ThreadLocalContextStorage.set(null);
		}
		
		return ret;
	}
	
	public static RemoteContextRegistry getInstance() {

		return INSTANCE;
	}
}

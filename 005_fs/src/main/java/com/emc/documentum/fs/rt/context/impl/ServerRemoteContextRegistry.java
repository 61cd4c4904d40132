/*
 * Builds a port to the context registry web service, taking its namespace, name and WSDL path from
 * the WebServiceClient annotation on ContextRegistryService, and forwards register, lookup and
 * unregister to that single port. The constructor throws MalformedURLException when the annotated
 * location is not a valid URL.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.rt.services.ContextRegistryService;
import com.emc.documentum.fs.rt.services.ContextRegistryServicePort;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceClient;

public class ServerRemoteContextRegistry {
	private ContextRegistryServicePort m_service;
	
	public ServerRemoteContextRegistry() 
		throws MalformedURLException
	{
		final Class<ContextRegistryService> serviceClass = ContextRegistryService.class;
		final WebServiceClient serviceClientAnnotation = serviceClass.getAnnotation(WebServiceClient.class);		
		final QName name = new QName(serviceClientAnnotation.targetNamespace(), serviceClientAnnotation.name());
		// Only the protocol and file part (path plus query) of this URL are reused; host and port
		// are replaced below.
		URL host = new URL(serviceClientAnnotation.wsdlLocation());

		
		// the WSDL location is redirected to the local server
		host = new URL(
			host.getProtocol(),
			"localhost",
			7001,
			new URL(serviceClientAnnotation.wsdlLocation()).getFile()
		);
		
		m_service = new ContextRegistryService(host, name).getContextRegistryServicePort();
	};
	
	public String register(ServiceContext serviceContext, String host) {		
		return m_service.register(serviceContext, host);
	}
	
	public ServiceContext lookup(String token) {
		return m_service.lookup(token);
	}

	public void unregister(String token) {
		m_service.unregister(token);
	}
}

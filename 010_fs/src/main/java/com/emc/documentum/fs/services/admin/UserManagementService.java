/*
 * JAX-WS client entry point for UserManagementService: constructors choose a WSDL location and
 * service QName, and the two getters return a proxy for the UserManagementServicePort interface.
 * The default WSDL URL is parsed once in a static block; the no-URL constructors fetch it through
 * __getWsdlLocation, while the others take the caller's URL and, optionally, a different service
 * QName.
 */
package com.emc.documentum.fs.services.admin;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "UserManagementService", targetNamespace = "http://admin.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/admin/UserManagementService?wsdl")
public class UserManagementService
		extends Service
{

	private final static URL USERMANAGEMENTSERVICE_WSDL_LOCATION;
	private final static WebServiceException USERMANAGEMENTSERVICE_EXCEPTION;
	private final static QName USERMANAGEMENTSERVICE_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "UserManagementService");

	static {
		// A malformed URL is stored as a WebServiceException instead of thrown, so class loading
		// still succeeds and the error appears only when a default-location constructor runs.
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL("http://localhost:7001/services/admin/UserManagementService?wsdl");
		} catch (MalformedURLException ex) {
			e = new WebServiceException(ex);
		}
		USERMANAGEMENTSERVICE_WSDL_LOCATION = url;
		USERMANAGEMENTSERVICE_EXCEPTION = e;
	}

	public UserManagementService() {
		super(__getWsdlLocation(), USERMANAGEMENTSERVICE_QNAME);
	}

	public UserManagementService(WebServiceFeature ... features) {
		super(__getWsdlLocation(), USERMANAGEMENTSERVICE_QNAME, features);
	}

	
	/**
	 * Passing a URL skips the stored exception entirely, so this works even if the built-in URL
	 * failed to parse.
	 */
	public UserManagementService(URL wsdlLocation) {
		super(wsdlLocation, USERMANAGEMENTSERVICE_QNAME);
	}

	
	public UserManagementService(URL wsdlLocation, WebServiceFeature ... features) {
		super(wsdlLocation, USERMANAGEMENTSERVICE_QNAME, features);
	}

	
	public UserManagementService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	
	public UserManagementService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
		super(wsdlLocation, serviceName, features);
	}

	
	@WebEndpoint(name = "UserManagementServicePort")
	public UserManagementServicePort getUserManagementServicePort() {
		// Each call builds the port QName anew and asks Service.getPort for a proxy of the port
		// interface.
		return super.getPort(new QName("http://admin.services.fs.documentum.emc.com/", "UserManagementServicePort"), UserManagementServicePort.class);
	}

	@WebEndpoint(name = "UserManagementServicePort")
	public UserManagementServicePort getUserManagementServicePort(WebServiceFeature... features) {
		return super.getPort(new QName("http://admin.services.fs.documentum.emc.com/", "UserManagementServicePort"), UserManagementServicePort.class, features);
	}

	/**
	 * Rethrows the same exception instance recorded at class load on every call, otherwise returns
	 * the parsed URL.
	 */
	private static URL __getWsdlLocation() {
		if (USERMANAGEMENTSERVICE_EXCEPTION!= null) {
			throw USERMANAGEMENTSERVICE_EXCEPTION;
		}
		return USERMANAGEMENTSERVICE_WSDL_LOCATION;
	}

}

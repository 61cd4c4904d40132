/*
 * JAX-WS client factory for the VersionControlService endpoint. Its class loading follows the same
 * steps as the schema client: a static initializer parses a fixed WSDL URL once and keeps either
 * the URL or the wrapped parse error. The constructors hand that URL, or one the caller supplies,
 * to javax.xml.ws.Service together with a service QName. Only the two constructors without a URL
 * read the stored result, through __getWsdlLocation. getVersionControlServicePort returns a typed
 * proxy for the VersionControlServicePort port.
 */
package com.emc.documentum.fs.services.core;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Version control service exposes operations on version tree of an object.
 */
@WebServiceClient(name = "VersionControlService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/VersionControlService?wsdl")
public class VersionControlService extends Service {

	private final static URL VERSIONCONTROLSERVICE_WSDL_LOCATION;
	private final static WebServiceException VERSIONCONTROLSERVICE_EXCEPTION;
	private final static QName VERSIONCONTROLSERVICE_QNAME = new QName(
			"http://core.services.fs.documentum.emc.com/",
			"VersionControlService");

	static {
		// Both locals start as null so that the final fields below can each be assigned exactly
		// once, whichever branch runs.
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL(
					"http://localhost:7001/services/core/VersionControlService?wsdl");
		} catch (MalformedURLException ex) {
			// The parse error is held for later rather than thrown here, so loading the class
			// still succeeds.
			e = new WebServiceException(ex);
		}
		VERSIONCONTROLSERVICE_WSDL_LOCATION = url;
		VERSIONCONTROLSERVICE_EXCEPTION = e;
	}

	public VersionControlService() {
		// Throws the stored WebServiceException when the built-in URL failed to parse.
		super(__getWsdlLocation(), VERSIONCONTROLSERVICE_QNAME);
	}

	public VersionControlService(WebServiceFeature... features) {
		super(__getWsdlLocation(), VERSIONCONTROLSERVICE_QNAME, features);
	}

	public VersionControlService(URL wsdlLocation) {
		// Callers with their own WSDL location bypass the stored parse error entirely.
		super(wsdlLocation, VERSIONCONTROLSERVICE_QNAME);
	}

	public VersionControlService(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, VERSIONCONTROLSERVICE_QNAME, features);
	}

	public VersionControlService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public VersionControlService(URL wsdlLocation, QName serviceName,
			WebServiceFeature... features) {
		// Both the WSDL and the service name come from the caller, so VERSIONCONTROLSERVICE_QNAME
		// is not used.
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return returns VersionControlServicePort
	 */
	@WebEndpoint(name = "VersionControlServicePort")
	public VersionControlServicePort getVersionControlServicePort() {
		// Requests a proxy for the named port, typed as VersionControlServicePort.
		return super.getPort(new QName(
				"http://core.services.fs.documentum.emc.com/",
				"VersionControlServicePort"),
				VersionControlServicePort.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the <code>features
	 *             </code>
	 *            parameter will have their default values.
	 * @return returns VersionControlServicePort
	 */
	@WebEndpoint(name = "VersionControlServicePort")
	public VersionControlServicePort getVersionControlServicePort(
			WebServiceFeature... features) {
		// Like the overload above, but the supplied features are applied to the proxy; features
		// not passed keep their defaults.
		return super.getPort(new QName(
				"http://core.services.fs.documentum.emc.com/",
				"VersionControlServicePort"),
				VersionControlServicePort.class, features);
	}

	private static URL __getWsdlLocation() {
		// Throws the same exception instance on every call, so each default-URL construction fails
		// in the same way.
		if (VERSIONCONTROLSERVICE_EXCEPTION != null) {
			throw VERSIONCONTROLSERVICE_EXCEPTION;
		}
		return VERSIONCONTROLSERVICE_WSDL_LOCATION;
	}

}

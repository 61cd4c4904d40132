/*
 * JAX-WS client factory for the SchemaService endpoint. A static initializer parses one fixed WSDL
 * URL when the class loads, and the constructors pass either that URL or one the caller supplies,
 * together with a service QName, to javax.xml.ws.Service. If parsing fails, the error is stored
 * rather than thrown, and it is rethrown only by the two constructors that take no URL, through
 * __getWsdlLocation. getSchemaServicePort then asks the base Service for a typed proxy on the
 * SchemaServicePort port.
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
 * Schema service exposes operations to retrieve a schema given a type.
 */
@WebServiceClient(name = "SchemaService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/SchemaService?wsdl")
public class SchemaService extends Service {

	private final static URL SCHEMASERVICE_WSDL_LOCATION;
	private final static WebServiceException SCHEMASERVICE_EXCEPTION;
	private final static QName SCHEMASERVICE_QNAME = new QName(
			"http://core.services.fs.documentum.emc.com/", "SchemaService");

	static {
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL(
					"http://localhost:7001/services/core/SchemaService?wsdl");
		} catch (MalformedURLException ex) {
			// Wrapping the MalformedURLException keeps class loading from failing and delays the
			// error until a constructor needs the default location.
			e = new WebServiceException(ex);
		}
		// After this block exactly one of the two fields is non-null: the URL if parsing
		// succeeded, the exception if it failed.
		SCHEMASERVICE_WSDL_LOCATION = url;
		SCHEMASERVICE_EXCEPTION = e;
	}

	public SchemaService() {
		// Uses the built-in WSDL URL, so it throws the stored WebServiceException if that URL
		// could not be parsed.
		super(__getWsdlLocation(), SCHEMASERVICE_QNAME);
	}

	public SchemaService(WebServiceFeature... features) {
		super(__getWsdlLocation(), SCHEMASERVICE_QNAME, features);
	}

	public SchemaService(URL wsdlLocation) {
		// This constructor and the ones below never touch the default URL, so a stored parse error
		// cannot surface through them.
		super(wsdlLocation, SCHEMASERVICE_QNAME);
	}

	public SchemaService(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, SCHEMASERVICE_QNAME, features);
	}

	public SchemaService(URL wsdlLocation, QName serviceName) {
		// Lets the caller name the service instead of using SCHEMASERVICE_QNAME.
		super(wsdlLocation, serviceName);
	}

	public SchemaService(URL wsdlLocation, QName serviceName,
			WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return returns SchemaServicePort
	 */
	@WebEndpoint(name = "SchemaServicePort")
	public SchemaServicePort getSchemaServicePort() {
		// The port QName uses the same namespace as the service, and the returned proxy implements
		// SchemaServicePort.
		return super.getPort(new QName(
				"http://core.services.fs.documentum.emc.com/",
				"SchemaServicePort"), SchemaServicePort.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the <code>features
	 *             </code>
	 *            parameter will have their default values.
	 * @return returns SchemaServicePort
	 */
	@WebEndpoint(name = "SchemaServicePort")
	public SchemaServicePort getSchemaServicePort(
			WebServiceFeature... features) {
		// Same port as the no-argument overload, with the given features configured on the
		// returned proxy.
		return super.getPort(new QName(
				"http://core.services.fs.documentum.emc.com/",
				"SchemaServicePort"), SchemaServicePort.class, features);
	}

	private static URL __getWsdlLocation() {
		// Every call rethrows the same exception instance created in the static initializer.
		if (SCHEMASERVICE_EXCEPTION != null) {
			throw SCHEMASERVICE_EXCEPTION;
		}
		return SCHEMASERVICE_WSDL_LOCATION;
	}

}

package com.emc.documentum.fs.services.ci;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.emc.documentum.fs.services.ci package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * These QNames must match the element names in the service schema, or the wrappers and the
	 * fault detail no longer marshal or unmarshal.
	 */
	private final static QName _CIServiceException_QNAME = new QName(
			"http://ci.services.fs.documentum.emc.com/",
			"CIServiceException");
	private final static QName _Analyze_QNAME = new QName(
			"http://ci.services.fs.documentum.emc.com/", "analyze");
	private final static QName _AnalyzeResponse_QNAME = new QName(
			"http://ci.services.fs.documentum.emc.com/", "analyzeResponse");

	/**
	 * Create a new ObjectFactory that can be used 
	 * to create new instances of schema derived classes for package: com.emc.documentum.fs.services.ci
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link CIServiceException_Bean }
	 * 
	 */
	public CIServiceException_Bean createCIServiceException() {
		// Despite the name it builds the fault bean. The overload taking a bean wraps it as the
		// CIServiceException element.
		return new CIServiceException_Bean();
	}

	/**
	 * Create an instance of {@link Analyze }
	 * 
	 */
	public Analyze createAnalyze() {
		return new Analyze();
	}

	/**
	 * Create an instance of {@link AnalyzeResponse }
	 * 
	 */
	public AnalyzeResponse createAnalyzeResponse() {
		return new AnalyzeResponse();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CIServiceException_Bean }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ci.services.fs.documentum.emc.com/", name = "CIServiceException")
	public JAXBElement<CIServiceException_Bean> createCIServiceException(
			CIServiceException_Bean value) {
		// A null scope makes this a global element declaration.
		return new JAXBElement<CIServiceException_Bean>(
				_CIServiceException_QNAME, CIServiceException_Bean.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Analyze }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ci.services.fs.documentum.emc.com/", name = "analyze")
	public JAXBElement<Analyze> createAnalyze(Analyze value) {
		// Wraps the request bean as the global "analyze" element.
		return new JAXBElement<Analyze>(_Analyze_QNAME, Analyze.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AnalyzeResponse }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ci.services.fs.documentum.emc.com/", name = "analyzeResponse")
	public JAXBElement<AnalyzeResponse> createAnalyzeResponse(
			AnalyzeResponse value) {
		// Wraps the response bean as the global "analyzeResponse" element.
		return new JAXBElement<AnalyzeResponse>(_AnalyzeResponse_QNAME,
				AnalyzeResponse.class, null, value);
	}

}

package com.emc.documentum.fs.services.search;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.emc.documentum.fs.services.search package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Every element name here shares one namespace URI, and each must equal the namespace and name
	 * in the matching XmlElementDecl below. A mismatch makes the marshalled element name differ
	 * from the one JAXB expects when reading it back. Each name pairs a request element with its
	 * response element, such as getFacets with getFacetsResponse.
	 */
	private static final QName _Execute_QNAME = new QName("http://search.services.fs.documentum.emc.com/", "execute");
	private static final QName _ExecuteResponse_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"executeResponse");
	private static final QName _GetClusters_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"getClusters");
	private static final QName _GetClustersResponse_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"getClustersResponse");
	private static final QName _GetFacets_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"getFacets");
	private static final QName _GetFacetsResponse_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"getFacetsResponse");
	private static final QName _GetRepositoryList_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"getRepositoryList");
	private static final QName _GetRepositoryListResponse_QNAME = new QName(
			"http://search.services.fs.documentum.emc.com/", "getRepositoryListResponse");
	private static final QName _GetResultsProperties_QNAME = new QName(
			"http://search.services.fs.documentum.emc.com/", "getResultsProperties");
	private static final QName _GetResultsPropertiesResponse_QNAME = new QName(
			"http://search.services.fs.documentum.emc.com/", "getResultsPropertiesResponse");
	private static final QName _GetSubclusters_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"getSubclusters");
	private static final QName _GetSubclustersResponse_QNAME = new QName(
			"http://search.services.fs.documentum.emc.com/", "getSubclustersResponse");
	private static final QName _StopSearch_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"stopSearch");
	private static final QName _StopSearchResponse_QNAME = new QName("http://search.services.fs.documentum.emc.com/",
			"stopSearchResponse");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.emc.documentum.fs.services.search
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Execute }
	 *
	 */
	public Execute createExecute() {
		// The no-argument factories return empty instances with every field null. These objects
		// carry no element name of their own, so to marshal one as a top-level document, wrap it
		// with the overload of the same name that takes a value.
		return new Execute();
	}

	/**
	 * Create an instance of {@link ExecuteResponse }
	 *
	 */
	public ExecuteResponse createExecuteResponse() {
		return new ExecuteResponse();
	}

	/**
	 * Create an instance of {@link GetClusters }
	 *
	 */
	public GetClusters createGetClusters() {
		return new GetClusters();
	}

	/**
	 * Create an instance of {@link GetClustersResponse }
	 *
	 */
	public GetClustersResponse createGetClustersResponse() {
		return new GetClustersResponse();
	}

	/**
	 * Create an instance of {@link GetFacets }
	 *
	 */
	public GetFacets createGetFacets() {
		return new GetFacets();
	}

	/**
	 * Create an instance of {@link GetFacetsResponse }
	 *
	 */
	public GetFacetsResponse createGetFacetsResponse() {
		return new GetFacetsResponse();
	}

	/**
	 * Create an instance of {@link GetRepositoryList }
	 *
	 */
	public GetRepositoryList createGetRepositoryList() {
		return new GetRepositoryList();
	}

	/**
	 * Create an instance of {@link GetRepositoryListResponse }
	 *
	 */
	public GetRepositoryListResponse createGetRepositoryListResponse() {
		// The returned response has a null list field until getReturn is first called, which then
		// creates it.
		return new GetRepositoryListResponse();
	}

	/**
	 * Create an instance of {@link GetResultsProperties }
	 *
	 */
	public GetResultsProperties createGetResultsProperties() {
		return new GetResultsProperties();
	}

	/**
	 * Create an instance of {@link GetResultsPropertiesResponse }
	 *
	 */
	public GetResultsPropertiesResponse createGetResultsPropertiesResponse() {
		return new GetResultsPropertiesResponse();
	}

	/**
	 * Create an instance of {@link GetSubclusters }
	 *
	 */
	public GetSubclusters createGetSubclusters() {
		return new GetSubclusters();
	}

	/**
	 * Create an instance of {@link GetSubclustersResponse }
	 *
	 */
	public GetSubclustersResponse createGetSubclustersResponse() {
		return new GetSubclustersResponse();
	}

	/**
	 * Create an instance of {@link StopSearch }
	 *
	 */
	public StopSearch createStopSearch() {
		// StopSearch and its response follow the same pattern as the other operations: one bare
		// factory here and one element wrapper below.
		return new StopSearch();
	}

	/**
	 * Create an instance of {@link StopSearchResponse }
	 *
	 */
	public StopSearchResponse createStopSearchResponse() {
		return new StopSearchResponse();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Execute }
	 * {@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "execute")
	public JAXBElement<Execute> createExecute(Execute value) {
		// The QName sets the element name used when marshalling. The third argument is the scope;
		// null declares a global element, so it can appear as the document root. The value is
		// wrapped as given, and the declared type Execute.class tells JAXB how to bind it.
		return new JAXBElement<Execute>(_Execute_QNAME, Execute.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link ExecuteResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "executeResponse")
	public JAXBElement<ExecuteResponse> createExecuteResponse(ExecuteResponse value) {
		return new JAXBElement<ExecuteResponse>(_ExecuteResponse_QNAME, ExecuteResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetClusters }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getClusters")
	public JAXBElement<GetClusters> createGetClusters(GetClusters value) {
		return new JAXBElement<GetClusters>(_GetClusters_QNAME, GetClusters.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetClustersResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getClustersResponse")
	public JAXBElement<GetClustersResponse> createGetClustersResponse(GetClustersResponse value) {
		return new JAXBElement<GetClustersResponse>(_GetClustersResponse_QNAME, GetClustersResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetFacets }
	 * {@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getFacets")
	public JAXBElement<GetFacets> createGetFacets(GetFacets value) {
		return new JAXBElement<GetFacets>(_GetFacets_QNAME, GetFacets.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetFacetsResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getFacetsResponse")
	public JAXBElement<GetFacetsResponse> createGetFacetsResponse(GetFacetsResponse value) {
		return new JAXBElement<GetFacetsResponse>(_GetFacetsResponse_QNAME, GetFacetsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRepositoryList }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getRepositoryList")
	public JAXBElement<GetRepositoryList> createGetRepositoryList(GetRepositoryList value) {
		return new JAXBElement<GetRepositoryList>(_GetRepositoryList_QNAME, GetRepositoryList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetRepositoryListResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getRepositoryListResponse")
	public JAXBElement<GetRepositoryListResponse> createGetRepositoryListResponse(GetRepositoryListResponse value) {
		// Same pattern as the others; the response list inside is marshalled as repeated return
		// elements.
		return new JAXBElement<GetRepositoryListResponse>(_GetRepositoryListResponse_QNAME,
				GetRepositoryListResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetResultsProperties }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getResultsProperties")
	public JAXBElement<GetResultsProperties> createGetResultsProperties(GetResultsProperties value) {
		return new JAXBElement<GetResultsProperties>(_GetResultsProperties_QNAME, GetResultsProperties.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetResultsPropertiesResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getResultsPropertiesResponse")
	public JAXBElement<GetResultsPropertiesResponse> createGetResultsPropertiesResponse(
			GetResultsPropertiesResponse value) {
		return new JAXBElement<GetResultsPropertiesResponse>(_GetResultsPropertiesResponse_QNAME,
				GetResultsPropertiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSubclusters }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getSubclusters")
	public JAXBElement<GetSubclusters> createGetSubclusters(GetSubclusters value) {
		return new JAXBElement<GetSubclusters>(_GetSubclusters_QNAME, GetSubclusters.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link GetSubclustersResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "getSubclustersResponse")
	public JAXBElement<GetSubclustersResponse> createGetSubclustersResponse(GetSubclustersResponse value) {
		return new JAXBElement<GetSubclustersResponse>(_GetSubclustersResponse_QNAME, GetSubclustersResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link StopSearch }
	 * {@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "stopSearch")
	public JAXBElement<StopSearch> createStopSearch(StopSearch value) {
		// The namespace in the annotation and in the QName constant must stay identical, or
		// marshalling and unmarshalling use different element names.
		return new JAXBElement<StopSearch>(_StopSearch_QNAME, StopSearch.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link StopSearchResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://search.services.fs.documentum.emc.com/", name = "stopSearchResponse")
	public JAXBElement<StopSearchResponse> createStopSearchResponse(StopSearchResponse value) {
		// The value is passed straight through, so a null argument yields a wrapper whose value is
		// null.
		return new JAXBElement<StopSearchResponse>(_StopSearchResponse_QNAME, StopSearchResponse.class, null, value);
	}

}

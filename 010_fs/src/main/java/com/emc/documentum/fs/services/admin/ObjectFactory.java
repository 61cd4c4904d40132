/*
 * Registry JAXB consults to build the admin-service wrapper objects and to map their global XML
 * element names. Each no-argument create method returns a new empty instance; each one-argument
 * overload wraps a given value in a JAXBElement tagged with a precomputed QName, so the value can
 * be marshalled as a top-level element of the admin namespace. The two sets of methods are
 * independent and share only the immutable QName constants.
 */
package com.emc.documentum.fs.services.admin;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * QNames are built once at class load and shared by every call; each pairs the admin namespace
	 * with a local name that must match the name in the corresponding XmlElementDecl, or
	 * marshalled and declared element names would differ.
	 */
	private final static QName _AdminServiceException_QNAME  = new QName("http://admin.services.fs.documentum.emc.com/", "AdminServiceException");
	private final static QName _GetDormancyStatus_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "getDormancyStatus");
	private final static QName _GetDormancyStatusResponse_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "getDormancyStatusResponse");
	private final static QName _MakeActive_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "makeActive");
	private final static QName _MakeActiveResponse_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "makeActiveResponse");
	private final static QName _MakeDormant_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "makeDormant");
	private final static QName _MakeDormantResponse_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "makeDormantResponse");
	private final static QName _ProjectDormant_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "projectDormant");
	private final static QName _ProjectDormantResponse_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "projectDormantResponse");

	
	/**
	 * The no-argument factory for the fault returns the bean type, not AdminServiceException,
	 * because the AdminServiceException element is declared below with the bean as its value type.
	 */
	public AdminServiceException_Bean createAdminServiceException() {
		return new AdminServiceException_Bean();
	}

	
	public GetDormancyStatus createGetDormancyStatus() {
		return new GetDormancyStatus();
	}

	
	public GetDormancyStatusResponse createGetDormancyStatusResponse() {
		return new GetDormancyStatusResponse();
	}

	
	public MakeActive createMakeActive() {
		return new MakeActive();
	}

	
	public MakeActiveResponse createMakeActiveResponse() {
		return new MakeActiveResponse();
	}

	
	public MakeDormant createMakeDormant() {
		return new MakeDormant();
	}

	
	public MakeDormantResponse createMakeDormantResponse() {
		return new MakeDormantResponse();
	}

	
	public ProjectDormant createProjectDormant() {
		return new ProjectDormant();
	}

	
	public ProjectDormantResponse createProjectDormantResponse() {
		return new ProjectDormantResponse();
	}


	/**
	 * A null scope makes this a global element declaration; the value is wrapped unchanged, null
	 * included. For example, createAdminServiceException(bean) yields an element named
	 * AdminServiceException in the admin namespace whose value is bean.
	 */
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "AdminServiceException")
	public JAXBElement<AdminServiceException_Bean> createAdminServiceException(AdminServiceException_Bean value) {
		return new JAXBElement<AdminServiceException_Bean>(_AdminServiceException_QNAME, AdminServiceException_Bean.class, null, value);
	}

	/**
	 * Same pattern as above: the request is wrapped under its operation name, here
	 * getDormancyStatus, ready to marshal.
	 */
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "getDormancyStatus")
	public JAXBElement<GetDormancyStatus> createGetDormancyStatus(GetDormancyStatus value) {
		return new JAXBElement<GetDormancyStatus>(_GetDormancyStatus_QNAME, GetDormancyStatus.class, null, value);
	}

	/**
	 * The response element uses the operation name plus the Response suffix, pairing it with the
	 * request element above.
	 */
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "getDormancyStatusResponse")
	public JAXBElement<GetDormancyStatusResponse> createGetDormancyStatusResponse(GetDormancyStatusResponse value) {
		return new JAXBElement<GetDormancyStatusResponse>(_GetDormancyStatusResponse_QNAME, GetDormancyStatusResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "makeActive")
	public JAXBElement<MakeActive> createMakeActive(MakeActive value) {
		return new JAXBElement<MakeActive>(_MakeActive_QNAME, MakeActive.class, null, value);
	}

	
	/**
	 * Even the field-less response class gets its own element, so makeActiveResponse can be
	 * written and read back as an empty element.
	 */
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "makeActiveResponse")
	public JAXBElement<MakeActiveResponse> createMakeActiveResponse(MakeActiveResponse value) {
		return new JAXBElement<MakeActiveResponse>(_MakeActiveResponse_QNAME, MakeActiveResponse.class, null, value);
	}
	
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "makeDormant")
	public JAXBElement<MakeDormant> createMakeDormant(MakeDormant value) {
		return new JAXBElement<MakeDormant>(_MakeDormant_QNAME, MakeDormant.class, null, value);
	}

	
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "makeDormantResponse")
	public JAXBElement<MakeDormantResponse> createMakeDormantResponse(MakeDormantResponse value) {
		return new JAXBElement<MakeDormantResponse>(_MakeDormantResponse_QNAME, MakeDormantResponse.class, null, value);
	}

	/**
	 * projectDormant shares the repository-name and ServerOptions request shape and is declared
	 * here exactly like makeDormant.
	 */
	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "projectDormant")
	public JAXBElement<ProjectDormant> createProjectDormant(ProjectDormant value) {
		return new JAXBElement<ProjectDormant>(_ProjectDormant_QNAME, ProjectDormant.class, null, value);
	}

	@XmlElementDecl(namespace = "http://admin.services.fs.documentum.emc.com/", name = "projectDormantResponse")
	public JAXBElement<ProjectDormantResponse> createProjectDormantResponse(ProjectDormantResponse value) {
		return new JAXBElement<ProjectDormantResponse>(_ProjectDormantResponse_QNAME, ProjectDormantResponse.class, null, value);
	}

}

package com.emc.documentum.fs.services.bpm;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.emc.documentum.fs.services.bpm package. 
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

    private final static QName _GetProcessTemplatesResponse_QNAME = new QName("http://bpm.services.fs.documentum.emc.com/", "getProcessTemplatesResponse");
    private final static QName _StartProcessResponse_QNAME = new QName("http://bpm.services.fs.documentum.emc.com/", "startProcessResponse");
    /**
     * Request and response elements come in pairs, such as getProcessInfo and
     * getProcessInfoResponse, one pair per service operation.
     */
    private final static QName _GetProcessInfo_QNAME = new QName("http://bpm.services.fs.documentum.emc.com/", "getProcessInfo");
    private final static QName _GetProcessTemplates_QNAME = new QName("http://bpm.services.fs.documentum.emc.com/", "getProcessTemplates");
    private final static QName _StartProcess_QNAME = new QName("http://bpm.services.fs.documentum.emc.com/", "startProcess");
    private final static QName _GetProcessInfoResponse_QNAME = new QName("http://bpm.services.fs.documentum.emc.com/", "getProcessInfoResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.emc.documentum.fs.services.bpm
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StartProcess }
     * 
     */
    public StartProcess createStartProcess() {
        // The no-argument create methods build bare wrapper beans; the one-argument overloads
        // further down wrap a given bean as a named root element.
        return new StartProcess();
    }

    /**
     * Create an instance of {@link StartProcessResponse }
     * 
     */
    public StartProcessResponse createStartProcessResponse() {
        return new StartProcessResponse();
    }

    /**
     * Create an instance of {@link GetProcessInfo }
     * 
     */
    public GetProcessInfo createGetProcessInfo() {
        return new GetProcessInfo();
    }

    /**
     * Create an instance of {@link GetProcessTemplatesResponse }
     * 
     */
    public GetProcessTemplatesResponse createGetProcessTemplatesResponse() {
        return new GetProcessTemplatesResponse();
    }

    /**
     * Create an instance of {@link GetProcessInfoResponse }
     * 
     */
    public GetProcessInfoResponse createGetProcessInfoResponse() {
        return new GetProcessInfoResponse();
    }

    /**
     * Create an instance of {@link GetProcessTemplates }
     * 
     */
    public GetProcessTemplates createGetProcessTemplates() {
        return new GetProcessTemplates();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProcessTemplatesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://bpm.services.fs.documentum.emc.com/", name = "getProcessTemplatesResponse")
    public JAXBElement<GetProcessTemplatesResponse> createGetProcessTemplatesResponse(GetProcessTemplatesResponse value) {
        // The null third argument gives no scope, making this a global element declaration that
        // matches the unscoped @XmlElementDecl above.
        return new JAXBElement<GetProcessTemplatesResponse>(_GetProcessTemplatesResponse_QNAME, GetProcessTemplatesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StartProcessResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://bpm.services.fs.documentum.emc.com/", name = "startProcessResponse")
    public JAXBElement<StartProcessResponse> createStartProcessResponse(StartProcessResponse value) {
        return new JAXBElement<StartProcessResponse>(_StartProcessResponse_QNAME, StartProcessResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProcessInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://bpm.services.fs.documentum.emc.com/", name = "getProcessInfo")
    public JAXBElement<GetProcessInfo> createGetProcessInfo(GetProcessInfo value) {
        // Each method pairs its own QName constant with its own class; swapping constants between
        // methods would write one operation's payload under another operation's element name.
        return new JAXBElement<GetProcessInfo>(_GetProcessInfo_QNAME, GetProcessInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProcessTemplates }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://bpm.services.fs.documentum.emc.com/", name = "getProcessTemplates")
    public JAXBElement<GetProcessTemplates> createGetProcessTemplates(GetProcessTemplates value) {
        return new JAXBElement<GetProcessTemplates>(_GetProcessTemplates_QNAME, GetProcessTemplates.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StartProcess }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://bpm.services.fs.documentum.emc.com/", name = "startProcess")
    public JAXBElement<StartProcess> createStartProcess(StartProcess value) {
        return new JAXBElement<StartProcess>(_StartProcess_QNAME, StartProcess.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProcessInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://bpm.services.fs.documentum.emc.com/", name = "getProcessInfoResponse")
    public JAXBElement<GetProcessInfoResponse> createGetProcessInfoResponse(GetProcessInfoResponse value) {
        return new JAXBElement<GetProcessInfoResponse>(_GetProcessInfoResponse_QNAME, GetProcessInfoResponse.class, null, value);
    }

}

package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.ParameterContentAttrName;
import com.emc.documentum.fs.datamodel.transformation.ParameterContentAttrToken;
import com.emc.documentum.fs.datamodel.transformation.ParameterControlType;
import com.emc.documentum.fs.datamodel.transformation.ParameterDataType;
import com.emc.documentum.fs.datamodel.transformation.ParameterDependencyAction;
import com.emc.documentum.fs.datamodel.transformation.ProfileOperation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _CleanUpJobsResponse_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "cleanUpJobsResponse");
    private final static QName _ImportAndAddJobResponse_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "importAndAddJobResponse");
    private final static QName _GetJobInfoResponse_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "getJobInfoResponse");
    private final static QName _GetJobInfo_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "getJobInfo");
    /**
     * These element names start with a capital letter, unlike the lowercase operation wrappers,
     * and must keep that exact case because QName comparison is case-sensitive.
     */
    private final static QName _ParameterDataType_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "ParameterDataType");
    private final static QName _ParameterDependencyAction_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "ParameterDependencyAction");
    private final static QName _ParameterContentAttrToken_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "ParameterContentAttrToken");
    private final static QName _ParameterControlType_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "ParameterControlType");
    private final static QName _TransformJob_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "transformJob");
    private final static QName _AddJob_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "addJob");
    private final static QName _CleanUpJobs_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "cleanUpJobs");
    private final static QName _ImportAndAddJob_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "importAndAddJob");
    private final static QName _DeleteJobResponse_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "deleteJobResponse");
    /**
     * This element name is bound to TransformationServiceException_Bean, not to a class of the
     * element's own name.
     */
    private final static QName _TransformationServiceException_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "TransformationServiceException");
    private final static QName _AddJobResponse_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "addJobResponse");
    private final static QName _ProfileOperation_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "ProfileOperation");
    private final static QName _ParameterContentAttrName_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "ParameterContentAttrName");
    private final static QName _TransformJobResponse_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "transformJobResponse");
    private final static QName _DeleteJob_QNAME = new QName("http://transformation.services.fs.documentum.emc.com", "deleteJob");

    /**
     * JAXB needs a public no-argument constructor to instantiate the registry; it holds no state,
     * so one instance can serve all callers.
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TransformJob }
     */
    public TransformJob createTransformJob() {
        // The no-argument create methods return a new empty instance on every call; nothing is
        // cached or shared between calls.
        return new TransformJob();
    }

    /**
     * Create an instance of {@link GetJobInfo }
     */
    public GetJobInfo createGetJobInfo() {
        return new GetJobInfo();
    }

    /**
     * Create an instance of {@link AddJob }
     */
    public AddJob createAddJob() {
        return new AddJob();
    }

    /**
     * Create an instance of {@link TransformJobResponse }
     */
    public TransformJobResponse createTransformJobResponse() {
        return new TransformJobResponse();
    }

    /**
     * Create an instance of {@link DeleteJobResponse }
     */
    public DeleteJobResponse createDeleteJobResponse() {
        return new DeleteJobResponse();
    }

    /**
     * Create an instance of {@link ImportAndAddJobResponse }
     */
    public ImportAndAddJobResponse createImportAndAddJobResponse() {
        return new ImportAndAddJobResponse();
    }

    /**
     * Create an instance of {@link TransformationServiceException_Bean }
     */
    public TransformationServiceException_Bean createTransformationServiceException() {
        // The method name follows the element name while the returned type is the _Bean class, so
        // callers must look it up by the element name.
        return new TransformationServiceException_Bean();
    }

    /**
     * Create an instance of {@link DeleteJob }
     */
    public DeleteJob createDeleteJob() {
        return new DeleteJob();
    }

    /**
     * Create an instance of {@link ImportAndAddJob }
     */
    public ImportAndAddJob createImportAndAddJob() {
        return new ImportAndAddJob();
    }

    /**
     * Create an instance of {@link CleanUpJobs }
     */
    public CleanUpJobs createCleanUpJobs() {
        return new CleanUpJobs();
    }

    /**
     * Create an instance of {@link AddJobResponse }
     */
    public AddJobResponse createAddJobResponse() {
        return new AddJobResponse();
    }

    /**
     * Create an instance of {@link GetJobInfoResponse }
     */
    public GetJobInfoResponse createGetJobInfoResponse() {
        return new GetJobInfoResponse();
    }

    /**
     * Create an instance of {@link CleanUpJobsResponse }
     */
    public CleanUpJobsResponse createCleanUpJobsResponse() {
        return new CleanUpJobsResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CleanUpJobsResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "cleanUpJobsResponse")
    public JAXBElement<CleanUpJobsResponse> createCleanUpJobsResponse(CleanUpJobsResponse value) {
        // The one-argument overloads wrap a value in a JAXBElement under the matching QName. The
        // null scope marks it as a global element, and a null value is accepted and yields a nil
        // element rather than an exception.
        return new JAXBElement<CleanUpJobsResponse>(_CleanUpJobsResponse_QNAME, CleanUpJobsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImportAndAddJobResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "importAndAddJobResponse")
    public JAXBElement<ImportAndAddJobResponse> createImportAndAddJobResponse(ImportAndAddJobResponse value) {
        return new JAXBElement<ImportAndAddJobResponse>(_ImportAndAddJobResponse_QNAME, ImportAndAddJobResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobInfoResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "getJobInfoResponse")
    public JAXBElement<GetJobInfoResponse> createGetJobInfoResponse(GetJobInfoResponse value) {
        return new JAXBElement<GetJobInfoResponse>(_GetJobInfoResponse_QNAME, GetJobInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetJobInfo }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "getJobInfo")
    public JAXBElement<GetJobInfo> createGetJobInfo(GetJobInfo value) {
        return new JAXBElement<GetJobInfo>(_GetJobInfo_QNAME, GetJobInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParameterDataType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "ParameterDataType")
    public JAXBElement<ParameterDataType> createParameterDataType(ParameterDataType value) {
        // The Parameter types and ProfileOperation are wrapped like the request classes, so such
        // values can be marshalled as standalone elements under the names declared here.
        return new JAXBElement<ParameterDataType>(_ParameterDataType_QNAME, ParameterDataType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParameterDependencyAction }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "ParameterDependencyAction")
    public JAXBElement<ParameterDependencyAction> createParameterDependencyAction(ParameterDependencyAction value) {
        return new JAXBElement<ParameterDependencyAction>(_ParameterDependencyAction_QNAME, ParameterDependencyAction.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParameterContentAttrToken }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "ParameterContentAttrToken")
    public JAXBElement<ParameterContentAttrToken> createParameterContentAttrToken(ParameterContentAttrToken value) {
        return new JAXBElement<ParameterContentAttrToken>(_ParameterContentAttrToken_QNAME, ParameterContentAttrToken.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParameterControlType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "ParameterControlType")
    public JAXBElement<ParameterControlType> createParameterControlType(ParameterControlType value) {
        return new JAXBElement<ParameterControlType>(_ParameterControlType_QNAME, ParameterControlType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TransformJob }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "transformJob")
    public JAXBElement<TransformJob> createTransformJob(TransformJob value) {
        // Shares its name with the no-argument createTransformJob; passing a value selects this
        // overload, which wraps the given object instead of creating one.
        return new JAXBElement<TransformJob>(_TransformJob_QNAME, TransformJob.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddJob }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "addJob")
    public JAXBElement<AddJob> createAddJob(AddJob value) {
        return new JAXBElement<AddJob>(_AddJob_QNAME, AddJob.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CleanUpJobs }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "cleanUpJobs")
    public JAXBElement<CleanUpJobs> createCleanUpJobs(CleanUpJobs value) {
        return new JAXBElement<CleanUpJobs>(_CleanUpJobs_QNAME, CleanUpJobs.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImportAndAddJob }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "importAndAddJob")
    public JAXBElement<ImportAndAddJob> createImportAndAddJob(ImportAndAddJob value) {
        return new JAXBElement<ImportAndAddJob>(_ImportAndAddJob_QNAME, ImportAndAddJob.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteJobResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "deleteJobResponse")
    public JAXBElement<DeleteJobResponse> createDeleteJobResponse(DeleteJobResponse value) {
        return new JAXBElement<DeleteJobResponse>(_DeleteJobResponse_QNAME, DeleteJobResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TransformationServiceException_Bean }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "TransformationServiceException")
    public JAXBElement<TransformationServiceException_Bean> createTransformationServiceException(TransformationServiceException_Bean value) {
        // Marshalling through this method writes the element TransformationServiceException even
        // though the declared type is the _Bean class.
        return new JAXBElement<TransformationServiceException_Bean>(_TransformationServiceException_QNAME, TransformationServiceException_Bean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddJobResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "addJobResponse")
    public JAXBElement<AddJobResponse> createAddJobResponse(AddJobResponse value) {
        return new JAXBElement<AddJobResponse>(_AddJobResponse_QNAME, AddJobResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProfileOperation }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "ProfileOperation")
    public JAXBElement<ProfileOperation> createProfileOperation(ProfileOperation value) {
        return new JAXBElement<ProfileOperation>(_ProfileOperation_QNAME, ProfileOperation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ParameterContentAttrName }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "ParameterContentAttrName")
    public JAXBElement<ParameterContentAttrName> createParameterContentAttrName(ParameterContentAttrName value) {
        return new JAXBElement<ParameterContentAttrName>(_ParameterContentAttrName_QNAME, ParameterContentAttrName.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TransformJobResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "transformJobResponse")
    public JAXBElement<TransformJobResponse> createTransformJobResponse(TransformJobResponse value) {
        return new JAXBElement<TransformJobResponse>(_TransformJobResponse_QNAME, TransformJobResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteJob }{@code >}}
     */
    @XmlElementDecl(namespace = "http://transformation.services.fs.documentum.emc.com", name = "deleteJob")
    public JAXBElement<DeleteJob> createDeleteJob(DeleteJob value) {
        return new JAXBElement<DeleteJob>(_DeleteJob_QNAME, DeleteJob.class, null, value);
    }
}

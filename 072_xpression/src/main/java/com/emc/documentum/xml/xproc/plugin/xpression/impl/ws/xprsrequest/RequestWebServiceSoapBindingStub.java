/*
 * Client stub for the composition server's request web service. Each public method packs its
 * arguments into parallel arrays of parameter names, XML Schema or SOAP types and values, then
 * hands them to invoke(). invoke() builds one Apache Axis Call per request, applies the endpoint
 * and the credentials, timeout and port name cached on the stub, and registers the statistics bean
 * mapping. It then sends the request and coerces the response to the method's return class.
 * Nothing is kept between calls except the stub's own settings.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.xprsrequest;

import com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.documentrequester.BatchJobStatistics;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * SOAP binding stub of the composition server's request web service: each operation is one RPC/encoded call
 * in the service namespace, its parameters named as in {@link RequestWebService}.
 *
 */
public class RequestWebServiceSoapBindingStub extends org.apache.axis.client.Stub implements RequestWebService {

  /** Namespace of the operations and types of the request web service. */
  public static final String NAMESPACE = "urn:RequestWebService";

  /**
   * Short names for the Axis type constants used as parameter and return types: strings, base64
   * binary for byte arrays, and SOAP arrays for String arrays.
   */
  private static final QName XSD_STRING = Constants.XSD_STRING;
  private static final QName XSD_BASE64 = Constants.XSD_BASE64;
  private static final QName SOAP_ARRAY = Constants.SOAP_ARRAY;
  /**
   * Type name of the statistics bean in the service namespace; it is used as a return type and in
   * the type mapping each call registers.
   */
  private static final QName BATCH_JOB_STATISTICS = new QName(NAMESPACE, "BatchJobStatistics");

  public RequestWebServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) {
    // Without a service, a new default Axis service is used; the locator passes itself. The
    // endpoint is stored and applied to every call in invoke().
    this.service = service == null ? new org.apache.axis.client.Service() : service;
    this.cachedEndpoint = endpointURL;
  }

  /**
   * Both overloads call the same operation. This one sends four parameters, the other adds
   * xPRParameters as a fifth; the package bytes go as base64.
   */
  public String deployDocumentPackage(String username, String password, byte[] packageDeploy, String packageName)
      throws RemoteException {
    return (String) invoke("deployDocumentPackage", new String[] { "username", "password", "packageDeploy", "packageName" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_BASE64, XSD_STRING },
        new Object[] { username, password, packageDeploy, packageName }, XSD_STRING, String.class);
  }

  public String deployDocumentPackage(String username, String password, byte[] packageDeploy, String packageName,
      String xPRParameters) throws RemoteException {
    return (String) invoke("deployDocumentPackage",
        new String[] { "username", "password", "packageDeploy", "packageName", "xPRParameters" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_BASE64, XSD_STRING, XSD_STRING },
        new Object[] { username, password, packageDeploy, packageName, xPRParameters }, XSD_STRING, String.class);
  }

  /**
   * The result is a SOAP array returned as String[]; invoke() converts it if Axis built another
   * array type.
   */
  public String[] listDocumentPackages(String username, String password) throws RemoteException {
    return (String[]) invoke("listDocumentPackages", new String[] { "username", "password" },
        new QName[] { XSD_STRING, XSD_STRING }, new Object[] { username, password }, SOAP_ARRAY, String[].class);
  }

  public String[] listPublishProfiles(String username, String password) throws RemoteException {
    return (String[]) invoke("listPublishProfiles", new String[] { "username", "password" },
        new QName[] { XSD_STRING, XSD_STRING }, new Object[] { username, password }, SOAP_ARRAY, String[].class);
  }

  public String publishDocument(String username, String password, String documentPackage, String publishProfile,
      String documentId) throws RemoteException {
    return (String) invoke("publishDocument",
        new String[] { "username", "password", "documentPackage", "publishProfile", "documentId" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentPackage, publishProfile, documentId }, XSD_STRING, String.class);
  }

  /**
   * documentIds is sent as a SOAP array. The parameter order differs from publishDocument: the
   * profile comes before the package.
   */
  public String publishDocuments(String username, String password, String[] documentIds, String publishProfile,
      String documentPackage) throws RemoteException {
    return (String) invoke("publishDocuments",
        new String[] { "username", "password", "documentIds", "publishProfile", "documentPackage" },
        new QName[] { XSD_STRING, XSD_STRING, SOAP_ARRAY, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentIds, publishProfile, documentPackage }, XSD_STRING, String.class);
  }

  /**
   * Returns the PDF bytes decoded from base64; this overload adds variableData as a fifth
   * parameter.
   */
  public byte[] previewPDF(String username, String password, String documentPackage, String publishProfile,
      String variableData) throws RemoteException {
    return (byte[]) invoke("previewPDF",
        new String[] { "username", "password", "documentPackage", "publishProfile", "variableData" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentPackage, publishProfile, variableData }, XSD_BASE64, byte[].class);
  }

  public byte[] previewPDF(String username, String password, String documentPackage, String publishProfile)
      throws RemoteException {
    return (byte[]) invoke("previewPDF", new String[] { "username", "password", "documentPackage", "publishProfile" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentPackage, publishProfile }, XSD_BASE64, byte[].class);
  }

  public byte[] previewHTML(String username, String password, String documentPackage, String publishProfile)
      throws RemoteException {
    return (byte[]) invoke("previewHTML", new String[] { "username", "password", "documentPackage", "publishProfile" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentPackage, publishProfile }, XSD_BASE64, byte[].class);
  }

  /**
   * Both overloads use the operation name startBatchJob. This one puts the documentIds array
   * before publishProfile; the other puts a single documentId after it.
   */
  public String startBatchJob(String username, String password, String documentPackage, String[] documentIds,
      String publishProfile, String jobName) throws RemoteException {
    return (String) invoke("startBatchJob",
        new String[] { "username", "password", "documentPackage", "documentIds", "publishProfile", "jobName" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING, SOAP_ARRAY, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentPackage, documentIds, publishProfile, jobName }, XSD_STRING,
        String.class);
  }

  public String startBatchJob(String username, String password, String documentPackage, String publishProfile,
      String documentId, String jobName) throws RemoteException {
    return (String) invoke("startBatchJob",
        new String[] { "username", "password", "documentPackage", "publishProfile", "documentId", "jobName" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING, XSD_STRING },
        new Object[] { username, password, documentPackage, publishProfile, documentId, jobName }, XSD_STRING,
        String.class);
  }

  /**
   * The result is deserialized into the bean through the mapping that invoke() registers for
   * BATCH_JOB_STATISTICS.
   */
  public BatchJobStatistics retrieveBatchJobStatistics(String username, String password, String batchJobId)
      throws RemoteException {
    return (BatchJobStatistics) invoke("retrieveBatchJobStatistics", new String[] { "username", "password", "batchJobId" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING }, new Object[] { username, password, batchJobId },
        BATCH_JOB_STATISTICS, BatchJobStatistics.class);
  }

  /**
   * Its job parameter is named jobId on the wire, unlike batchJobId in retrieveBatchJobStatistics.
   */
  public String stopBatchJob(String username, String password, String jobId) throws RemoteException {
    return (String) invoke("stopBatchJob", new String[] { "username", "password", "jobId" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING }, new Object[] { username, password, jobId }, XSD_STRING,
        String.class);
  }

  public byte[] thumbnailForPackage(String username, String password, String documentPackage) throws RemoteException {
    return (byte[]) invoke("thumbnailForPackage", new String[] { "username", "password", "documentPackage" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING }, new Object[] { username, password, documentPackage },
        XSD_BASE64, byte[].class);
  }

  /**
   * The schema comes back as a string, not as bytes.
   */
  public String schemaForPackage(String username, String password, String documentPackage) throws RemoteException {
    return (String) invoke("schemaForPackage", new String[] { "username", "password", "documentPackage" },
        new QName[] { XSD_STRING, XSD_STRING, XSD_STRING }, new Object[] { username, password, documentPackage },
        XSD_STRING, String.class);
  }

  /**
   * A SOAP fault comes back as the AxisFault (a RemoteException) that Call.invoke throws.
   */
  private Object invoke(String operation, String[] names, QName[] types, Object[] args, QName returnType,
      Class<?> returnClass) throws RemoteException {
    Call call;
    try {
      // _createCall gets a new Call from the service. Its ServiceException is wrapped in an
      // AxisFault, so every failure leaves as a RemoteException.
      call = _createCall();
    }
    catch (ServiceException e) {
      throw new AxisFault("Failure trying to get the Call object", e);
    }
    // The call takes the endpoint and the settings made on this stub.
    call.setTargetEndpointAddress(cachedEndpoint);
    // Each optional stub setting is copied only when it is set; otherwise the Call keeps its own
    // default.
    if (cachedUsername != null) {
      call.setUsername(cachedUsername);
    }
    if (cachedPassword != null) {
      call.setPassword(cachedPassword);
    }
    if (cachedTimeout != null) {
      call.setTimeout(cachedTimeout);
    }
    // The locator sets the port name on each stub it creates, so calls made through such a stub
    // carry it.
    if (cachedPortName != null) {
      call.setPortName(cachedPortName);
    }
    // The operation name is qualified by the service namespace and sent RPC style with SOAP 1.1
    // encoded use, so the arguments carry their encoding types.
    call.setOperationName(new QName(NAMESPACE, operation));
    call.setOperationStyle(Style.RPC);
    call.setOperationUse(Use.ENCODED);
    call.setEncodingStyle(Constants.URI_SOAP11_ENC);
    call.setSOAPActionURI("");
    // Registered before invoking so the statistics bean can be serialized and deserialized.
    call.registerTypeMapping(BatchJobStatistics.class, BATCH_JOB_STATISTICS, BeanSerializerFactory.class,
        BeanDeserializerFactory.class);
    // Names, types and args are parallel arrays: the i-th name and type describe args[i], so all
    // three must have the same length and order, e.g. five each for publishDocument.
    for (int i = 0; i < names.length; i++) {
      call.addParameter(new QName("", names[i]), types[i], ParameterMode.IN);
    }
    // The XML type tells Axis how to read the reply; the class is what it should build.
    call.setReturnType(returnType, returnClass);
    // Request headers and attachments set on the stub are added to the call. After the call
    // returns, any reply attachments are taken back onto the stub.
    setRequestHeaders(call);
    setAttachments(call);
    Object response = call.invoke(args);
    extractAttachments(call);
    // A null reply, or one already of the wanted class, is returned unchanged. Otherwise
    // JavaUtils.convert turns it into returnClass, e.g. an Object[] of strings into the String[]
    // that listPublishProfiles returns, so the caller's cast holds.
    if (response == null || returnClass.isInstance(response)) {
      return response;
    }
    return JavaUtils.convert(response, returnClass);
  }

}

package com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.xprsrequest;

import com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.documentrequester.BatchJobStatistics;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * SEI interface of the XPression Request WS endpoint.
 *
 */
public interface RequestWebService extends Remote {

  /**
   * Deploys a document package to XPression.
   * 
   * @throws RemoteException
   */
  String deployDocumentPackage(String username, String password, byte[] packageDeploy, String packageName)
      throws RemoteException;

  /**
   * Deploys a document package to XPression.
   * 
   * @throws RemoteException
   */
  String deployDocumentPackage(String username, String password, byte[] packageDeploy, String packageName,
      String xPRParameters) throws RemoteException;

  /**
   * Returns the list of document packages available in XPression.
   * 
   * @return document packages list
   * @throws RemoteException
   */
  String[] listDocumentPackages(String username, String password) throws RemoteException;

  /**
   * Returns the list of publish profiles.
   * 
   * @return publish profiles list
   * @throws RemoteException
   */
  String[] listPublishProfiles(String username, String password) throws RemoteException;

  /**
   * Publishes a single document.
   * 
   * @throws RemoteException
   */
  String publishDocument(String username, String password, String documentPackage, String publishProfile,
      String documentId) throws RemoteException;

  /**
   * Publishes multiple documents.
   * 
   * @throws RemoteException
   */
  String publishDocuments(String username, String password, String[] documentIds, String publishProfile,
      String documentPackage) throws RemoteException;

  /**
   * Previews a PDF doc.
   * 
   * @return The PDF doc
   * @throws RemoteException
   */
  byte[] previewPDF(String username, String password, String documentPackage, String publishProfile, String variableData)
      throws RemoteException;

  /**
   * Previews a PDF doc.
   * 
   * @return The PDF doc
   * @throws RemoteException
   */
  byte[] previewPDF(String username, String password, String documentPackage, String publishProfile)
      throws RemoteException;

  /**
   * Previews an HTML doc.
   * 
   * @return The HTML doc
   * @throws RemoteException
   */
  byte[] previewHTML(String username, String password, String documentPackage, String publishProfile)
      throws RemoteException;

  /**
   * Starts a batch job.
   * 
   * @throws RemoteException
   */
  String startBatchJob(String username, String password, String documentPackage, String[] documentIds,
      String publishProfile, String jobName) throws RemoteException;

  /**
   * Starts a batch job.
   * 
   * @throws RemoteException
   */
  String startBatchJob(String username, String password, String documentPackage, String publishProfile,
      String documentId, String jobName) throws RemoteException;

  /**
   * Retrieves the statistics for the specified batch Job.
   * 
   * @throws RemoteException
   */
  BatchJobStatistics retrieveBatchJobStatistics(String username, String password, String batchJobId)
      throws RemoteException;

  /**
   * Stops a batch job.
   * 
   * @throws RemoteException
   */
  String stopBatchJob(String username, String password, String jobId) throws RemoteException;

  /**
   * Returns thumbnail bytes for the named document package. As with every operation here,
   * credentials are passed on each call rather than held in a session.
   */
  byte[] thumbnailForPackage(String username,
                             String password,
                             String documentPackage) throws RemoteException;

  /**
   * Returns the schema for the named document package as a string. SchemaForPackageStep turns the
   * client's result into an XML document.
   */
  String schemaForPackage(String username,
                          String password,
                          String documentPackage) throws RemoteException;

}

/*
 * Moves files between a UCF client and this server through a UCF server session, looked up by
 * activity info (by default the current one from UcfSessionManager). Uploading queues a put
 * request that targets a uniquely named temp file under the client's configured working directory,
 * and returns that path. Downloading queues a get request, runs the session, and writes each
 * response attachment into a new temp file in the session's working directory. Each such temp file
 * is registered in FileRegistry as a SERVER file. All failures are rethrown as service invocation
 * exceptions carrying the path involved.
 */
package com.emc.documentum.fs.rt.impl;

import com.documentum.com.DfClientX;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfServerFile;
import com.documentum.ucf.common.UCFException;
import com.documentum.ucf.common.configuration.IConfiguration;
import com.documentum.ucf.common.transport.TransportException;
import com.documentum.ucf.server.transport.IRequestResponseIterator;
import com.documentum.ucf.server.transport.IRequestResponsePair;
import com.documentum.ucf.server.transport.IServerResponse;
import com.documentum.ucf.server.transport.IServerSession;
import com.documentum.ucf.server.transport.requests.spi.IGetFileRequest;
import com.documentum.ucf.server.transport.spi.IRequestFactory;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class UcfUtilServer extends UcfUtil {
  public static final String TEMP_FILE_NAME_PREFIX = "ucf_temporary_file";
  private static final IDfsLogger LOG = DfsLogger.getLogger(UcfUtilServer.class);

  public void uploadFile(FileContent fc) throws ServiceInvocationException {
    // Replaces the content's local path with the server-side temp path that the upload targets.
    fc.setLocalPath(uploadFile(fc.getLocalPath()));
  }

  public String uploadFile(String localPath) throws ServiceInvocationException {
    try {
      // Uses the current activity's session; a failed lookup becomes an upload failure for the
      // same path.
      return uploadFile(localPath, UcfSessionManager.getInstance().getCurrentActivityInfo());
    } catch (ResourceLookupException rle) {
      throw new ServiceInvocationException("E_UCF_IO_UPLOAD_FAILED", rle, new Object[] { localPath });
    }
  }

  public String uploadFile(String localPath, ActivityInfo activityInfo) throws ServiceInvocationException {
    try {
      IServerSession serverSession = (IServerSession) UcfSessionManager.getInstance().getUcfSession(activityInfo);
      IConfiguration config = serverSession.getClientProxyFactory().getClientConfigurationService().getConfiguration("com.documentum.ucf");

      // The name is the configured temp.working.dir, the prefix, the current time in milliseconds,
      // an underscore with a random UUID and ".tmp", for example
      // ucf_temporary_file1700000000000_<uuid>.tmp.
      final String filePath = config.getOptionValue("temp.working.dir") + File.separator + TEMP_FILE_NAME_PREFIX + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".tmp";

      if (LOG.isDebugEnabled()) {
        LOG.debug(String.format("UCF upload file %s.", filePath));
      }

      // Only adds the put request to the session, so the returned path is known before any
      // transfer runs in this method.
      serverSession.addRequest(serverSession.getRequestFactory().newPutFileRequest(localPath, filePath));
      return filePath;
    } catch (TransportException te) {
      throw new ServiceInvocationException("E_UCF_IO_UPLOAD_FAILED", te, new Object[] { localPath });
    } catch (UCFException ucfe) {
      throw new ServiceInvocationException("E_UCF_IO_UPLOAD_FAILED", ucfe, new Object[] { localPath });
    } catch (ResourceLookupException rle) {
      throw new ServiceInvocationException("E_UCF_IO_UPLOAD_FAILED", rle, new Object[] { localPath });
    }
  }

  public String downloadFile(String remoteFilePath) throws ServiceInvocationException {
    try {
      return downloadFile(remoteFilePath, UcfSessionManager.getInstance().getCurrentActivityInfo());
    } catch (ResourceLookupException rle) {
      throw new ServiceInvocationException("E_UCF_IO_DOWNLOAD_FAILED", rle, new Object[] { remoteFilePath });
    }
  }

  /**
   * Unlike the overload above, this wraps any Exception, including lookup failures, in an
   * unchecked exception.
   */
  public String downloadFile(String remoteFilePath, ActivityInfo activityInfo) {
    try {
      IDfServerFile serverFile = downloadFile(remoteFilePath, activityInfo, false);
      return serverFile.getFullPath();
    } catch (Exception e) {
      throw new ServiceInvocationRuntimeException("E_UCF_IO_DOWNLOAD_FAILED", e, new Object[] { remoteFilePath });
    }
  }

  public IDfServerFile downloadFile(String remoteFilePath, ActivityInfo activityInfo, boolean manageMacResourceFork) {
    IDfServerFile serverFile = null;
    try {
      IServerSession serverSession = (IServerSession) UcfSessionManager.getInstance().getUcfSession(activityInfo);

      // Requests have to be queued before execute() runs, because the iterator below yields one
      // pair for each queued request.
      createUcfRequests(serverSession, remoteFilePath, manageMacResourceFork);

      // Go grab and move the files to the working directory
      File dir = serverSession.getTempWorkingDir();
      // Used as the temp-file prefix; starting at 100 keeps it at three characters or more, which
      // File.createTempFile requires.
      int innerCount = 100;
      IDfContentPackageFactory df = new DfClientX().getContentPackageFactory();
      IRequestResponseIterator reqIter = serverSession.execute();
      while (reqIter.hasNext()) {
        IRequestResponsePair pair = reqIter.next();
        IGetFileRequest r = (IGetFileRequest) pair.getRequest();
        IServerResponse resp = pair.getResponse();
        String path = r.getSourceFilePath();
        // The temp file takes its extension from the requested source path, so report.doc becomes
        // something like 100<random>.doc.
        File serverFileAsFile = createServerFile(path, innerCount, dir);
        try {
          // Prefers the canonical path and falls back to the absolute path if resolving it fails.
          serverFile = df.newServerFile(serverFileAsFile.getCanonicalPath());
        } catch (IOException ioe) {
          serverFile = df.newServerFile(serverFileAsFile.getAbsolutePath());
        }
        // The counter is raised before a fork file is made, so the fork file gets the next prefix,
        // e.g. 101 after 100.
        innerCount++;

        resp.getAttachmentAsFile(serverFile.getFullPath());
        // Type 1 is the value that createUcfRequests passes when manageMacResourceFork is true;
        // the second attachment is then the resource fork, written to its own file.
        if (r.getFileType() == 1) {
          String mrp = createServerForkFile(path, innerCount, dir);
          resp.getAttachmentAsFile(mrp);
          serverFile.setMacResourcePath(mrp);
        }
      }
    } catch (TransportException te) {
      throw new ServiceInvocationRuntimeException("E_UCF_IO_DOWNLOAD_FAILED", te, new Object[] { remoteFilePath });
    } catch (IOException ioe) {
      throw new ServiceInvocationRuntimeException("E_UCF_IO_DOWNLOAD_FAILED", ioe, new Object[] { remoteFilePath });
    } catch (ResourceLookupException rle) {
      throw new ServiceInvocationRuntimeException("E_UCF_IO_DOWNLOAD_FAILED", rle, new Object[] { remoteFilePath });
    }
    // Returns the file for the last pair processed, or null if the session returned no pairs.
    return serverFile;
  }

  private void createUcfRequests(IServerSession serverSession, String remoteFilePath, boolean manageMacResourceFork) throws TransportException {
    IRequestFactory requestFactory = serverSession.getRequestFactory();
    // Passing 1 asks for the resource fork as well, which the download loop then expects as an
    // extra attachment.
    if (manageMacResourceFork) {
      serverSession.addRequest(requestFactory.newGetFileRequest(remoteFilePath, 1));
    } else {
      serverSession.addRequest(requestFactory.newGetFileRequest(remoteFilePath));
    }
  }

  /**
   * Gives the fork file the data file's extension with ".adp" added, e.g. report.doc gives the
   * suffix ".doc.adp"; with no extension, createTempFile falls back to ".tmp".
   */
  private String createServerForkFile(String clientPath, int innerCount, File dir) throws IOException {
    File tempFile = null;
    File f = new File(clientPath);
    String name = f.getName() + ".adp";
    final int idx = f.getName().lastIndexOf('.');
    if (idx == -1) {
      tempFile = File.createTempFile(Integer.toString(innerCount), null, dir);
    } else {
      // idx comes from the name without ".adp", so substring(idx) keeps the original extension and
      // the appended ".adp".
      tempFile = File.createTempFile(Integer.toString(innerCount), name.substring(idx), dir);
    }

    // Registers the file as a SERVER file in FileRegistry, the same way as data files.
    FileRegistry.register(tempFile, new HostType[] { HostType.SERVER });
    try {
      // If canonical resolution fails, the exception is ignored and the absolute path is returned
      // instead.
      return tempFile.getCanonicalPath();
    } catch (IOException ioe) {
    }
    return tempFile.getAbsolutePath();
  }

  private static File createServerFile(String clientPath, int innerCount, File dir) throws IOException {
    File tempFile = null;
    File f = new File(clientPath);
    final int idx = f.getName().lastIndexOf('.');
    if (idx == -1) {
      tempFile = File.createTempFile(Integer.toString(innerCount), null, dir);
    } else {
      tempFile = File.createTempFile(Integer.toString(innerCount), f.getName().substring(idx), dir);
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug(String.format("UCF download server file %s.", tempFile));
    }

    // The temp file is registered with FileRegistry as a SERVER file before it is returned and
    // filled.
    FileRegistry.register(tempFile, new HostType[] { HostType.SERVER });
    return tempFile;
  }
}

package com.emc.documentum.cts.lb;

import com.documentum.cts.webservices.common.CTSStatus;
import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.cts.webservices.datamodel.RealTimeSourceContent;
import com.documentum.fc.common.DfLogger;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.common.LBRandomGenerator;
import com.emc.documentum.cts.lb.factory.LBFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

/**
 * The load balancer servlet.
 */
public class LBServlet extends HttpServlet
{

  /**
   * Serial ID
   */
  private static final long serialVersionUID = 50975581174494L;
  /*
   * DFC logger.
   */
  protected transient Logger _LBLogger = null;

  /**
   * Reference to the LBManager handle.
   */
  protected transient ILoadBalancer _LBManager = null;

  protected static final String SELECT_INSTANCE_REQ = "0";
  protected static final String EXEC_REQUEST = "1";

  /**
   * Runs upon servlet initialization
   * 
   * @param config
   *          the servlet configuration parameters defined in web.xml are
   *          included here
   */
  @Override
  public void init(ServletConfig config) throws ServletException
  {
    // init logger
    _LBLogger = DfLogger.getLogger(this);

    // init the LBManager
    _LBManager = LBFactory.getLoadBalancerInstance();
    try
    {
      // initialize
      _LBManager.initialize();

      // log to file
      _LBLogger.info("Load balancer servlet is initialized");
    }
    catch (Exception e)
    {
      _LBLogger.error("Exception while initializing the TransformationServlet", e);
      throw new ServletException("Exception while initializing the TransformationServlet", e);
    }
    catch (Error err)
    {
      _LBLogger.error("Something serious happend!", err);
    }
  }

  /**
   * Implements the GET method, which handles the heartbeat (aka, ping),
   * select instance, execute and binary content requests.
   */
  @Override
  protected void doGet(HttpServletRequest theHttpServletRequest,
      HttpServletResponse theHttpServletResponse) throws ServletException,
      IOException
  {
    // get the reqtype
    String reqType = theHttpServletRequest.getHeader("reqtype");

    _LBLogger.debug("ReqType: " + reqType);

    // find out what kind of request it is
    if (reqType != null && reqType.equalsIgnoreCase("ping"))
    {
      // echo the request back -- our way of providing a response
      theHttpServletResponse.setContentType("text/plain");

      // up and running and available
      theHttpServletResponse.setHeader("status_code", "ok");

      // print out some message
      PrintWriter out = theHttpServletResponse.getWriter();
      out.println("LB is running");
      // we are done, send response
      return;
    }

    // otherwise, check whether it is a select instance request
    if (reqType != null && reqType.equals(SELECT_INSTANCE_REQ))
    {
      try
      {
        // extract the request information
        RealTimeRequest theRequest = extractRequest(theHttpServletRequest);

        // select the CTS instance
        String theInstance = _LBManager.selectCTSInstance(theRequest);

        // default response content type...
        theHttpServletResponse.setContentType("text/plain");

        if (theInstance != null)
        {
          // indicate that it can execute
          theHttpServletResponse.setHeader("can_execute",
              Boolean.toString(true));

          // set the instance name
          theHttpServletResponse.setHeader("CTS_Instance", theInstance);
        }
        else
        {
          // this CTS is busy and cannot execute it
          theHttpServletResponse.setHeader("can_execute",
              Boolean.toString(false));
        }
      }
      catch (Exception e)
      {
        // if there's a failure, tell that cant execute it
        _LBLogger.error("Select instance request failed: " + e.getMessage());

        // indicate that it cannot execute
        theHttpServletResponse.setHeader("can_execute",
            Boolean.toString(false));
      }
    }
    else if (reqType != null && reqType.equals(EXEC_REQUEST))
    {
      try
      {
        // extract the request information
        RealTimeRequest theRequest = extractRequest(theHttpServletRequest);

        // handle the request and get response
        RealTimeResponse[] responses = _LBManager.handleRequest(theRequest);
        if (responses != null && responses.length > 0)
        {
          // create the stream
          OutputStream theOS = theHttpServletResponse.getOutputStream();

          // write the responses back
          ObjectOutputStream outputToApplet = new ObjectOutputStream(theOS);
          outputToApplet.writeObject(responses);
          outputToApplet.flush();
          outputToApplet.close();
        }
      }
      catch (Exception e)
      {
        // notify the failure
        NotifyFailure(theHttpServletResponse, "Request failed: "
            + e.getMessage());
      }
    }
    else
    {
      // these are for binary content requests
      RealTimeRequest theRequest = null;
      try
      {
        // get the request
        theRequest = getBinaryContent(theHttpServletRequest,
            theHttpServletResponse);

        // if the request is not null
        if (theRequest != null)
        {
          // mark the source content for deletion
          theRequest.setIsDeleteSourceContent(true);

          // run the transformation
          RealTimeResponse[] responses = _LBManager.handleRequest(theRequest);

          // do we have responses
          if (responses != null && responses.length > 0)
          {
            // create the stream
            OutputStream theOS = theHttpServletResponse.getOutputStream();

            // write the responses back
            ObjectOutputStream outputToApplet = new ObjectOutputStream(theOS);
            outputToApplet.writeObject(responses);
            outputToApplet.flush();
            outputToApplet.close();
          }
        }
      }
      catch (Exception e)
      {
        // notify on failure
        NotifyFailure(theHttpServletResponse, "Request failed: "
            + e.getMessage());
      }
      finally
      {
        // get the source content
        if (theRequest != null)
        {
          RealTimeSourceContent[] contents = theRequest.getSourceContent();
          if (contents != null)
          {
            for (RealTimeSourceContent content : contents)
            {
              // is this a binary content
              if (content
                  .getContentType()
                  .equalsIgnoreCase("BinaryContent"))
              {
                // get the file and cleanup temporary space
                cleanUpTempSpace(new File(content.getSourceURL().getFile())
                    .getParent());
              }
            }
          }
        }
      }
    }
  }

  /**
   * Gets the binary content from the temporary files placed under the Cache
   * folder. It reads the RealTimeRequest object from the uploaded ser file,
   * sets the source URL in the RealTimeSourceContent objects and returns the
   * same
   * 
   * @param theHttpServletRequest -
   *          the Servlet Request
   * @param theHttpServletResponse -
   *          the Servlet Response, used to report failures
   * @return RealTimeRequest
   * @throws Exception
   */
  private RealTimeRequest getBinaryContent(
      HttpServletRequest theHttpServletRequest, HttpServletResponse theHttpServletResponse)
      throws Exception
  {
    // get the request from the input request

    File theRequestSerFile = null;
    String theTempDirectory = null;
    try
    {
      theTempDirectory = generateTemporaryDirectory();

      DiskFileUpload theUpload = new DiskFileUpload();
      List theItems = theUpload.parseRequest(theHttpServletRequest);
      Iterator theIter = theItems.iterator();
      RealTimeRequest theRealTimeRequestObject = null;

      // Get all the uploaded files
      Vector<URL> theURLList = new Vector<URL>();
      while (theIter.hasNext())
      {
        Object theObject = theIter.next();
        FileItem theItem = (FileItem) theObject;
        if (!theItem.isFormField())
        {
          _LBLogger.debug("its a file");

          // get the name of the item
          _LBLogger.debug(theItem.getName());
          File thefile = new File(theItem.getName());

          // download the file to a location on the server
          // write it to the server.
          File theRequestFile = new File(theTempDirectory, thefile.getName());

          theItem.write(theRequestFile);

          // if the file downloaded is the ser file
          if (theRequestFile != null
              && theRequestFile.getName().endsWith("ser"))
          {
            FileInputStream theFileIS = null;
            try
            {
              theRequestSerFile = theRequestFile;

              _LBLogger.debug("theRequestFile != null");

              // extract that file into a file request object
              theFileIS = new FileInputStream(theRequestFile
                  .getAbsolutePath());
              ObjectInputStream theFileOIS = createRequestInputStream(theFileIS);
              theRealTimeRequestObject = (RealTimeRequest) theFileOIS
                  .readObject();
              theFileOIS.close();
              if (theRealTimeRequestObject == null)
              {
                // notify
                NotifyFailure(theHttpServletResponse,
                    "The request object is null!");
                cleanUpTempSpace(theTempDirectory);
                return null;
              }

            }
            catch (Exception e)
            {

              _LBLogger.debug("Exception : " + e.getMessage());
            }
            finally
            {
              if (theFileIS != null)
              {
                theFileIS.close();
              }
            }
          }
          else
          {
            // add the file to a list
            theURLList.add(theRequestFile.toURL());
          }
        }
      }

      // make sure we extracted the realtimerequest from the stream
      if (theRealTimeRequestObject == null)
      {
        String theMessage = "Failed to get the request object from the request";
        NotifyFailure(theHttpServletResponse, theMessage);
        _LBLogger.debug(theMessage);
        cleanUpTempSpace(theTempDirectory);
        return null;
      }

      URL[] theURLs = theURLList.toArray(new URL[theURLList.size()]);
      // check if writing the uploaded source files succeeded
      if (theURLList != null && theURLList.isEmpty())
      {
        String theMessage = "Failed to download source file to Server";
        NotifyFailure(theHttpServletResponse, theMessage);
        cleanUpTempSpace(theTempDirectory);
        return null;
      }
      // now retrieve all the source content from the file object

      RealTimeSourceContent[] theSourceContents = theRealTimeRequestObject
          .getSourceContent();

      if (theSourceContents != null)
      {
        if (theSourceContents.length == theURLs.length)
        {
          // re set the source url
          for (int i = 0; i < theURLs.length; i++)
          {
            _LBLogger.debug("re setting source url to : " + theURLs[i]);
            theSourceContents[i].setSourceURL(theURLs[i]);
          }
        }
        else
        {
          int count = 0;
          // assign the uploaded files to the binary source contents in order
          for (int i = 0; i < theSourceContents.length && count < theURLs.length; i++)
          {
            // do we have a kind of source content ?
            if (theSourceContents[i].getContentType().equals("BinaryContent"))
            {
              _LBLogger.debug("re setting source url to : " + theURLs[count]);
              theSourceContents[i].setSourceURL(theURLs[count]);
              count++;
            }
          }
        }
      }
      return theRealTimeRequestObject;
    }
    catch (Exception e)
    {
      cleanUpTempSpace(theTempDirectory);
      NotifyFailure(theHttpServletResponse, "Request failed: "
          + e.getMessage());
    }
    finally
    {
      // delete the actual request
      if (theRequestSerFile != null && theRequestSerFile.exists())
      {
        try
        {
          _LBLogger.debug("Deleting the request file: "
              + theRequestSerFile.toString());

          if (theRequestSerFile.delete())
          {
            _LBLogger.debug("Successfully deleted the file: "
                + theRequestSerFile.toString());
          }
          else
          {
            _LBLogger.warn("Could not delete the file: "
                + theRequestSerFile.toString());
          }
        }
        catch (Exception e)
        {
          _LBLogger.warn("Could not delete the file: "
              + theRequestSerFile.toString() + ", " + e.getMessage());
        }
      }
    }
    return null;
  }

  /**
   * Cleans up the Temporary space used by the Servlet to ferry files
   * back and forth. The files and directories under the given directory are
   * deleted, followed by the directory itself.
   * 
   * @param theTempDir -
   *          the root of the temporary folder
   */
  private void cleanUpTempSpace(String theTempDir)
  {
    // Make sure theTempDir is not null for clean up to work
    if (theTempDir == null)
    {
      // Nothing to clear
      return;
    }
    _LBLogger.debug("Cleaning temporary directory: " + theTempDir);
    File directory = new File(theTempDir);

    // Never remove the shared cache directory itself
    if (directory.getAbsoluteFile().equals(
        new File(ServiceConfigManager.getInstance().getCache()).getAbsoluteFile()))
    {
      return;
    }

    // Make sure that directory exists.
    if (!directory.exists())
    {
      return;
    }

    // Also, make sure that directory can be written to
    if (!directory.canWrite())
    {
      return;
    }

    String[] dirs = directory.list();

    // Traverse through the files/directories under the specified temporary
    // directory
    for (String dirName : dirs)
    {
      // Construct the full path of the subfolder
      File dir = new File(theTempDir + File.separator + dirName);
      // If the FullPath is the a Directory, delete all the files contained in
      // it
      if (dir.isDirectory())
      {
        File[] files = dir.listFiles();
        for (File file : files)
        {
          // Delete the file
          deleteFile(file);
        }

        // Now that there are no files in the directory -- including hidden
        // files, delete the directory as well
        deleteFile(dir);
      }
      else
      {
        // If the directory is just a file, delete the file
        deleteFile(dir);
      }
    }

    // Now that there sub directories/files in the Temporary Directory
    // have been deleted, we can safely delete the Temporary Directory
    deleteFile(directory);
  }

  /**
   * Creates a job specific temporary directory under the cache directory,
   * falling back to the cache directory itself.
   * 
   * @return String
   */
  private String generateTemporaryDirectory()
  {
    long theJobId = LBRandomGenerator.getInstance().getNextRandom();
    ServiceConfigManager mgr = ServiceConfigManager.getInstance();

    String tempDir = mgr.getCache() + File.separator
        + Long.toString(theJobId);

    // Can the string be used as a path?
    File directory = new File(tempDir);

    // If the directory does not exist, create it.
    if (!directory.exists())
    {

      if (!directory.mkdirs())
      {
        _LBLogger.debug("Could not create temp directory.");

        // Use the cache directory instead.
        tempDir = mgr.getCache();
      }
    }

    // If the directory cannot be written to, use the cache directory instead.
    if (!directory.canWrite())
    {

      _LBLogger.debug("Could not write to temp directory.");

      // Use the cache directory instead.
      tempDir = mgr.getCache();
    }

    return tempDir;
  }

  /**
   * This method notifies the failure to the HTTP servlet response.
   * 
   * @param theHttpServletResponse
   *          HttpServletResponse
   * @param theMessage
   *          String
   * @throws IOException
   * @throws ServletException
   */
  private void NotifyFailure(HttpServletResponse theHttpServletResponse,
      String theMessage) throws ServletException, IOException
  {
    // we have a failure -- create a response
    RealTimeResponse theResponse = new RealTimeResponse();

    // set the failure status and the error details
    theResponse.setJobStatus(CTSStatus.toString(101));

    theResponse.setJobErrorDetails("Failed to process the request: "
        + theMessage);

    // return it back
    RealTimeResponse[] theResult =
    { theResponse };

    _LBLogger.debug(theMessage);
    theHttpServletResponse.setContentType("application/x-java-serialized-object");
    // get the object stream
    OutputStream os = theHttpServletResponse.getOutputStream();
    ObjectOutputStream outputToApplet = new ObjectOutputStream(os);
    outputToApplet.writeObject(theResult);
    outputToApplet.flush();
    outputToApplet.close();
  }

  /**
   * Extracts the real time request from the httpServletRequest.
   * 
   * @param theHttpServletRequest
   *          HttpServletRequest
   * @return RealTimeRequest
   */
  private RealTimeRequest extractRequest(
      HttpServletRequest theHttpServletRequest) throws Exception
  {
    _LBLogger.debug("Extracting the real time request");

    // get the object
    InputStream is = theHttpServletRequest.getInputStream();
    ObjectInputStream inputstream = createRequestInputStream(is);
    return (RealTimeRequest) inputstream.readObject();
  }

  /**
   * Creates an object stream for reading real time requests that only
   * resolves platform and Documentum classes.
   * 
   * @param theIS
   *          the underlying input stream
   * @return ObjectInputStream
   * @throws IOException
   */
  private ObjectInputStream createRequestInputStream(InputStream theIS)
      throws IOException
  {
    return new ObjectInputStream(theIS)
    {
      @Override
      protected Class<?> resolveClass(ObjectStreamClass theDesc)
          throws IOException, ClassNotFoundException
      {
        String theName = theDesc.getName();
        int theStart = theName.lastIndexOf('[') + 1;
        String theElement = theName.substring(theStart);
        if (theStart > 0 && theElement.length() == 1)
        {
          // array of a primitive type
          return super.resolveClass(theDesc);
        }
        if (theStart > 0 && theElement.startsWith("L")
            && theElement.endsWith(";"))
        {
          theElement = theElement.substring(1, theElement.length() - 1);
        }
        if (theElement.startsWith("java.")
            || theElement.startsWith("com.documentum.")
            || theElement.startsWith("com.emc.documentum."))
        {
          return super.resolveClass(theDesc);
        }
        throw new InvalidClassException(theName, "Unsupported class");
      }
    };
  }

  /**
   * POST requests are handled too..
   */
  @Override
  protected void doPost(HttpServletRequest theHttpServletRequest,
      HttpServletResponse theHttpServletResponse) throws ServletException,
      IOException
  {
    // POST handling is same as GET
    doGet(theHttpServletRequest, theHttpServletResponse);
  }

  /**
   * Deletes an individual file specified by an absolute file path.
   * 
   * @param file -
   *          Specifies the file path that needs to be deleted.
   */
  private void deleteFile(File file)
  {
    if ((file.exists()) && (!file.delete()))
    {
      _LBLogger.debug("Failed to delete " + file.getAbsolutePath());
    }
  }

}

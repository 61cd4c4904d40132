/*
 * Client helpers that talk to a remote CTS servlet over HTTP: pingRemoteCTSInstance posts to the
 * monitor path and reads status headers, getCTScapabilities reads a serialized list from the
 * getCapabilities path, and sendRequest ships a transformation request and deserializes the reply.
 * sendRequest first serializes the request to a uniquely keyed file in a temporary folder.
 * generateMultiPartRequests then builds the multipart body from that file plus any binary source
 * files, and the finally block removes the temporary file and, when the request asks for it, the
 * binary sources. Every answer read by object deserialization passes through one of the two class
 * filters declared below.
 */
package com.emc.documentum.cts.lb.utils;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.cts.webservices.datamodel.RealTimeSourceContent;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.common.LBRandomGenerator;
import com.emc.documentum.cts.lb.exceptions.LBException;
import com.emc.documentum.cts.lb.exceptions.LBRequestException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.log4j.Logger;

public class LBRemoteCTS

{

	/**
	 * Result of a ping: the raw status_code header and the start_up header parsed as a long.
	 */
	public static class CTSStatusResponse
	{

		public String							ctsStatus	= null;

		/**
		 * Stays -1 when the start_up header is missing or cannot be parsed as a long.
		 */
		public long								startUp		= -1;

	}

	/** The class logger. */
	private static Logger	_logger	= Logger.getLogger(LBRemoteCTS.class);

	/** The classes a capabilities answer holds: a list of strings. */
	private static final ObjectInputFilter	CAPABILITIES_FILTER	= ObjectInputFilter.Config
			.createFilter("java.util.ArrayList;java.lang.*;!*");

	/** The classes a transformation answer holds: the response array and its fields. */
	private static final ObjectInputFilter	RESPONSE_FILTER		= ObjectInputFilter.Config
			.createFilter("com.documentum.**;java.net.URL;java.util.Date;java.lang.*;!*");

	/**
	 * Posts the text "ping" to ctsURL plus "monitor/", so ctsURL is expected to end with a slash;
	 * opening the connection may take at most five seconds, and any exception other than a bad
	 * start_up value reaches the caller unwrapped.
	 */
	public static CTSStatusResponse pingRemoteCTSInstance(String ctsURL)
			throws Exception
	{
		_logger.debug(" about to ping - " + ctsURL);

		CTSStatusResponse ctsResponse = new CTSStatusResponse();

		URL url = new URL(ctsURL + "monitor/");
		URLConnection connection = url.openConnection();
		((HttpURLConnection) connection).setRequestMethod("GET");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		connection.setConnectTimeout(5000);
		connection.setRequestProperty("Content-Type", "text/plain");

		PrintStream output = new PrintStream(connection.getOutputStream());
		output.print("ping");
		output.flush();
		output.close();
		// The body is drained to standard output before the headers are used; the status and
		// start-up values travel only in the headers.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				System.out.println(line);
			}
		}
		finally
		{
			reader.close();
		}

		_logger.debug(" ping done - " + ctsURL);

		// Null when the servlet sends no status_code header; the value is passed through unparsed.
		ctsResponse.ctsStatus = connection.getHeaderField("status_code");

		String startup = connection.getHeaderField("start_up");

		// A start_up value such as "abc" makes parseLong throw, and the empty catch leaves startUp
		// at -1.
		try
		{

			if (startup != null)
			{
				ctsResponse.startUp = Long.parseLong(startup);
			}

		}
		catch (NumberFormatException formatException)
		{

		}

		return ctsResponse;

	}

	/**
	 * Gets the cT scapabilities.
	 * 
	 * @param serverURL
	 *            the server url
	 * @param repository
	 *            the repository
	 * @return the cTS capabilities
	 * @throws LBException
	 *             the LB exception
	 */
	public static ArrayList getCTScapabilities(String serverURL,
			String repository) throws LBException
	{
		// Checked before any connection is opened; the repository name travels as a request
		// header, not in the URL.
		if (repository == null)
		{
			throw new LBException("No repository was specified!");
		}
		try
		{
			_logger
					.info("getting CTS capabilities : [" + serverURL
							+ "] for repository [" + repository + "]");
			URL url = new URL(serverURL + "getCapabilities/");
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "text/xml");
			connection.setRequestProperty("repository", repository);

			connection.connect();

			InputStream is = connection.getInputStream();
			Object capabilities;
			try
			{
				// The filter is set before readObject so only ArrayList and java.lang classes can
				// be rebuilt; any other class makes readObject throw, and the caller sees an
				// LBException.
				ObjectInputStream inputstream = new ObjectInputStream(is);
				inputstream.setObjectInputFilter(CAPABILITIES_FILTER);
				capabilities = inputstream.readObject();
			}
			finally
			{
				is.close();
			}

			_logger.debug("servlet call " + serverURL
					+ " has returned gracefully.");

			boolean isArrayList = capabilities instanceof ArrayList;

			// An empty list is rejected the same way as a wrong type, so a returned list holds at
			// least one entry.
			if (!isArrayList || capabilities == null
					|| ((ArrayList) capabilities).size() <= 0)
				throw new LBException(
						"The response object is not a valid ArrayList");

			_logger.info("getting CTS capabilities - OK");

			return (ArrayList) capabilities;

		}
		catch (MalformedURLException e)
		{
			_logger.error("CTS URL is not valid: " + serverURL, e);
			throw new LBException("CTS URL is not valid: " + serverURL, e);
		}
		catch (IOException e)
		{
			_logger.error("A I/O error has occured!", e);
			throw new LBException("A I/O error has occured!", e);
		}
		catch (Exception e)
		{
			_logger.error("Error  response from CTS!", e);
			throw new LBException("Error reading response from CTS!", e);
		}

	}

	/**
	 * Send a request to remote CTS and returns the CTS response objects.
	 * 
	 * @param theRequest
	 * @param serverURL
	 * @param requestType
	 * @param theTempCache
	 * @return
	 * @throws LBRequestException
	 */
	public static RealTimeResponse[] sendRequest(RealTimeRequest theRequest,
			String serverURL, String requestType, String theTempCache)
			throws LBRequestException
	{
		// Stays null if the servlet sends a null object; a non-empty array is only logged, not
		// required.
		RealTimeResponse[] response = null;
		File theRequestFile = null;
		// Key that names the temporary request file, e.g. key 42 gives "<cache>/42_request.ser".
		long theUniqueKey = LBRandomGenerator.getInstance().getNextRandom();

		try
		{
			String cache = theTempCache;
			// An explicit temporary folder wins; only when it is null or empty is the configured
			// cache folder used, and a missing manager or folder aborts before any file is
			// written.
			if (cache == null || cache.length() == 0)
			{
				ServiceConfigManager confManager = ServiceConfigManager
						.getInstance();
				if (confManager == null)
					throw new LBRequestException(
							" The ServiceConfigManager is not available or temporary folder is not specified!");
				cache = confManager.getCache();
				if (cache == null)
					throw new LBRequestException(
							" The temporary folder was not configured!");
			}
			String theRequestObjectFilePath = cache + File.separator
					+ theUniqueKey + "_request.ser";

			// The request is written to disk so it can be uploaded as a file part next to the
			// source files.
			FileOutputStream fos = new FileOutputStream(
					theRequestObjectFilePath);
			try
			{
				ObjectOutputStream theOOS = new ObjectOutputStream(fos);
				_logger.debug("The request object path for the request is : "
						+ theRequestObjectFilePath);
				theOOS.writeObject(theRequest);
				// Close the ObjectOutputStream
				theOOS.close();
				theOOS.flush();
			}
			finally
			{
				fos.close();
			}

			// Create a File Reference for the ObjectOutputStream it was written
			// to.
			theRequestFile = new File(theRequestObjectFilePath);

			// build PostMethod
			PostMethod theFilePostMethod = new PostMethod(serverURL);

			// Parts come out in this order: request type first, binary sources next and the
			// serialized request file last.
			Part[] parts = generateMultiPartRequests(theRequest, requestType,
					theRequestFile);

			MultipartRequestEntity theEntity = new MultipartRequestEntity(
					parts, theFilePostMethod.getParams());
			theFilePostMethod.setRequestEntity(theEntity);

			HttpClient client = new HttpClient();
			// Only opening the connection is bounded, at five seconds; no read timeout is set
			// here.
			client.getHttpConnectionManager().getParams().setConnectionTimeout(
					5000);

			_logger.info("Making the transformation request to URL : "
					+ serverURL);

			try
			{
				// The status code is only logged; the body is read as a serialized object whatever
				// the status.
				int status = client.executeMethod(theFilePostMethod);

				_logger.debug("Transformation returned with status: " + status);

				InputStream in = theFilePostMethod.getResponseBodyAsStream();

				ObjectInputStream objIn = new ObjectInputStream(in);
				// Set before readObject so only classes under com.documentum, URL, Date and
				// java.lang are accepted; a rejected class makes readObject throw.
				objIn.setObjectInputFilter(RESPONSE_FILTER);

				response = (RealTimeResponse[]) objIn
						.readObject();
			}
			finally
			{
				// Releases the connection even when deserialization throws.
				theFilePostMethod.releaseConnection();
			}

			if (response != null && response.length > 0)
			{
				_logger
						.debug("There is at least one response object for the request.");
			}

		}
		catch (MalformedURLException e)
		{
			_logger.error("CTS URL is not valid: " + serverURL, e);
			throw new LBRequestException("CTS URL is not valid: " + serverURL,
					e);
		}
		catch (IOException e)
		{
			_logger.error("A I/O error has occured!", e);
			throw new LBRequestException("A I/O error has occured!", e);
		}
		catch (ClassNotFoundException e)
		{
			_logger.error("Error reading response from CTS!", e);
			throw new LBRequestException("Error reading response from CTS!", e);
		}
		catch (Exception e)
		{
			_logger
					.error(
							"Other error while trying to submit the request to CTS!",
							e);
			throw new LBRequestException(
					"Other error while trying to submit the request to CTS", e);
		}
		catch (Throwable th)
		{
			_logger.error(" !!! Something bad happened !!!", th);
			throw new LBRequestException("!!! Something bad happened !!!", th);
		}
		finally
		{

			// Runs on success and on every failure, including failures before the file was
			// written, hence the null and exists checks; a failed delete is only logged.
			if (theRequestFile != null && theRequestFile.exists())
			{
				if (!theRequestFile.delete())
					_logger.debug("Failed to delete "
							+ theRequestFile.getAbsolutePath());
			}

			// Delete the source content files
			if (theRequest.isDeleteSourceContent()
					&& theRequest.getSourceContent() != null
					&& theRequest.getSourceContent().length > 0)
			{
				// Binary sources are local files at their URL path and are removed only when the
				// request asks for it; the content type is matched here ignoring case.
				for (RealTimeSourceContent theSourceToSend : theRequest
						.getSourceContent())
				{
					if (theSourceToSend.getContentType().equalsIgnoreCase(
							"BinaryContent"))
					{
						File theSourceFile = new File(theSourceToSend
								.getSourceURL().getFile());

						if (theSourceFile != null && theSourceFile.exists())
						{

							if (!theSourceFile.delete())
							{
								_logger.debug("Failed to delete "
										+ theSourceFile.getAbsolutePath());
							}
						}
					}
				}

			}

		}

		return response;

	}

	/**
	 * Generate multi part requests to send to CTS.
	 * 
	 * @param theRequest
	 * @param theRequestType
	 * @param theRequestFile
	 * @return
	 * @throws LBRequestException
	 */
	private static Part[] generateMultiPartRequests(
			RealTimeRequest theRequest, String theRequestType,
			File theRequestFile) throws LBRequestException
	{

		Part[] parts = null;
		int theNumberOfFiles = 0;
		// Binary sources are counted first so the part array can be sized exactly.
		if (theRequest.getSourceContent() != null)
		{
			int binaryContentCount = 0;
			RealTimeSourceContent[] theSourceContents = theRequest
					.getSourceContent();
			for (RealTimeSourceContent theSourceContent : theSourceContents)
			{
				if (theSourceContent != null
						&& theSourceContent.getContentType().equals(
								"BinaryContent"))
					binaryContentCount++;
			}

			theNumberOfFiles = binaryContentCount;
		}

		// Type "2" carries the binary files: with two binary sources the array holds four parts
		// (type, file, file, request file); any other type gets only the type part and the request
		// file.
		int theSizeOfrequest = 2;
		if (theRequestType.equals("2"))
			theSizeOfrequest = theNumberOfFiles + 2;

		parts = new Part[theSizeOfrequest];

		parts[0] = new StringPart("reqtype", theRequestType);

		int counter = 1;

		try
		{
			if (theRequestType.equals("2")
					&& theRequest.getSourceContent() != null
					&& theRequest.getSourceContent().length > 0)
			{
				for (RealTimeSourceContent theSourceToSend : theRequest
						.getSourceContent())
				{

					if (theSourceToSend.getContentType().equals(
							"BinaryContent"))
					{
						File theSourceFile = new File(theSourceToSend
								.getSourceURL().getFile());
						String theSourceName = theSourceToSend.getSourceName();

						// Falls back to the file's own name when the source has no name, so every
						// file part is named.
						if (theSourceName == null)
							theSourceName = theSourceFile.getName();

						parts[counter] = new FilePart(theSourceName,
								theSourceFile);

						counter++;
					}

				}
			}

			// counter is now 1 plus the number of file parts added, which is always the last slot
			// of the array.
			parts[counter] = new FilePart(theRequestFile.getName(),
					theRequestFile);

		}
		catch (Exception e)
		{
			// Any failure, such as a source file that does not exist, is wrapped as an
			// LBRequestException.
			throw new LBRequestException("Failed to create multipart request: ",
					e);
		}

		return parts;

	}

}

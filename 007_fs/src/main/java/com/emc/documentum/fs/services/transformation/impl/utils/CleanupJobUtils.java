/*
 * Asks a remote server to delete a file: deleteURL rebuilds the target's scheme, host and port
 * into a fixed /cts/delete/ endpoint through computeURL, sends the target's file path in a
 * "filepath" header with a short body, logs the response lines, and reports success only when the
 * "status_code" header equals "OK". Any exception along the way gives false.
 */
package com.emc.documentum.fs.services.transformation.impl.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class CleanupJobUtils {

	protected static final TransformationLogger _logger = new TransformationLogger(
			CleanupJobUtils.class);

	public static boolean deleteURL(URL theTargetURL) {
		try {
			// send the request
			_logger.debug("going to delete the URL : " + theTargetURL.getFile()
					+ " on host : " + theTargetURL.getHost());

			// Only the scheme, host and port of the target are kept; the file path is sent in the filepath
			// header instead.
			URL cleanupJobURL = computeURL(theTargetURL);

			// A non-HTTP scheme makes the cast below throw ClassCastException, which the outer
			// catch turns into false. A null URL from computeURL fails here the same way.
			URLConnection connection = cleanupJobURL.openConnection();
			((HttpURLConnection) connection).setRequestMethod("GET");

			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);

			// sends post data
			connection.setRequestProperty("Content-Type", "text/plain");
			connection
					.setRequestProperty("filepath", theTargetURL.getFile());

			// The request body is only the text "ping"; the server gets the target path from the
			// header.
			PrintStream output = new PrintStream(connection.getOutputStream());
			output.print("ping");
			output.flush();
			output.close();

			// Get response data.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					_logger.debug(line);
				}

			} finally {
				reader.close();
			}

			// If the server sends no status_code header, resStatus is null and equals throws, so
			// the method returns false through the catch.
			String resStatus = connection.getHeaderField("status_code");
			
			// delete operation was successful
			if (resStatus.equals("OK")) {
				_logger.debug("Successfully deleted the url : "
						+ theTargetURL.getFile() + " on host : "
						+ theTargetURL.getHost());
				return true;
			}
			else {
				String resMessage = connection.getHeaderField("status_message");
				_logger.debug("Failed to delete the url : " + theTargetURL.getFile()
						+ " on host : " + theTargetURL.getHost());
				_logger.debug("response Message : " + resMessage);
				return false;
			}


		} catch (Exception e) {
			_logger.debug("Failed to delete the url : "
					+ theTargetURL.getFile() + " on host : "
					+ theTargetURL.getHost());
			return false;
		}
	}

	private static URL computeURL(URL theURL) {

		String theHostName = theURL.getHost();
		int thePort = theURL.getPort() == -1 ? theURL.getDefaultPort() : theURL.getPort();

		String thecleanupJobURL = theURL.getProtocol() + "://" + theHostName + ":" + thePort
				+ "/cts/delete/";
		try {
			System.out.println("thecleanupJobURL : " + thecleanupJobURL);
			return new URL(thecleanupJobURL);
		} catch (MalformedURLException e) {
			_logger.error(e, "Failed to construct the URL : "
					+ thecleanupJobURL);
			return null;
		}
	}

	/**
	 * Only prints the computed endpoint for a sample URL; a malformed URL is ignored.
	 */
	public static void main(String[] args) {

		String theURL = "http://localhost:8080/output/OutputImage-2075990160.gif_-1426219043.gif";

		try {
			computeURL(new URL(theURL));
		} catch (MalformedURLException e) {

		}
	}
}

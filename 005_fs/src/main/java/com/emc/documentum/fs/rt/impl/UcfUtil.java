/*
 * Builds a UCF activity descriptor from a server URL, cookies and deployment id, and chooses which
 * IUcfUtil implementation callers get. Only createActivityInfo does work here, since every
 * transfer method throws at once. getInstance probes for UcfUtilServer once, caches the chosen
 * class in a static field and returns a new instance on each call.
 */
package com.emc.documentum.fs.rt.impl;

import com.documentum.operations.contentpackage.IDfServerFile;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.content.UcfActivityInfo;
import com.emc.documentum.fs.rt.ucf.UcfConnection;
import com.emc.documentum.fs.rt.ucf.UcfException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import javax.servlet.http.Cookie;

public class UcfUtil implements IUcfUtil {

	@Override
	public ActivityInfo createActivityInfo(String ucfServerUrl,
			Collection<Cookie> session, String targetDeploymentId)
			throws ServiceInvocationException {

		UcfConnection ucfConnection;
		UcfActivityInfo ucfActivityInfo;
		try {
			// The cookie collection is copied into an array for the connection, so a null
			// collection fails before any connection is made.
			ucfConnection = new UcfConnection(new URL(ucfServerUrl),
					targetDeploymentId, session.toArray(new Cookie[0]));

			// The jsessionid and uid come from the connection just opened, while the HTTP session
			// comes from UcfSessionManager.
			ucfActivityInfo = new UcfActivityInfo(ucfConnection.getJsessionId(),
					UcfSessionManager.getInstance().getCurrentHttpSession(),
					ucfConnection.getUid(), targetDeploymentId, true);
			ucfActivityInfo.setCookies(ucfConnection.getCookies());
		} catch (UcfException e) {
			throw new ServiceInvocationException(e.getMessage(), e);
		} catch (MalformedURLException e) {
			throw new ServiceInvocationException(e.getMessage(), e);
		}

		return ucfActivityInfo;
	}

	@Override
	public void uploadFile(FileContent fileContent)
			throws ServiceInvocationException {
		// Each upload and download overload below throws this same E_METHOD_IS_NOT_SUPPORTED code.
		throw new ServiceInvocationException("E_METHOD_IS_NOT_SUPPORTED");
	}

	@Override
	public String uploadFile(String localPath) throws ServiceInvocationException {
		throw new ServiceInvocationException("E_METHOD_IS_NOT_SUPPORTED");
	}

	@Override
	public String uploadFile(String localPath, ActivityInfo activityInfo)
			throws ServiceInvocationException {
		throw new ServiceInvocationException("E_METHOD_IS_NOT_SUPPORTED");
	}

	@Override
	public String downloadFile(String remotePath)
			throws ServiceInvocationException {
		throw new ServiceInvocationException("E_METHOD_IS_NOT_SUPPORTED");
	}

	@Override
	public String downloadFile(String remotePath, ActivityInfo info)
			throws ServiceInvocationException {
		throw new ServiceInvocationException("E_METHOD_IS_NOT_SUPPORTED");
	}

	@Override
	public IDfServerFile downloadFile(String remotePath,
			ActivityInfo info, boolean manageMacResourceFork)
			throws ServiceInvocationException {
		throw new ServiceInvocationException("E_METHOD_IS_NOT_SUPPORTED");
	}

	/**
	 * Stays null until the first getInstance call and is never reset afterwards.
	 */
	private static Class utilClass = null;

	/**
	 * UcfUtilServer is a "hidden" class which could be used only if it is
	 * present in classpath. Otherwise UcfUtil is used as default.
	 *
	 * @return a new instance of the selected IUcfUtil implementation
	 */
	public static IUcfUtil getInstance() {
		if (utilClass == null) {
			try {
				// Constructing UcfUtilServer is the probe: if this throws an Error, such as when
				// the class cannot be linked, UcfUtil becomes the cached choice.
				new UcfUtilServer();
				utilClass = UcfUtilServer.class;
			} catch (Error e) {
				utilClass = UcfUtil.class;
			}
		}

		try {
			// newInstance needs a no-argument constructor, and any exception here is reported as
			// E_CANNOT_INITIALIZE.
			return (IUcfUtil) utilClass.newInstance();
		} catch (Exception e) {
			throw new ServiceFrameworkRuntimeException(
					"E_CANNOT_INITIALIZE", "IUcfUtil");
		}
	}

}

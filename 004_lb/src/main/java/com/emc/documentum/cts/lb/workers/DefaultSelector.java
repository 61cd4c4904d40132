/*
 * Chooses a CTS instance for a transformation request by walking a per-repository list of host
 * names in round-robin order. addInstance and removeInstance maintain those lists, with new hosts
 * placed at the front. selectInstance tries hosts from the front, keeps those that are active,
 * configured and not on the request's avoid list, and asks each whether it can run the
 * transformation, first from a cache of positive answers and otherwise over HTTP. The chosen host
 * moves to the back of its list so the next request starts with the others; compound list updates
 * run under the list's own lock, and instance details come from LBDataManager by host name.
 */
package com.emc.documentum.cts.lb.workers;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.common.LBConst;
import com.emc.documentum.cts.lb.common.LBProfileInfo;
import com.emc.documentum.cts.lb.common.LBRepositoryInfo;
import com.emc.documentum.cts.lb.exceptions.LBSelectorException;
import com.emc.documentum.cts.lb.managers.LBDataManager;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class DefaultSelector implements IInstanceSelector
{

	/** The class logger. */
	private static Logger													_logger				= Logger
																										.getLogger(DefaultSelector.class);

	/** The round-robin lists of CTS host names, per repository. */
	private ConcurrentHashMap<String, List<String>>	_roundRobinInfos	= new ConcurrentHashMap<String, List<String>>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.emc.documentum.cts.lb.workers.IInstanceSelector#selectInstance(com.documentum.cts.webservices.datamodel.RealTimeRequest)
	 */
	public LBCTSInstanceInfo selectInstance(RealTimeRequest theRequest)
			throws LBSelectorException
	{
		_logger.debug("About to select instance for request: "
				+ theRequest.getProfileName() + " with source format ["
				+ theRequest.getSourceFormat() + "] and target format ["
				+ theRequest.getTargetFormat() + "]");
		// Profile lookup is by profile and repository name; an unknown profile makes profileCheck
		// throw before any host is tried.
		LBProfileInfo profileInfo = LBDataManager.getInstance().getProfileInfo(
				theRequest.getProfileName(), theRequest.getRepositoryName());
		LBCTSInstanceInfo nextInstance = null;
		profileCheck(profileInfo, theRequest);
		List<String> repoInstances = _roundRobinInfos.get(theRequest
				.getRepositoryName());
		if (repoInstances == null)
		{
			_logger
					.warn("There are no CTS instances configured for repository "
							+ theRequest.getRepositoryName());
			return null;
		}
		// The size is read once, so each position is visited at most once; if the list shrinks
		// meanwhile, getNextCTSInstance returns null for positions past its end and they are
		// skipped.
		int instanceIndex = 0;
		int instancesNo = repoInstances.size();
		LBRepositoryInfo repoInfo = LBDataManager.getInstance()
				.getRepositoryInfo(theRequest.getRepositoryName());
		// Cached answers for this request, keyed by host name; a null map makes canExecute ask
		// every host directly.
		HashMap<String, Boolean> ctsCache = repoInfo
				.getCachedCanExecuteCTS(theRequest);
		while (instanceIndex < instancesNo)
		{
			nextInstance = getNextCTSInstance(instanceIndex, theRequest
					.getRepositoryName());
			instanceIndex++;
			if (nextInstance == null)
				continue;
			if (checkInstanceStatus(nextInstance, theRequest)
					&& (checkAvoidList(nextInstance, theRequest)))
			{

				_logger.debug("CTS instance [" + nextInstance.getHostName()
						+ "] found");
				boolean canExecute = false;
				// A failed remote check is logged and counted as a no, so the loop moves on to the
				// next host instead of failing the whole selection.
				try
				{
					canExecute = canExecute(theRequest, nextInstance, ctsCache,
							profileInfo);
				}
				catch (LBSelectorException exce)
				{
					_logger
							.error("An error occured while trying to get canExecute result for : "
									+ nextInstance.getHostName());
				}
				_logger.debug("selectInstance - canExecute returned "
						+ Boolean.toString(canExecute) + " for instance "
						+ nextInstance.getHostName());
				if (canExecute)
				{
					_logger
							.debug("CTS instance ["
									+ nextInstance.getHostName()
									+ "] can execute the transformation"
									+ theRequest.getProfileName());
					// Example: with hosts [A, B, C] where A cannot execute, B is returned and the
					// list becomes [A, C, B].
					requeueInstance(nextInstance, theRequest
							.getRepositoryName());
					return nextInstance;
				}
			}
		}
		// Null means no host passed every check; the caller decides what to do then.
		return null;
	}

	/**
	 * Check whether a CTS instance can execute the transformation, using the
	 * cached answer when there is one.
	 * 
	 * @param theRequest
	 * @param nextInstance
	 * @param ctsCache
	 * @param profileInfo
	 * @return
	 * @throws LBSelectorException
	 */
	protected boolean canExecute(RealTimeRequest theRequest,
			LBCTSInstanceInfo nextInstance, HashMap<String, Boolean> ctsCache,
			LBProfileInfo profileInfo) throws LBSelectorException
	{
		// This method adds only positive answers to the cache, so a host that answered no is asked
		// again on a later request.
		Boolean canExecute = null;
		if (ctsCache != null)
			canExecute = ctsCache.get(nextInstance.getHostName());

		boolean bCanExecute = false;
		if (canExecute != null)
		{
			_logger.debug(" canExecute answer found in cache");
			bCanExecute = (boolean) canExecute;
		}
		else
		{
			_logger
					.debug(" canExecute answer not found in cache, about to ask CTS instance.");
			// first need to test if the CTSs instance has the necessary product(s),
			// before calling canExecute
			if (!checkProducts(nextInstance, profileInfo))
			{
				_logger.debug("CTS instance [" + nextInstance.getHostName()
						+ "] does not have the required product(s)");
				return false;
			}
			// The remote path is the instance's base URL plus "canExecute/", so the base URL is
			// expected to end with a slash.
			bCanExecute = canInstanceExecute(theRequest, nextInstance
					.getHTTPRequestURL()
					+ "canExecute/");
			_logger.debug("CTS instance replied to canExecute with: "
					+ bCanExecute);
			if (bCanExecute)
			{
				LBRepositoryInfo repoInfo = LBDataManager.getInstance()
						.getRepositoryInfo(theRequest.getRepositoryName());
				repoInfo.addCanExecuteInCache(theRequest, nextInstance);
			}

		}
		return bCanExecute;
	}

	/**
	 * Check if the CTS instance has at least one of the products required by
	 * the profile.
	 * 
	 * @param instance
	 * @param profileInfo
	 * 
	 * @return boolean
	 */
	private boolean checkProducts(LBCTSInstanceInfo instance,
			LBProfileInfo profileInfo)
	{
		Set<String> CTSInstanceProducts = null;
		Set<String> RequestProducts = profileInfo.getProducts();

		CTSInstanceProducts = instance.getProductNames();

		// True when the two product sets share at least one name, e.g. instance {A, B} and profile
		// {B, C} match on B.
		return !Collections.disjoint(CTSInstanceProducts, RequestProducts);

	}

	/**
	 * Check if this CTS instance is on the avoid list.
	 * 
	 * @param instance
	 * @param request
	 * @return
	 */
	protected boolean checkAvoidList(LBCTSInstanceInfo instance,
			RealTimeRequest request)
	{
		// The avoid list belongs to the request, so a host that already returned an error is
		// skipped for this request only.
		if (request.checkAvoidList(instance.getHostName()))
		{
			_logger
					.warn("This CTS instance already returned a error code: "
							+ instance.getHostName());
			return false;
		}
		return true;
	}

	/**
	 * Check if the CTS instance is in a correct state to execute this
	 * transformation request.
	 * 
	 * @param instance
	 * @param request
	 * @return
	 */
	protected boolean checkInstanceStatus(LBCTSInstanceInfo instance,
			RealTimeRequest request)
	{
		_logger.debug("Checking instance:  " + instance.getHostName());
		// All three checks must pass: status equal to CTS_STATUS_OK, a non-empty request URL, and
		// instance type 1.
		if (instance.getStatus() != LBConst.CTS_STATUS_OK)
		{
			_logger.warn("CTS instance is not active: "
					+ instance.getHostName());
			return false;
		}
		if (instance.getHTTPRequestURL() == null
				|| instance.getHTTPRequestURL().length() == 0)
		{
			_logger.warn("CTS instance Web Service URL is not configured: "
					+ instance.getHostName());
			return false;
		}
		if (instance.getInstanceType() != 1)
		{
			_logger.warn("CTS instance [" + instance.getHostName()
					+ "] is not accepting synchrounous requests: "
					+ instance.getHostName());
			return false;
		}
		return true;
	}

	/**
	 * Check if the requested profile has been loaded.
	 * 
	 * @param profileInfo
	 * @param request
	 * @throws LBSelectorException
	 */
	protected void profileCheck(LBProfileInfo profileInfo,
			RealTimeRequest request) throws LBSelectorException
	{
		// A null profile means it is unknown to the repository or not loaded yet; selection then
		// stops with an exception instead of returning null.
		if (profileInfo == null)
		{
			_logger.warn("Requested profile ["
					+ request.getProfileName()
					+ "] is not availabe in the "
					+ "repository ["
					+ request.getRepositoryName()
					+ "] or has not been loaded yet ");
			throw new LBSelectorException(
					" Requested profile is not available!");
		}

	}

	/**
	 * Sends the actual canExecute request to the CTS instance.
	 * 
	 * @param theRequest
	 * @param serverURL
	 * @return
	 * @throws LBSelectorException
	 */
	protected boolean canInstanceExecute(RealTimeRequest theRequest,
			String serverURL) throws LBSelectorException
	{
		URLConnection connection = null;
		ObjectOutputStream output = null;
		try
		{
			_logger.debug("making a 'canExecute' servlet call to "
					+ serverURL);
			URL url = new URL(serverURL);
			connection = url.openConnection();

			connection.setDoOutput(true);
			// Specify that we will need to read the servlet output
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "text/xml");
			// The request goes out serialized with reqtype 0, and the answer comes back in the
			// can_execute header rather than the body.
			connection.setRequestProperty("reqtype", "0");

			output = new ObjectOutputStream(connection
					.getOutputStream());
			output.writeObject(theRequest);

			output.flush();
			output.close();

			// Get the response header
			String resStatus = connection.getHeaderField("can_execute");
			_logger.debug("servlet call " + serverURL
					+ "has returned gracefully.");
			// Only a header equal to "true" in any case counts as yes; a missing header makes
			// equalsIgnoreCase throw, which the catch below turns into an LBSelectorException.
			if (!resStatus.equalsIgnoreCase(Boolean.TRUE.toString()))
				return false;

			return true;

		}
		catch (MalformedURLException e)
		{
			_logger.error("CTS URL is not valid: " + serverURL, e);
			throw new LBSelectorException("CTS URL is not valid: "
					+ serverURL, e);
		}
		catch (IOException e)
		{
			_logger.error("A I/O error has occured!", e);
			throw new LBSelectorException("A I/O error has occured!", e);
		}
		catch (Exception e)
		{
			_logger.error("Error  response from CTS!", e);
			throw new LBSelectorException("Error reading response from CTS!",
					e);
		}
		finally
		{
			// Closes the stream again for paths that threw before the close above; an error on
			// this close is only logged.
			if (output != null)
			{
				try
				{
					output.close();
				}
				catch (IOException e)
				{
					_logger.debug("Failed to close request stream", e);
				}
			}
			// Disconnecting releases the HTTP connection whether the call succeeded or threw.
			if (connection instanceof HttpURLConnection)
				((HttpURLConnection) connection).disconnect();
		}
	}

	/**
	 * Put the CTS instance at the end of the queue
	 * 
	 * @param instance
	 * @param repository
	 */
	protected void requeueInstance(LBCTSInstanceInfo instance,
			String repository)
	{
		// A repository without a list is only logged; no list is created here.
		List<String> lstCTSHosts = _roundRobinInfos.get(repository);
		if (lstCTSHosts == null)
		{
			_logger
					.warn("failed to requeue CTS instance as there is no list for this repository: "
							+ repository);
			return;
		}
		// Remove and add run under the list's lock so no other thread sees the host missing or
		// listed twice.
		synchronized (lstCTSHosts)
		{
			lstCTSHosts.remove(instance.getHostName());
			lstCTSHosts.add(instance.getHostName());
		}
	}

	/**
	 * @see com.emc.documentum.cts.lb.workers.IInstanceSelector#removeInstance(java.lang.String, java.lang.String)
	 */
	public void removeInstance(String hostName, String repository)
	{
		List<String> lstCTSHosts = _roundRobinInfos.get(repository);
		if (lstCTSHosts == null)
		{
			_logger
					.warn("failed to remove CTS instance there is no list for this repository: "
							+ repository);
			return;
		}
		synchronized (lstCTSHosts)
		{
			lstCTSHosts.remove(hostName);
		}
	}

	/**
	 * @see com.emc.documentum.cts.lb.workers.IInstanceSelector#addInstance(java.lang.String, java.lang.String)
	 */
	public void addInstance(String hostName, String repository)
	{
		List<String> lstCTSHosts = _roundRobinInfos.get(repository);
		if (lstCTSHosts == null)
		{
			lstCTSHosts = new Vector<String>();
			// putIfAbsent settles a race between two first adds for the same repository: the
			// losing thread adopts the winner's list so no host is lost.
			List<String> existing = _roundRobinInfos.putIfAbsent(repository,
					lstCTSHosts);
			if (existing != null)
				lstCTSHosts = existing;
		}
		synchronized (lstCTSHosts)
		{
			// Duplicates are ignored; a new host goes to the front so the next selection tries it
			// first.
			if (lstCTSHosts.indexOf(hostName) == -1)
				lstCTSHosts.add(0, hostName);
		}
	}

	/**
	 * @see com.emc.documentum.cts.lb.workers.IInstanceSelector#init()
	 */
	public void init()
	{
		// Nothing to set up: the lists are filled only by addInstance.
		return;
	}

	/**
	 * Gets the next cTS instance.
	 * 
	 * @param index
	 * @param repository
	 * @return the next cTS instance
	 */
	protected LBCTSInstanceInfo getNextCTSInstance(int index, String repository)
	{
		List<String> lstCTSHosts = _roundRobinInfos.get(repository);
		if (lstCTSHosts == null)
		{
			_logger
					.warn("failed to obtain the next CTS instance as there is no list for this repository: "
							+ repository);
			return null;
		}
		String hostName;
		// The bounds check and the read share the lock so a concurrent remove cannot push the
		// index past the end between them.
		synchronized (lstCTSHosts)
		{
			if (index >= lstCTSHosts.size())
				return null;
			hostName = lstCTSHosts.get(index);
		}
		if (!lstCTSHosts.isEmpty())
		{
			ConcurrentHashMap<String, LBCTSInstanceInfo> ctsInstaces = null;
			ctsInstaces = LBDataManager.getInstance().getCTSInstances(
					repository);
			// The host name is looked up among the data manager's instances for the repository; a
			// host with no entry yields null, which selectInstance skips.
			if (!ctsInstaces.isEmpty())
				return LBDataManager.getInstance().getCTSInstances(repository)
						.get(hostName);
			else
				return null;
		}
		else
			return null;
	}
}

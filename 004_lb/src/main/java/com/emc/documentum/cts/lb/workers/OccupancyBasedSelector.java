package com.emc.documentum.cts.lb.workers;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.common.LBConst;
import com.emc.documentum.cts.lb.common.LBProfileInfo;
import com.emc.documentum.cts.lb.common.LBRepositoryInfo;
import com.emc.documentum.cts.lb.exceptions.LBSelectorException;
import com.emc.documentum.cts.lb.managers.LBDataManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * An occupancy-based instance selector.
 */
public class OccupancyBasedSelector extends DefaultSelector {

	private static Logger _logger = Logger.getLogger(OccupancyBasedSelector.class);
	
	/**
	 * A list of all CTS instances known to have been polled.
	 */
	private Set<String> _CTSinstances = null;

	/**
	 * A list of CTS instances previously used to execute CTS transformations
	 * for round robin sequence.
	 */
	private List<String> _roundRobin = null;
	
	/**
	 * A Map structure for keeping track of instances available for each repository
	 */
	private ConcurrentHashMap<String, List<String>> _repoInstancesMap = new ConcurrentHashMap<String, List<String>>();
	
	/**
	 * Default constructor.
	 */
	public OccupancyBasedSelector() {
		super();
		_CTSinstances = Collections.synchronizedSet(new HashSet<String>());
		_roundRobin = Collections.synchronizedList(new LinkedList<String>());
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	public void init() {
		//there is nothing for this selector to initialize at startup
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public LBCTSInstanceInfo selectInstance(final RealTimeRequest theRequest) {
		
		_logger.debug("About to select instance for request: " + theRequest.getProfileName()); 
				
		final LBProfileInfo profileInfo = LBDataManager.getInstance().getProfileInfo(theRequest.getProfileName(), theRequest.getRepositoryName());
		final LBRepositoryInfo repoInfo = LBDataManager.getInstance().getRepositoryInfo(theRequest.getRepositoryName());
		
		final HashMap<String, Boolean> ctsCache = repoInfo.getCachedCanExecuteCTS(theRequest);

		_logger.debug("cached information was retrived for: " + theRequest.getProfileName()); 

		final LBDataManager dm = LBDataManager.getInstance();
		// The values are copied into a local list so sorting never reorders the shared map.
		final ConcurrentHashMap<String, LBCTSInstanceInfo> CTSs = dm.getCTSInstances(theRequest.getRepositoryName());
		final ArrayList<LBCTSInstanceInfo> instances = new ArrayList<LBCTSInstanceInfo>();
		instances.addAll(CTSs.values());
		
		// Ascending occupancy, so the least loaded instance is tried first. Ties go to the
		// instance nearer the head of _roundRobin. A host missing from _roundRobin has index -1
		// and wins ties.
		Collections.sort(instances, new OccupancyComparator());
		
		final ArrayList<LBCTSInstanceInfo> retryList = new ArrayList<LBCTSInstanceInfo>();
		
		LBCTSInstanceInfo selected = checkAvailableInstances(instances, theRequest, profileInfo, ctsCache, retryList);
				
		// Retries happen only when the first pass found nothing and at least one instance was
		// deferred. Instances skipped by the avoid list or refused by canExecute are never
		// retried.
		if (selected == null && retryList.size() > 0) {
			//retry the instances that had a bad status or were over the threshold,
			//waiting between attempts
			int i = 0;
			int availabilityRetries = ServiceConfigManager.getInstance().getAvailabilityRetries();
			int availabilityWait = ServiceConfigManager.getInstance().getAvailabilityWait();
			
			// The sleep also follows the last failed pass. For example, 3 retries with a wait of 5
			// means up to 3 extra passes and about 15 seconds of waiting before null is returned.
			while (i < availabilityRetries) {
				i++;
				// A null retry list keeps the pass from appending to retryList while it is being
				// iterated. The retry order is the sorted order from the first pass; it is not
				// sorted again.
				selected = checkAvailableInstances(retryList, theRequest, profileInfo, ctsCache, null);
				if (selected != null) {
					return selected;
				}
				try {
					// The configured wait is in seconds.
					Thread.sleep(availabilityWait * 1000);
				}
				catch(InterruptedException x) {
					Thread.currentThread().interrupt();
					return selected;
				}
				catch(Exception x) { }
			}
			return selected;
		}
		
		return selected;

	}
	
	/**
	 * Runs through available instances and returns an instance that can execute the profile requested.
	 * If retryList is passed in, then the instances which couldn't be used because of a bad status
	 * or being over threshold will be added to the retry list.
	 * It may return null if none were available.
	 * @param instances
	 * @param theRequest
	 * @param profileInfo
	 * @param ctsCache
	 * @param retryList
	 * @return the selected instance, or null
	 */
	protected LBCTSInstanceInfo checkAvailableInstances(final List<LBCTSInstanceInfo> instances, final RealTimeRequest theRequest, final LBProfileInfo profileInfo, final HashMap<String, Boolean> ctsCache, final List<LBCTSInstanceInfo> retryList) {
		
		for (int i = 0; i < instances.size(); i++) {
			final LBCTSInstanceInfo CTSInstance = instances.get(i);
			// A bad status is deferred to the retry list, not dropped, because the instance may
			// recover during the wait loop.
			if (!checkInstanceStatus(CTSInstance, theRequest)) {
				//bad instance status - instance should not be used now
				if (retryList != null)
					retryList.add(CTSInstance);
				continue;
			}
			
			if (!checkAvoidList(CTSInstance, theRequest)) {
				//already tried this one
				continue;
			}

			_logger.debug(" occupancy level for " + CTSInstance.getHostName() + " is at " + CTSInstance.getOccupancyInfo().occupancyLevel);
			
			//check instance occupancy here
			if (CTSInstance.getOccupancyInfo().overThreshold) {
				if (retryList != null)
					retryList.add(CTSInstance);
				_logger.debug(" occupancy level over threshold: " + CTSInstance.getHostName());
			}
			else {
				boolean canExecute = false;
				// An LBSelectorException leaves canExecute false, so the instance is treated as
				// unable to run this request.
				try {
					//check canExecute cache here (cache will be refreshed in this method if needed)
					canExecute = canExecute(theRequest, CTSInstance, ctsCache, profileInfo);
				} catch (final LBSelectorException e) {
					_logger.error("An error occured while trying to get canExecute result for : " + CTSInstance.getHostName());
				}
				
				_logger.debug("selectInstance - canExecute returned " + Boolean.toString(canExecute) + " for instance " + CTSInstance.getHostName());
				
				if (canExecute) {
					_logger.debug("CTS instance [" + CTSInstance.getHostName() + "] can execute the transformation " + theRequest.getProfileName());
					//move this instance at the bottom of the round-robin list (sorting should happen at next call)
					requeueInstance(CTSInstance, theRequest.getRepositoryName());
					return CTSInstance;
				}
				
				//if we reach this point, this instance is not viable for this request
				_logger.debug("CTS instance [" + CTSInstance.getHostName() + "] can not execute the transformation " + theRequest.getProfileName());
			}
		}
		
		//no instance is available
		_logger.debug("could not select an instance for : " + theRequest.getProfileName());
		return null;
	}
	
	@Override
	protected boolean checkInstanceStatus(final LBCTSInstanceInfo instance, final RealTimeRequest request) {
		
		// A negative occupancy level means no usable reading, because failed polls and instances
		// whose status is not 1 are set to -1. Such instances count as a bad status, so selection
		// defers them to the retry list instead of picking them.
		final boolean checkOccupancy = instance.getOccupancyInfo().occupancyLevel >= 0;
		_logger.debug(" occupancy level is available for " + instance.getHostName() + " :" + checkOccupancy);
		return checkOccupancy && super.checkInstanceStatus(instance, request);
	}
	
	@Override
	public void removeInstance(final String hostName, final String repository) {
		// Removing the host from _CTSinstances also ends its OccupancyPoller, after the poller's
		// current sleep.
		_roundRobin.remove(hostName);
		if (_CTSinstances.contains(hostName)) {
			_CTSinstances.remove(hostName);
		}
		// Without a list for this repository, only the global structures are updated.
		final List<String> lstCTSHosts = _repoInstancesMap.get(repository);
		if (lstCTSHosts == null) {
			_logger.warn("failed to remove CTS instance there is no list for this repository: " + repository);
			return;
		}
		lstCTSHosts.remove(hostName);
	}
	
	/**
	 * Requeue as the last item in the list the instance being used.
	 * @param instance
	 */
	@Override
	protected void requeueInstance(final LBCTSInstanceInfo instance, final String repository) {
		// Collections.synchronizedList locks on the list itself, so this block makes the remove
		// and the add one atomic step for other threads using _roundRobin.
		synchronized(_roundRobin) {
			_roundRobin.remove(instance.getHostName());
			_roundRobin.add(instance.getHostName());
		}
	}
	
	/**
	 * Adds this instance to the available instance list and sets up polling for it.
	 * @param hostName
	 */
	@Override
	public void addInstance(final String hostName, final String repository) {
		// Each host appears at most once, so indexOf in the comparator gives a single round-robin
		// position.
		if (_roundRobin.indexOf(hostName)==-1) {
			//just in case this gets called twice for whatever reason.
			_roundRobin.add(hostName);
		}
		
		List<String> lstCTSHosts = _repoInstancesMap.get(repository);
		if (lstCTSHosts == null) {
			lstCTSHosts = Collections.synchronizedList(new LinkedList<String>());
			_repoInstancesMap.put(repository, lstCTSHosts);
		}
		if (lstCTSHosts.indexOf(hostName) == -1) {
			// New hosts go to the head of the per-repository list.
			lstCTSHosts.add(0, hostName);
		}
		
		addPolling(hostName);
	}
	
	private void addPolling(final String CTS) {
		// The host must be in _CTSinstances before the poller starts, because the poller loop runs
		// only while the host is in this set.
		if (!_CTSinstances.add(CTS)) {
			//already being polled
			return;
		}
		
		// The first poll runs synchronously, so an instance whose status is 1 has an occupancy
		// reading before the first selection.
		final LBCTSInstanceInfo instanceInfo = LBDataManager.getInstance().getCTSInstances().get(CTS);
		try {
			if (instanceInfo.getStatus() == LBConst.CTS_STATUS_OK) {
				_logger.debug("make initial getOccupancy call");
				getOccupancy(instanceInfo.getHTTPRequestURL() + "getOccupancy/", instanceInfo);
			}
		} catch (final LBSelectorException e) {
			_logger.trace("An error occured while trying to retrive occupancy for:  " + CTS);
			//set the occupancy so that instance won't be used until occupancy can be retrieved
			LBCTSInstanceInfo.OccupancyInfo occupancyInfo = null;
			// A level of -1 keeps checkInstanceStatus false until a later poll succeeds.
			occupancyInfo = instanceInfo.new OccupancyInfo(-1, System.currentTimeMillis(), false);
			instanceInfo.setOccupancyInfo(occupancyInfo);
		}
		
		//start polling for this new instance
		final Thread poller = new Thread(new OccupancyPoller(CTS));
		poller.setName("Occupancy Poller for: " + CTS);
		poller.start();			
	}
	
	/**
	 * Requests occupancy from the instance
	 * @param serverURL instance server URL
	 */
	protected void getOccupancy(final String serverURL, final LBCTSInstanceInfo instanceInfo) throws LBSelectorException {
		try {
			_logger.trace("getOccupancy servlet call to " + serverURL);
	
			final URL url = new URL(serverURL);
			//call servlet
			final URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
	
			connection.connect();

			//get occupancy value
			final String sOccupancy = connection.getHeaderField("occupancy");
			_logger.trace("occupancy answer was: " + (sOccupancy == null ? "null" : sOccupancy));

			float occupancy = -1;
			try {
				if (sOccupancy != null && sOccupancy.length() > 0) {
					occupancy = Float.parseFloat(sOccupancy);
				}
			}
			catch(final NumberFormatException nfe) {
				_logger.warn("error parsing the occupancy response from CTS", nfe);
			}

			//get threshold value
			final String sThreshold = connection.getHeaderField("over_threshold");
			_logger.trace("over threshold answer was: " + (sThreshold == null ? "null" : sThreshold));
			// A missing header gives false. Only "true" in any letter case gives true.
			final boolean overThreshold = Boolean.parseBoolean(sThreshold);
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
			
			_logger.trace("servlet call " + serverURL + "has returned gracefully.");
			
			LBCTSInstanceInfo.OccupancyInfo occupancyInfo = null;
			occupancyInfo = instanceInfo.new OccupancyInfo(occupancy, System.currentTimeMillis(), overThreshold);
			instanceInfo.setOccupancyInfo(occupancyInfo);
			
		} catch (final MalformedURLException e) {
			_logger.trace("CTS URL is not valid: " + serverURL, e);
			throw new LBSelectorException("CTS URL is not valid: " + serverURL, e);
		} catch (final IOException e) {
			_logger.trace("A I/O error has occured!", e);
			//communication errors mark the CTS as down
			instanceInfo.setStatus(LBConst.CTS_STATUS_DOWN);
			throw new LBSelectorException("A I/O error has occured!", e);
		}
		catch (final Exception e) {
			_logger.trace("Error  response from CTS!", e);
			throw new LBSelectorException("Error reading response from CTS!", e);
		}
	}
	
	/**
	 * Each instance gets one poller thread. It refreshes occupancy every polling interval until
	 * the host leaves _CTSinstances.
	 */
	class OccupancyPoller implements Runnable {
		String _CTSInstance = null;

		public OccupancyPoller(final String ctsInstance) {
			_CTSInstance = ctsInstance;
		}

		/**
		 * Will run as long as the CTS specified is in the occupancy Polling list
		 * Once the CTS has been removed from this list, this thread ends.
		 */
		public void run() {
			while (_CTSinstances.contains(_CTSInstance)) {
				final LBCTSInstanceInfo instanceInfo = LBDataManager.getInstance().getCTSInstances().get(_CTSInstance);
				try {
					if (instanceInfo.getStatus() == LBConst.CTS_STATUS_OK) {
						getOccupancy(instanceInfo.getHTTPRequestURL() + "getOccupancy/", instanceInfo);
					}
					
					else {
						// A status other than 1 forces the level to -1, so selection skips the
						// instance without a network call.
						instanceInfo.getOccupancyInfo().occupancyLevel = -1;
					}
				} catch (final LBSelectorException e) {
					_logger.trace("An error occured while trying to retrive occupancy for:  " + _CTSInstance);
					//set the occupancy so that instance won't be used until occupancy can be retrieved
					LBCTSInstanceInfo.OccupancyInfo occupancyInfo = null;
					occupancyInfo = instanceInfo.new OccupancyInfo(-1, System.currentTimeMillis(), false);
					instanceInfo.setOccupancyInfo(occupancyInfo);
				}
				_logger.trace("new occupancy for instance [" + instanceInfo.getHostName() + "] is " + instanceInfo.getOccupancyInfo().occupancyLevel);
				try {
					// The polling interval is in seconds. An interrupt is only logged and polling
					// continues; only removal from _CTSinstances ends the thread.
					Thread.sleep((ServiceConfigManager.getInstance().getOccPollingInterval() * 1000));
				}
				catch(final InterruptedException e) {
					_logger.error("error while sleeping!", e);
				}
			}
			_logger.trace("done polling this instance as it was removed from the LB: " + _CTSInstance);
		}	
	}

	/**
	 * Comparator to sort List of LBCTSInstanceInfo object instances by occupancy (ascending order)
	 * For instances having the same level of occupancy, round robin is used.
	 */
	private class OccupancyComparator implements Comparator<LBCTSInstanceInfo> {

		/**
		 * {@inheritDoc}
		 */
		public int compare(final LBCTSInstanceInfo CTS1, final LBCTSInstanceInfo CTS2) {
			// Lower occupancy sorts first. The round-robin index only decides between instances
			// with equal levels.
			final float cts1 = CTS1.getOccupancyInfo().occupancyLevel;
			final float cts2 = CTS2.getOccupancyInfo().occupancyLevel;
			
			//in case of a balance on the occupancy level, use round robin to decide
			int cts1RR = _roundRobin.indexOf(CTS1.getHostName());
			int cts2RR = _roundRobin.indexOf(CTS2.getHostName());			
			
			_logger.trace(CTS1.getHostName() + " has occupancy at: " + cts1);
			_logger.trace(CTS1.getHostName() + " has round robin index " + cts1RR);
			
			_logger.trace(CTS2.getHostName() + " has occupancy at: " + cts2);
			_logger.trace(CTS2.getHostName() + " has round robin index " + cts2RR);
			
			if (cts1 < cts2) {
				_logger.trace(CTS1.getHostName() + " comes first");
				//this instance's occupancy level is lower
				return -1;
			}
			else if (cts1 > cts2) {
				_logger.trace(CTS2.getHostName() + " comes first");
				//the other instance's occupancy level is lower
				return 1;
			}
			
			//equal level of occupancy -> use the first item in the round robin list
			if (cts1 == cts2) {
				if (cts1RR < cts2RR) {
					_logger.trace(CTS1.getHostName() + " comes first (round robin)");
					//the first item is the least recently used, so it comes first.
					return -1;
				}
				if (cts1RR == cts2RR) {
					return 0;
				}
				_logger.trace(CTS2.getHostName() + " comes first (round robin)");
				return 1;
			}
			
			//only reached when an occupancy level is NaN
			return 0;
		}
	}
}

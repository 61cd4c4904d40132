/*
 * Background loop that, every ping interval, refreshes one repository's CTS instance cache and
 * then, if any instances are cached, its profile cache; setRepository must be called before the
 * thread starts.
 */
package com.emc.documentum.cts.lb.workers;

import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.managers.LBDataManager;

import org.apache.log4j.Logger;

public class LBRepositoryRefresh implements Runnable {
	
	private static Logger _logger = Logger.getLogger(LBRepositoryRefresh.class);
	
	private String _repository = null;

	@Override
	public void run() {
		
		// The interval is configured in seconds and read once, e.g. 30 gives 30000 ms.
		int wait_interval = 1000 * ServiceConfigManager.getInstance().getCtsPingInterval();		
		
		while (true){
			try {
				// Returns after the interval or when notified on this object; interrupts are
				// swallowed, so the loop never ends.
				synchronized (this){
					this.wait(wait_interval);
				}
			} catch (InterruptedException ex){}
			
			LBDataManager dataManager = LBDataManager.getInstance();
			try {
				dataManager.getRepoBridge().loadCTSInstances(_repository, dataManager.getCTSInstances(_repository));
				// With no cached instances, the profile cache is left untouched.
				if (! dataManager.getCTSInstances(_repository).isEmpty())
					dataManager.getRepoBridge().loadProfiles(_repository, dataManager.getProfilesInfo(_repository));
			}
			catch (Exception ex){
				_logger.error("Error refreshing CTS instance info data!", ex);
			}
		}
	}
	
	public void setRepository(String repository){
		_repository = repository;
	}

}

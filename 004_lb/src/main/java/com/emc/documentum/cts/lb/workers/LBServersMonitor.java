/*
 * Background loop that, every ping interval, asks LBDataManager to check the CTS instances;
 * failures are logged and the loop continues.
 */
package com.emc.documentum.cts.lb.workers;

import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.managers.LBDataManager;

import org.apache.log4j.Logger;

public class LBServersMonitor implements Runnable {
	
	private static Logger _logger = Logger.getLogger(LBServersMonitor.class);

	@Override
	public void run() {
		// Seconds from config, converted once to milliseconds.
		int wait_interval = 1000 * ServiceConfigManager.getInstance().getCtsPingInterval();		
		
		while (true){
			try {
				// Ends early if notified on this object; interrupts are swallowed, so the loop
				// never ends.
				synchronized (this){
					this.wait(wait_interval);
				}
			} catch (InterruptedException ex){}
			
			LBDataManager dataManager = LBDataManager.getInstance();
			try {
				dataManager.checkCTSInstances();
			}
			catch (Exception ex){
				_logger.error("Error refreshing CTS instance info data!", ex);
			}
		}
	}

}

package com.emc.documentum.cts.lb.workers;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.exceptions.LBSelectorException;

/**
 * The Interface IInstanceSelector.
 * 
 */
public interface IInstanceSelector
{
	/**
	 * Selector execution methods.
	 * 
	 * @param theRequest
	 *                                  the request
	 * @return the lB cts instance info
	 * @throws LBSelectorException
	 *                                   the LB selector exception
	 */
	LBCTSInstanceInfo selectInstance(RealTimeRequest theRequest)
			throws LBSelectorException;

	/**
	 * Removes the instance.
	 * 
	 * @param hostName
	 *                                 the hostname
	 * @param repository
	 *                                 the name of the target repository for
	 *                                 this instance
	 */
	void removeInstance(String hostName, String repository);

	/**
	 * Adds the instance.
	 * 
	 * @param hostName
	 *                                 the hostname
	 * @param repository
	 *                                 the name of the target repository for
	 *                                 this instance
	 */
	void addInstance(String hostName, String repository);

	/**
	 * Hook for initialization.
	 */
	void init();
}

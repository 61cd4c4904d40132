/*
 * Keeps in-memory caches for one repository in step with what the repository holds: loadProfiles
 * syncs CTS profiles fetched through the CTS profile service, and loadCTSInstances syncs CTS
 * server instances read by a DQL query on cts_instance_info. Both compare each entry's i_vstamp
 * with the cached copy. They skip unchanged entries, update changed ones in place, add new ones,
 * and finally drop cached entries the repository did not return. Instance loading also mirrors
 * additions and removals into LBDataManager's global instance map and the instance selector. DFC
 * errors are rethrown as LBException.
 */
package com.emc.documentum.cts.lb.workers;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.services.cts.df.profile.ICTSProfile;
import com.documentum.services.cts.df.profile.ICTSProfileFilter;
import com.documentum.services.cts.df.profile.ICTSProfileRequest;
import com.documentum.services.cts.df.profile.ICTSProfileService;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.common.LBProfileInfo;
import com.emc.documentum.cts.lb.exceptions.LBException;
import com.emc.documentum.cts.lb.exceptions.LBSelectorException;
import com.emc.documentum.cts.lb.managers.LBDataManager;
import com.emc.documentum.cts.lb.managers.LBRequestManager;
import com.emc.documentum.cts.lb.managers.LBSessionManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class LBRepoBridge {
	
	private static Logger _logger = Logger.getLogger(LBRepoBridge.class);

	/**
	 * The caller's map is keyed by profile name and is treated as holding only this repository's
	 * profiles, because any entry not returned by this load is removed at the end; an empty result
	 * empties the map. Existing LBProfileInfo objects are changed in place rather than replaced,
	 * so other holders of the same object see the update.
	 */
	public void loadProfiles(String repository, ConcurrentHashMap<String, LBProfileInfo> profileInfos) throws LBException {
		ICTSProfile[] profiles = loadProfilesFromRepository(repository);
		// Names seen in this load; used both for duplicate detection and for the removal pass.
		HashSet<String> repositoryProfiles = new HashSet<String>(); 
		
		_logger.debug("About to load profiles for repository: " + repository);
		
		try {
			for (int i = 0; i < profiles.length; i++){
				ICTSProfile profile = profiles[i];
				String profileName = profile.getObjectName();
				
				// With duplicate names the first profile returned wins and later ones are only
				// logged; since the name is already recorded, the cached entry survives the
				// removal pass.
				if (repositoryProfiles.contains(profileName)){
					_logger.warn("There is at least another profile " + profileName + " with the same name in this repository");
				}
				else {
					repositoryProfiles.add(profileName);
					
					boolean isNewProfile = false;
					
					LBProfileInfo profileInfo = profileInfos.get(profileName);
					int oldStamp = 0;
					int newStamp = profile.getInt("i_vstamp");
					
					if (profileInfo != null){
						oldStamp = profileInfo.getVStamp();
						
						// An equal stamp means the profile is unchanged. For example, cached 5 and
						// repository 5 skips everything below, including the product refresh,
						// while 5 against 6 stores stamp 6 and the new profile.
						if (oldStamp == newStamp)
							continue;
						
						_logger.debug("Updating cache for profile: " + profileName);
						profileInfo.setVStamp(newStamp);
						profileInfo.setProfile(profile);
					}
					else {
						_logger.debug("Adding to cache profile: " + profileName);
						profileInfo = new LBProfileInfo(profileName);
						profileInfo.setVStamp(newStamp);
						profileInfo.setProfile(profile);
						isNewProfile = true;
					}
					profile.getProfileFilters();
					ICTSProfileFilter filterProduct = profile.getProfileFilter("CTSProduct");
					// The product list is rebuilt only when a CTSProduct filter exists; without
					// one, an updated profile keeps its previous products and a new one gets none
					// added here.
					if (filterProduct != null){
						String[] productNames = filterProduct.getFilterValues();
						profileInfo.getProducts().clear();
								
						for (int j = 0; j < productNames.length; j++)
							profileInfo.addProduct(productNames[j]);						
					}
					
					// Only new entries need a put, because an updated entry is the same object
					// already in the map.
					if (isNewProfile){
						profileInfos.put(profileName, profileInfo);
					}
				}
			}
		
			//Checks if there are any profiles that were loaded previously but were removed from this repository
			
			Iterator<LBProfileInfo> itProfileInfos = profileInfos.values().iterator();
			
			// Removing through the values iterator removes the mapping from the ConcurrentHashMap
			// itself.
			while (itProfileInfos.hasNext()){
				LBProfileInfo profileInfo = itProfileInfos.next();
				
				if (!repositoryProfiles.contains(profileInfo.getProfileName())){
					_logger.debug("Removing from cache profile: " + profileInfo.getProfileName());
					itProfileInfos.remove();
				}
			}
		}
		catch (DfException e){
			throw new LBException(e);
		}
		
		_logger.debug("Finished loading profiles.");
	}
	/**
	 * The map is keyed by hostname and, as in loadProfiles, is treated as this repository's set:
	 * hosts the query no longer returns are removed at the end and unregistered from the selector
	 * and the global map. New and changed instances are passed to checkCTSInstance and registered
	 * with the selector; unchanged ones are not.
	 */
	public void loadCTSInstances(String repository, ConcurrentHashMap<String, LBCTSInstanceInfo> ctsInstances) throws LBException {
		
		IDfCollection coll = null;
		IDfSession session = null;
		IInstanceSelector selector = null;
		
		try {
			// The selector is fetched first, so a selector failure aborts before any session is
			// taken.
			selector = LBRequestManager.getInstance().getInstanceSelectorInstance();
			_logger.debug("About to load cts_instance_info.");
			IDfQuery query = new DfQuery();
			
			StringBuffer queryBuffer = new StringBuffer();
			queryBuffer.append("select r_object_id, i_vstamp, hostname, status, websrv_url, inst_type, product, product_version,");
			queryBuffer.append(" mp_name, mp_version, mp_status from cts_instance_info ");
			// Only instances with status 1 and at least one product value are returned, and others
			// fall out of the cache in the removal pass. Ordering by r_object_id keeps row order
			// stable when one hostname appears in several rows: a later row with a different
			// vstamp overwrites the earlier row's fields.
			queryBuffer.append(" where any product is not null and status = 1");
			queryBuffer.append(" order by r_object_id");
			
			query.setDQL(queryBuffer.toString());
			session = LBSessionManager.getInstance().getSession(repository);
			coll = query.execute(session, 4);
			
			//Maintain a list of server instances returned in the select query
			HashSet<String> repositoryInstances = new HashSet<String>();
			
			while (coll.next()){
				
				String hostname = coll.getString("hostname");
				String servletURL = coll.getString("websrv_url");
				String objectId	= coll.getString("r_object_id");
				int status = coll.getInt("status");
				int type = coll.getInt("inst_type");
				int iVStamp = coll.getInt("i_vstamp");
				
				_logger.debug("hostname : " + hostname);
				_logger.debug("servletURL : " + servletURL);
				_logger.debug("objectId : " + objectId);
				_logger.debug("status : " + status);
				_logger.debug("type : " + type);
				_logger.debug("iVStamp : " + iVStamp);
				
	
				boolean isNewInstance = false;		
				Set<String> skipList = ServiceConfigManager.getInstance().getCtsSkipList();
				// The skip test comes before the hostname is recorded, so a skipped host that was
				// cached earlier is removed at the end.
				if (skipList != null && skipList.contains(hostname)){
					_logger.debug("CTS instance found in skip list: " + hostname);
					continue;
				}
				
				LBCTSInstanceInfo instanceInfo = ctsInstances.get(hostname);
				
				//Loaded a valid hostname into the list of repository instances
				repositoryInstances.add(hostname);
				
				//if an instance with the same hostname and vstamp is already cached then skip to the next instance
				if (instanceInfo != null && instanceInfo.getVerStamp() == iVStamp)
					continue;				
				else if (instanceInfo != null && instanceInfo.getVerStamp() != iVStamp){
					//if the same instance is cached but with a different vstamp
					//then update the cached instance
					instanceInfo.setHTTPRequestURL(servletURL);
					instanceInfo.setType(type);
					instanceInfo.setVerStamp(iVStamp);
					instanceInfo.setObjectID(objectId);
					
				} else if (instanceInfo == null){
					instanceInfo = new LBCTSInstanceInfo(hostname, servletURL, type, iVStamp, objectId);
					isNewInstance = true;
				}

				
				int countprd = coll.getValueCount("product");
				// Products are cleared and rebuilt from the repeating attributes: product and
				// product_version are paired by index, names are upper-cased, and a null name
				// drops its version too.
				instanceInfo.getProducts().clear();
				for (int i=0;i<countprd;i++){
					String productName = coll.getRepeatingString("product", i);
					if (productName != null){
						_logger.debug("Adding product " + productName + " to instance info for host: " + instanceInfo.getHostName() );
						instanceInfo.addProductInfo(productName.toUpperCase(),coll.getRepeatingString("product_version", i));
					}
				}
	
				int countplg = coll.getValueCount("mp_name");
				// Plugin name, version and status are paired by index, with no null filtering.
				instanceInfo.getMediaPlugins().clear();
				for (int j=0;j<countplg;j++){
					instanceInfo.addPlugin(coll.getRepeatingString("mp_name",j),coll.getRepeatingString("mp_version",j),coll.getRepeatingString("mp_status",j));
				}		
				
				// New instances go into both the per-repository map and LBDataManager's global
				// map; changed ones are already there as the same object.
				if (isNewInstance){
					ctsInstances.put(hostname, instanceInfo);
					LBDataManager.getInstance().getCTSInstances().put(hostname, instanceInfo);
					_logger.debug("Adding to cache instance info for host: " + instanceInfo.getHostName());
				}
				
				LBDataManager.getInstance().checkCTSInstance(instanceInfo, repository);
				selector.addInstance(hostname, repository);
			}
			
			//Removes cached instances that were not returned by the query
			Iterator<LBCTSInstanceInfo> itInstances = ctsInstances.values().iterator();
			while (itInstances.hasNext()){
				LBCTSInstanceInfo instanceInfo = itInstances.next();
				if (!repositoryInstances.contains(instanceInfo.getHostName())){
					itInstances.remove();
					_logger.debug("Removing from cache instance info for host: " + instanceInfo.getHostName());
					selector.removeInstance(instanceInfo.getHostName(), repository);
					LBDataManager.getInstance().getCTSInstances().remove(instanceInfo.getHostName());
				}
			}
		} catch (DfException e) {
			throw new LBException("DFC error occured while updating CTS instances information",e);
		} catch (LBSelectorException e) {
			throw new LBException("Error occured while obtaining a handle to the Selector implementaion",e);
		}
		finally {
			// A close failure is only logged, so the session is still released.
			try {
				if(coll != null) coll.close();
			} catch (DfException e) {
				_logger.warn("Failed to close collection");
			}
			if (session != null)
				LBSessionManager.getInstance().releaseSession(session);
		}
	}
	
	/**
	 * Builds a CTS profile service from the DFC local client, bound to this repository's session
	 * manager, and asks for all profiles, not only public ones. Any exception, including runtime
	 * ones, is logged and wrapped in LBException.
	 */
	private ICTSProfile[] loadProfilesFromRepository(String repository) throws LBException {
	
		ICTSProfileService ctsProfileService = null;

		try {
			IDfSessionManager sessionManager = LBSessionManager.getInstance().getSessionManager(repository);
			IDfClientX clientX = new DfClientX();
			IDfClient client = clientX.getLocalClient();
			ctsProfileService = (ICTSProfileService) client.newService(
					ICTSProfileService.class.getName(), sessionManager);
			
			ICTSProfileRequest profileRequest = ctsProfileService.newProfileRequest();
			profileRequest.setPublicOnly(false);
			
			return ctsProfileService.getProfiles(repository, profileRequest);
		} catch (Exception ex) {
			_logger.error("Error while retriving profiles from repository!", ex);
			throw new LBException("Error while retriving profiles from repository!", ex);
		}     
    }
}

package com.emc.documentum.cts.lb.managers;

import com.documentum.fc.client.IDfSession;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.common.LBConst;
import com.emc.documentum.cts.lb.common.LBProfileInfo;
import com.emc.documentum.cts.lb.common.LBRepositoryInfo;
import com.emc.documentum.cts.lb.exceptions.LBBaseException;
import com.emc.documentum.cts.lb.exceptions.LBException;
import com.emc.documentum.cts.lb.utils.LBRemoteCTS;
import com.emc.documentum.cts.lb.workers.IInstanceSelector;
import com.emc.documentum.cts.lb.workers.LBRepoBridge;
import com.emc.documentum.cts.lb.workers.LBRepositoryRefresh;
import com.emc.documentum.cts.lb.workers.LBServersMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * 
 * This class stores all the repositoryInfos.
 * Will provide methods to initialize repositoryInfo, add it to the Map, refresh the repositoryInfos, etc..
 * 
 * The LBDataManager will be accessed by the
 * 1. LBManager which will initialize all source repositories
 * 2. LBRequestManager will get profileInfo for the given source repository and profile  
 *
 */
public class LBDataManager {
    
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static LBDataManager _lbDataManager = new LBDataManager();
    private static Logger _logger = Logger.getLogger(LBDataManager.class);
    /**
     * Keyed by repository name; each entry holds that repository's profiles, CTS instances,
     * capabilities and loaded catalogs.
     */
    private ConcurrentHashMap<String, LBRepositoryInfo> _repositoryInfos;
    private LBRepoBridge _repoBridge;
    private Set<String> _repositories = null;
    
    private ConcurrentHashMap<String, LBCTSInstanceInfo> _allCTSInstances = null;
    
    /**
     * One servers monitor for all repositories, started by whichever of initDataRepository or
     * startMonitoring first finds this null.
     */
    private Thread _instancesMonitor = null;

    
    /**
     * Created once and shared by all repositories; init() runs only on creation.
     */
    private IInstanceSelector _selector = null;

    /**
     * Singleton Instance.
     */
    private LBDataManager() {
        _repositoryInfos = new ConcurrentHashMap<String, LBRepositoryInfo>();
        _repoBridge = new LBRepoBridge();
        
        _repositories = new HashSet<String>();
        
        _allCTSInstances = new ConcurrentHashMap<String, LBCTSInstanceInfo>();
    }
    
    /**
     * Method to get the LBDataManager Instance
     */
    public static LBDataManager getInstance() {
        return(_lbDataManager);
    }
    
    
    /**
     * Get the profile Information for the given profile and repository.
     * @param profile Name of the profile.
     * @param jobSource Name of the source.
     * @return LBProfileInfo.
     */	
    public LBProfileInfo getProfileInfo(String profile, String jobSource) {
        LBProfileInfo retValue = null;
        // Null when jobSource is not a cached repository.
        LBRepositoryInfo repoInfo = _repositoryInfos.get(jobSource);
        if(repoInfo != null) 
            return(repoInfo.getProfileInfo(profile));
        
        return(retValue);
    }
    
    /**
     * Get the profiles information for the given jobsource.
     * @param jobSource JobSource.
     * @return ConcurrentHashMap<String, LBProfileInfo>
     */
    public ConcurrentHashMap<String, LBProfileInfo> getProfilesInfo(String jobSource) {
        // Null for an unknown jobSource, so callers must check before iterating.
        LBRepositoryInfo repoInfo = _repositoryInfos.get(jobSource);
        if(repoInfo != null) {
            return(repoInfo.getProfileInfos());
        }
        return(null);
    }
    
    /**
     * Get the RepositoryInfo.
     * @param jobSource JobSource.
     * @return LBRepositoryInfo.
     */
    public LBRepositoryInfo getRepositoryInfo(String jobSource) {
        LBRepositoryInfo repoInfo = _repositoryInfos.get(jobSource);
        if(repoInfo != null) {
            return(repoInfo);
        }
        return(null);
    }
    
    /**
     * Get the CTS Instances for the given JobSource.
     * @param jobSource JobSource.
     * @return CTS Instances.
     */
    public ConcurrentHashMap<String, LBCTSInstanceInfo> getCTSInstances(String jobSource) {
        // Null for an unknown jobSource; checkCTSInstances relies on this null check.
        LBRepositoryInfo ctsInfo = _repositoryInfos.get(jobSource);
        if(ctsInfo != null) {
            return(ctsInfo.getCTSInstances());
        }
        return(null);
    }
    
    /**
     * Return all of the repositories
     * @return Set<String> of repos.
     */
    public Set<String> getRepositories() {
        // Returns the internal set itself, so changes by callers alter what initialize, the
        // monitors and LBManager see.
        return(_repositories);
    }
    
    /**
     * Return all the known CTS Instances.
     * @return
     */
    public ConcurrentHashMap<String, LBCTSInstanceInfo> getCTSInstances() {
        return(_allCTSInstances);
    }
    
    /**
     * Initialize the repositoryInfos for the configured repositories.
     * @throws LBBaseException 
     */
    public void initialize() throws LBBaseException {
        _logger.info("Intializing data manager");
        
        // Clearing first makes a repeat call rebuild from the current configuration. The selector
        // and servers monitor are not reset, so a repeat call does not create them again.
        _repositories.clear();
        _repositoryInfos.clear();
        _repositories.addAll(ServiceConfigManager.getInstance().getConfiguredRepos().keySet());
               
        Iterator<String> it = _repositories.iterator();
        while(it.hasNext()) {
            String repository = it.next();
            
            //initialize a repository info
            LBRepositoryInfo repoInfo = new LBRepositoryInfo(repository);
            
            //before the load data, try to connect to the repository
            checkRepositoryConnection(repoInfo);
            
            // Cached even when the connection check marked it unreachable, so initDataRepository
            // skips it instead of throwing.
            _repositoryInfos.put(repository, repoInfo);  
        }
        
        // now load data
        loadDataOnInit();
        
        //start monitors
        startMonitoring();
    }
    
    /**
     * Initializes a single repository. This method is called if the
     * initialize(IDfSession session) is called. 

     * @param repository
     * @throws LBBaseException
     */
    public void initRepository(String repository) throws LBBaseException {
        // Added first so later LBManager.initialize(IDfSession) calls for this repository return
        // early. It stays in the set even if loading below throws.
        _repositories.add(repository);
        
        //initialize a repository info
        LBRepositoryInfo repoInfo = new LBRepositoryInfo(repository);
        
        //before the load data, try to connect to the repository
        checkRepositoryConnection(repoInfo);
        
        // Must be in the map before initDataRepository, which throws LBException for repositories
        // not found here.
        _repositoryInfos.put(repository, repoInfo);
        
        //now load data for this one repository
        initDataRepository(repository);
        
        //Since a new repository was created here, we need fire off the monitoring.
        LBRepositoryRefresh repoRefresh = new LBRepositoryRefresh();
        // Starts this repository's refresh thread here; initialize() starts them all together in
        // startMonitoring instead.
        repoRefresh.setRepository(repository);  
        (new Thread(repoRefresh)).start();
        
        //lastly, create an instance selector if one does not exist.
        if(_selector == null) {
            // Only the first repository creates and initializes the selector; later ones reuse it.
            _selector = LBRequestManager.getInstance().getInstanceSelectorInstance();
            //allow the instance selector to perform any initialization at this time.
            _selector.init();
        }
    }
    
    /**
     * Intitialize the data for this repository. This includes
     * retrieval of CTSInstances, Profiles, and Capabilities.
     * 
     * @param repository
     * @throws LBException
     */
    public void initDataRepository(String repository) throws LBException {
        LBRepositoryInfo repoInfo = _repositoryInfos.get(repository);
        if(repoInfo == null) {
            throw new LBException("Specified repository was ot found in the cache! - " + repository);
        }
        
        // Returns without an exception, so loadDataOnInit goes on with the other repositories. The
        // servers monitor is not started from here in this case.
        if(repoInfo.isUnreachable()) {
            // the repository connection failed, will try again later
            _logger.info("As a session could not be obtained for this repository, we will skip caching profiles and cts instance info for now!.");
            return;
        }
        
        try {
            //add all the CTSInstance to cts manager
            _repoBridge.loadCTSInstances(repository, getCTSInstances(repository));
            
            // Profiles are loaded only when at least one CTS instance was found.
            if( !getCTSInstances(repository).isEmpty()) {
                //add all the profiles to pm
                _repoBridge.loadProfiles(repository, getProfilesInfo(repository));
            }
        }
        catch(Exception ex) {
            // Any failure from the bridge is wrapped. Capability loading and the monitor start are
            // then skipped for this repository.
            throw new LBException("While initilizing, we failed to load data for repository [" + repository + "]", ex);
        }
        
        //initialize the capabilities for the recently-loaded cts instances.
        initCapabilites(repoInfo);
        
        //Once we have the data, we'll split some attention to checking to
        //see if our cts instances are up and whether they've had capability changes.
        if(_instancesMonitor == null) {
            // The null check keeps later repositories from starting a second monitor thread.
            _instancesMonitor = new Thread(new LBServersMonitor());
            _instancesMonitor.start();
            _logger.debug("started ServersMonitor");
        }
    }
    
    /**
     * Load the data for the configured repositories.
     * @throws LBBaseException 
     */
    private void loadDataOnInit() throws LBBaseException {
        //load profile data for configured repositories
        Iterator<String> itRepo = _repositories.iterator();
        while(itRepo.hasNext()) {
            String repo = itRepo.next();
            // One repository's failure is logged and the loop goes on, so the others still load.
            try {
                initDataRepository(repo);
            } catch (LBException e) {
                _logger.error("An error occured while initializing repository: " + repo, e);
            }
        }
        
        //Create the instance selector
        if(_selector == null) {
            // Created even when every repository failed to load.
            _selector = LBRequestManager.getInstance().getInstanceSelectorInstance();
            //allow the instance selector to perform any initialization at this time.
            _selector.init();
        }
    }
    
    public LBRepoBridge getRepoBridge() {
        return(_repoBridge);
    }
    
    
    /**
     * Start the profile monitoring threads.
     * 
     */
    protected void startMonitoring() {
        _logger.info("About to start the monitors");
        Iterator<String> it = _repositories.iterator();
        while(it.hasNext()) {
            String repo = it.next();
            // One refresh thread per configured repository, including ones marked unreachable.
            LBRepositoryRefresh repoRefresh = new LBRepositoryRefresh();
            repoRefresh.setRepository(repo);  
            (new Thread(repoRefresh)).start();
        }
        
        // Normally already started by initDataRepository; started here when no repository got that
        // far.
        if(_instancesMonitor == null) {
            _instancesMonitor = new Thread(new LBServersMonitor());
            _instancesMonitor.start();
            _logger.debug("started ServersMonitor");
        }
    }
    
    /**
     * A method to check the status of all registered CTS Instances.
     */
    public void checkCTSInstances() {
        // Host name to status for this pass only. A host shared by several repositories is pinged
        // once. For example, host A serving two repositories gets one ping, and the second
        // repository's instance copies the result.
        HashMap<String, Integer> pinged = new HashMap<String, Integer>();
        
        Iterator<String> itRepos = _repositories.iterator();
        while(itRepos.hasNext()) {
            String repo = itRepos.next();
            ConcurrentHashMap<String, LBCTSInstanceInfo> ctsInstances = getCTSInstances(repo);
            // A repository with no instance map or an empty one is skipped with a warning.
            if(ctsInstances == null || ctsInstances.isEmpty()) {
                _logger.warn("this repository [" + repo + "] appears to have no cts instances configured!");
                continue;
            }
            
            Iterator<LBCTSInstanceInfo> it = ctsInstances.values().iterator();
            while(it.hasNext()) {
                LBCTSInstanceInfo instance = it.next();
                _logger.debug("ping CTS Instance [" + instance.getHostName() + "] for repository [" + repo + "].");
                
                if(!pinged.containsKey(instance.getHostName())) {
                    // Capabilities are fetched only for the repository where the host is first
                    // seen. Later repositories copy its status only.
                    checkCTSInstance(instance, repo);
                    pinged.put(instance.getHostName(), instance.getStatus());
                } else {
                    _logger.debug("use the CTS Instance status from previous ping");
                    instance.setStatus(pinged.get(instance.getHostName()));
                }
            }
        }
    }
    
    /**
     * Method to check the status of this repository's cts instances 
     * @param ctsInstance
     * @param repository
     */
    public void checkCTSInstance(LBCTSInstanceInfo ctsInstance, String repository) {           
        //ping instance
        LBRemoteCTS.CTSStatusResponse ctsResponse = pingCTSInstance(ctsInstance);
                
        //available -- retrieve capabilities
        if(LBConst.CTS_STATUS_OK == ctsInstance.getStatus() && ctsResponse != null)
            getCTSInstanceCapabilities(ctsInstance, repository, ctsResponse.startUp);
    }
    
    /**
     * Ping the given CTS instance and update its status (1 = available, 0 = down).
     * @param ctsInstance
     */
    private LBRemoteCTS.CTSStatusResponse pingCTSInstance(LBCTSInstanceInfo ctsInstance) {
        LBRemoteCTS.CTSStatusResponse ctsResponse = null;
        // Status changes are logged at info or error level; repeats of the same status go to
        // debug. This keeps logs short during a long outage.
        int prevStatus = ctsInstance.getStatus();
        try { 
            ctsResponse = LBRemoteCTS.pingRemoteCTSInstance(
                    ctsInstance.getHTTPRequestURL());
        } catch (Exception e) {
            // On an exception the instance is set to 0 and null is returned. The error is logged
            // only when the status changes.
            if(prevStatus != LBConst.CTS_STATUS_DOWN ) {
                _logger.error("An error has occured while trying to ping CTS instance - " + ctsInstance.getHTTPRequestURL() + ": " + e.toString());
                ctsInstance.setStatus(LBConst.CTS_STATUS_DOWN);
            }
            return(ctsResponse);
        } 
        
        String strStatus = "Unknown";
        // Available only when the response status is exactly "OK". A null response or a null
        // status counts as down.
        if(ctsResponse != null && ctsResponse.ctsStatus != null
                && ctsResponse.ctsStatus.equals("OK")) {
            ctsInstance.setStatus(LBConst.CTS_STATUS_OK);
            ctsInstance.setStartUpTime(ctsResponse.startUp);
            if(prevStatus != LBConst.CTS_STATUS_OK) {
                _logger.info("Instance: [" + ctsInstance.getHostName() + "] is available.");
            } else {
                _logger.debug("Instance: [" + ctsInstance.getHostName() + "] is available.");
            }
            return(ctsResponse);
        } else {
            // Only used in the log message; "Unknown" when there was no response.
            strStatus = (ctsResponse == null)? "Unknown": ctsResponse.ctsStatus;
            if(prevStatus != LBConst.CTS_STATUS_DOWN) {
                ctsInstance.setStatus(LBConst.CTS_STATUS_DOWN);
                //It is a down time - log it out as the status changed from ON to OFF.
                _logger.info("Ping instance: [" + ctsInstance.getHostName() + "] failed."
                + " Status is : " + strStatus);
            } else {
                _logger.debug("Ping instance: [" + ctsInstance.getHostName() + "] failed."
                        + " Status is : " + strStatus);
            }
        }
        // Returned even when down; checkCTSInstance checks the status before using it.
        return(ctsResponse);
    }
    
    /**
     * Retrieve the CTS instance capabilities
     * @param ctsInstance
     * @param repository
     */
    private void getCTSInstanceCapabilities(LBCTSInstanceInfo ctsInstance, String repository, long newCTSStartTime) {
        _logger.debug("Will try to get CTS capabilities : [" + ctsInstance.getHostName() + "]" + " for repository [" + repository + "]");
        
        // Returns early when this host's catalog is already loaded. Usually only instances never
        // loaded, or down before, fetch capabilities here.
        loadCapabilitesRepoCTS(getRepositoryInfo(repository), ctsInstance);
        
        //then we need to check the instance capabilities in case it was restarted
        long lastRecorded = ctsInstance.getInstanceStartUpTime();
        // 0 means no start-up time was recorded, so no reload happens. For example, recorded 1000
        // and a ping reporting 2000 triggers a reload of the capabilities.
        if( lastRecorded > 0 && (newCTSStartTime>lastRecorded)) {
            _logger.debug("It appears this CTS instance was restarted since the " +
            "last check. As a result we try to reload the capabilites map");
            //CTS Instance was restarted - need to re-map the capabilities
            refreshExistingCapabilities(ctsInstance, repository);
        }
    }
    
    
    /**
     * Re-map the capabilities of the given CTS Instance.
     * @param ctsInstance
     * @param repository
     */
    private void refreshExistingCapabilities(LBCTSInstanceInfo ctsInstance, String repository) {
        ArrayList capabilities = null;
        try {
            // Fetched before anything is removed, so on failure the existing capability entries
            // stay as they were.
            capabilities = LBRemoteCTS.getCTScapabilities(
                    ctsInstance.getHTTPRequestURL(), repository);
            _logger.debug(" This is the capabilities set we received " +
            "for repository: " + repository + " and instance at: " +
            ctsInstance.getHTTPRequestURL());
            //debug
            _logger.debug(capabilities);
        } catch (Exception e) {
            _logger.debug("failed to retrive CTS capabilities. we'll try again later");
            return;
        }
        
        //clear the capabilities
        //model contains: Converter to converterInstanceTable
        ConcurrentHashMap<String, HashMap<String,Boolean>> capabilitiesMap = getRepositoryInfo(repository).getCapabilites();
        // Removes this host from every capability's table before re-adding. Capabilities the
        // restarted instance no longer reports therefore do not remain.
        Iterator<HashMap<String,Boolean>> itInstances = capabilitiesMap.values().iterator();
        while(itInstances.hasNext()) {
            HashMap<String,Boolean> instances = itInstances.next();
            synchronized (instances) {
                instances.remove(ctsInstance.getHostName());
            }
        }
        
        //setup the capabilities
        Iterator itCapability = capabilities.iterator();
        // Re-added from the new list; an empty list leaves the host mapped to no capability.
        while(itCapability.hasNext()) {
            String strCapability = (String)itCapability.next();
            LBCTSInstanceInfo.addToCache(
                    strCapability, ctsInstance.getHostName(),
                    capabilitiesMap);
        }
    }
    
    /**
     * Method to check that we can connect to the specified repository
     * @param repoInfo
     */
    private void checkRepositoryConnection(LBRepositoryInfo repoInfo) {
        _logger.info("Initializing - try to connect to repository before loading data." );
        IDfSession session = null;
        try {
            // The session is only a probe; finally releases it at once.
            session = LBSessionManager.getInstance().getSession(repoInfo.getRepositoryName());
        } catch (LBException e) {
            _logger.error("failed to connect to repository [" 
                    + repoInfo.getRepositoryName() 
                    + "]. Will try again later", e);
            // Failure only marks the repository unreachable. No exception reaches the caller, so
            // initialization continues.
            repoInfo.setUnreachable(true);
            return;
        } finally {
            if(session != null) {
                LBSessionManager.getInstance().releaseSession(session);
            }
        }
    }
    
    /**
     * Get the CTS Capabilites through the RemoteCTS - perform this for each cts instance.
     * Build the capabilities map as well.
     * @param repoInfo
     * @throws LBException
     */
    private void initCapabilites(LBRepositoryInfo repoInfo) throws LBException {
        ConcurrentHashMap<String, LBCTSInstanceInfo> ctsInstances = getCTSInstances(repoInfo.getRepositoryName());
        
        Iterator<LBCTSInstanceInfo> it = ctsInstances.values().iterator();
        while(it.hasNext()) {
            LBCTSInstanceInfo instance = it.next();
            loadCapabilitesRepoCTS(repoInfo, instance);
        }
    }
    
    /**
     * Adds one instance's capabilities to the repository map at most once per host. The catalogs
     * set records which hosts are already loaded.
     */
    private void loadCapabilitesRepoCTS(LBRepositoryInfo repoInfo, LBCTSInstanceInfo instance) {
        if(repoInfo.getCatalogs().contains(instance.getHostName())) {
            _logger.debug("getCTScapabilities - catalog already present, skip for: " + instance.getHostName());
            return;
        }
        if(LBConst.CTS_STATUS_DOWN ==  instance.getStatus()) {
            //this instance might be down - we'll continue on
            //in the case that we still have another cts instance which
            //contains the capabilite.
            //If none of our cts instance is available -- we will still
            //continue on.
            //this ensures that we don't kill the load balancer at startup
            //given an outage.
            _logger.debug("initCapabilites - This instance [" + instance.getHostName() + "] is down. Will try again later.");
            return;
        }
        
        ArrayList capabilites = null;
        try {
            capabilites = LBRemoteCTS.getCTScapabilities(
                    instance.getHTTPRequestURL(), repoInfo.getRepositoryName());
            _logger.debug(" This is the capabilities set we received " +
                    "for repository: " + repoInfo.getRepositoryName() + " and instance at: " +
                    instance.getHTTPRequestURL());
            //debug
            _logger.debug(capabilites);
        } catch (Exception e) {
            // The host is not added to catalogs, so a later checkCTSInstance call tries again.
            _logger.warn("failed to retrive CTS capabilities. we'll try again later");
            return;
        }
        Iterator itCapability = capabilites.iterator();
        while(itCapability.hasNext()) {
            String strCapability = (String)itCapability.next();
            LBCTSInstanceInfo.addToCache(
                    strCapability, instance.getHostName(), repoInfo.getCapabilites());
        }
        // Marked only after every capability is cached. A failed fetch leaves the host unmarked
        // for a retry.
        repoInfo.getCatalogs().add(instance.getHostName());
    }
}

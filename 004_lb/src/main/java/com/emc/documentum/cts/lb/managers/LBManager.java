package com.emc.documentum.cts.lb.managers;

import com.documentum.cts.webservices.common.CTSStatus;
import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.cts.lb.ILoadBalancer;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.exceptions.LBBaseException;
import com.emc.documentum.cts.lb.exceptions.LBException;
import com.emc.documentum.cts.lb.exceptions.LBRequestException;

import org.apache.log4j.Logger;

/**
 * 
 * <h2> Overview </h2>
 * Provides the publicly exposed interface for clients.
 * The manager needs to be initialized, either for all configured repositories
 * or with a session to the source repository.
 * It uses the session manager and the data manager to hold the sessions
 * and the repository data.
 * 
 * <h2> Details </h2>
 * 
 * <b>LBManager.initialize():</b> 
 *       1.initializes the session manager
 *       2.initializes the data manager for all configured repositories
 * 
 * <b>LBManager.initialize(IDfSession session):</b> 
 *       initializes the session manager and the data manager for the
 *       session's repository, if it is not yet known.
 * 
 * <b>LBManager.handleRequest(RealTimeRequest theRequest)</b>  
 *       1.returns the responses of the request
 *       2.returns an error response if the request could not be handled
 * 
 * <b>LBManager.selectCTSInstance(RealTimeRequest theRequest)</b>  
 *       returns the URL of the CTS instance where the request should be sent
 *
 */
public class LBManager implements ILoadBalancer {
    
    /**
     * Created at class load. It holds the same data manager and session manager singletons every
     * other caller gets.
     */
    private static LBManager _lbManager = new LBManager();

    private LBSessionManager _lbSessionManager = null;  
    private LBDataManager _lbDataManager = null;
    
    /**
     * Set only by the full initialize(); initialize(IDfSession) never sets it.
     */
    private volatile boolean _initialized = false;
    private static Logger _logger = Logger.getLogger(LBRequestManager.class);
    
    
    /**
     * Singleton Instance
     */
    private LBManager() {
        _lbDataManager = LBDataManager.getInstance();
        _lbSessionManager = LBSessionManager.getInstance();
    }
    
    /**
     * Method to get the Singleton instance.
     * @return LBManager Instance.
     */
    public static LBManager getInstance() {
        return(_lbManager);
    }
    
    /**
     * Initializes all the configured repositories.
     * 
     * If the system is already initialized, it will be a no-op.
     * @throws LBBaseException 
     */
    public void initialize() throws LBBaseException {
       if(_initialized) return;
       // If either initialize below throws, _initialized stays false and the next call runs the
       // setup again.
       synchronized(this) {
           // Rechecked under the lock so concurrent callers run the setup only once.
           if(_initialized) return;
           
           _logger.debug("About to initialize");
           //initialize the session manager before we
           //            attempt to load data.
           _lbSessionManager.initialize();
           
           //get the list of configured sources and load the repositories
           _lbDataManager.initialize();
           
           //if all went well, we'll mark as initialized
           //if repos failed - we'll retry later..
           _initialized = true;
        }
    }
     
    /**
     * Initialize the data manager for the given repository.
     * 
     * @param session Session pointing to the repository to be initialized.
     * @throws LBBaseException 
     * 
     */
     public void initialize(IDfSession session) throws LBBaseException {
         String repository = null;
        try {
             // A null session is reported as an LBException, the same as a DfException while
             // reading the repository name.
             if(session == null) {
                 throw new LBException("Session provided for repository data intialization is null!");
             }
            
             repository = session.getDocbaseName();
        } catch(DfException dfe) {
            throw new LBException("Error initializing the repository!",dfe);
        }
       //If this repository is already initialized, it will be a no-op
      if(_lbDataManager.getRepositories().contains(repository)) return;
      
      synchronized(this) {
          // Rechecked under the lock, which is the same monitor as initialize(). Two threads with
          // sessions to one repository initialize it only once.
          if(_lbDataManager.getRepositories().contains(repository)) 
              return;
          
          _logger.debug("About to initialize repository: " + repository);
          //the data manager's repository initialization is performed
          //AFTER the session manager's initialization.
          if(_lbSessionManager.getSessionManager(repository) == null) {
              //initialize the session manager only if it has not
              //already been initialized.
              _lbSessionManager.init(session);
          }
          
         //setup this repository within the data manager
         _lbDataManager.initRepository(repository);
      }
    }
     
    /**
     * Updates the cached credentials.
     * 
     * @param session IDfSession to result with updated or
     * valid credentials.
     * @throws LBException
     */
    public void setCredentials(IDfSession session) throws LBException {
    	String repository = null;
    	// A null session is ignored. Only repositories that already have a session manager are
    	// refreshed; others are left unchanged.
    	try {
	    	if(session == null) {
	    		return;
	    	}
	    	//get the information about the repository 
	    	repository = session.getDocbaseName();
	    	//if we already have credentials.. refresh/replace them..
	    	if(_lbSessionManager.getSessionManager(repository) != null) {
	    		//refresh session manager
	    		_lbSessionManager.refresh(session);
	    	}
    	} catch(DfException dfe) {
    		throw(new LBException("Failed to reset credentials! ", dfe));
    	}
    }
    
    /**
     * Get the LBDataManager object which contains all the configured/registered
     * repositories.
     * @return LBDataManager object.
     */
    public LBDataManager getLBDataManager() {
        return(_lbDataManager);
    }
    /**
     * Test to see whether this object is initialized.
     * @return Initialization state
     */
    public boolean isInitialized() {
        // True only after the full initialize(); initializing single repositories leaves it false.
        return(_initialized);
    }
    
    /**
     * Returns the target CTS instance on which the request should be processed.
     * Can be used externally by clients to decide on which target host they should send
     * the request
     * 
     * The target CTS instance is selected through the request manager.
     * 
     * @param theRequest The user's request.
     * @return URL of the selected CTS instance, or null if none was selected.
     */
    public String selectCTSInstance(RealTimeRequest theRequest) throws LBBaseException {
        LBCTSInstanceInfo ctsInstance = LBRequestManager.getInstance().selectCTSInstance(theRequest);
        // Null when the request manager selected no instance.
        if(ctsInstance!=null) {
            return(ctsInstance.getHTTPRequestURL());
        }
        return(null);
    }
    
    /**
     * Processes user request through the load balancer.
     * 
     * We will select an appropriate CTS Instance to fulfill the request.
     * @param theRequest The user's request.
     * @return RealTimeResponse[] object.
     */
    public RealTimeResponse[] handleRequest(RealTimeRequest theRequest) {
        // Request failures come back as an error response built from the exception message instead
        // of being thrown.
        try {
            return(LBRequestManager.getInstance().handleRequest(theRequest));
        }
        catch(LBRequestException ctsex) {
            _logger.error("An error occured while handlig the request!", ctsex);
            return(LBRequestManager.getInstance().buildErrorResponse(ctsex.getMessage(),
                    CTSStatus.toString(101)));
        }
    }
}

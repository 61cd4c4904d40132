package com.emc.documentum.cts.lb.managers;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.IDfLoginInfo;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.exceptions.LBException;

import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class LBSessionManager
{
	/**
	 * Session manager hash.
	 * 
	 * A session manager is used to keep
	 * the session manager credentials to 
	 * the repository.
	 */
	private HashMap<String, IDfSessionManager> sessionManagers = new HashMap<String, IDfSessionManager>();
	
	/**
	 * Session connection retries per each repository.
	 */
	private HashMap<String, Integer> _connectionRetries = new HashMap<String, Integer>();
	
	private static LBSessionManager _instance = new LBSessionManager();
	
	private static Logger _logger = Logger.getLogger(LBSessionManager.class); 
	
	private static final String USER_NAME = "userName";
	private static final String DOMAIN = "domain";
	private static final String PASSWORD_FILE  ="passwordFile";
	private static final String MAX_RETRIES = "maxConnectionRetries";
	
	
	private LBSessionManager()
	{
	}
	
	
	public static LBSessionManager getInstance()
	{
		return _instance;
	}
	
	
	public IDfSessionManager getSessionManager(String repository)
	{
		return sessionManagers.get(repository);
	}
	
	
	
	public int getConnectionRetries(String repository)
	{
		int retries = 0;
		Integer repoRetries = _connectionRetries.get(repository);
		if (repoRetries != null) {
			retries = repoRetries.intValue();
		}
		
		return retries;
	}



	public void initialize() throws LBException
	{
		try
		{
			//initialize the session managers obtained
			//from reading the repositories credentials
			//from the properties file
			initSessionManagers();
			
		}
		catch(DfException dfe)
		{
			throw new LBException("Failed to initialize session manager" , dfe);
		}
		
	}
	



	public IDfSession getSession(String repository) throws LBException
	{
		IDfSessionManager sessmanager = sessionManagers.get(repository);
		int configRetries = getConnectionRetries(repository);
	
		if(sessmanager == null)
		{
			throw new LBException("Session Manager for this repository was not properly initialized!");
		}
		
	    //validate input
		if (repository == null)
		{
			throw new LBException ("The specified repository must no be null!");
		}
		
				
		
		IDfSession theSession = null;
		int attempts = 0;
		
		boolean tryagain = false;
		do {
			tryagain = false;
			try
			{
				theSession = sessmanager.getSession(repository);
			}
			catch(DfServiceException dfex)
			{
				if(configRetries > attempts)
				{
					attempts++;
					_logger.warn("apparently a session could not be obtained for " +
							     "repository: " + repository + "." + 
							     "Retrying #"+attempts);
					
					try
					{
						//sleep some time and retry several times
						//if the repository is offline, this is a
						//remote system hence sessions may not be 
						//created fast even though the repository is reachable.
						Thread.sleep(1000);
						tryagain = true;
					}
					catch(Exception x)
					{
					}
				}
				else
				{
					throw new LBException("Session creation failed!", dfex);
				}
				
			}
		} while (tryagain);
		
			
		
		if (theSession != null)
		{
			_logger.debug("A session was returned for repository: " + repository);
		}
		else
		{
			throw new LBException("Session not found!"); 
		}
		
		return theSession;
		
		
	}
	
	
	
	/**
	 * release a session back to its repository's session manager
	 */
	public void releaseSession(IDfSession session) {
		if (session != null) {
			String repository;
			try {
				repository = session.getDocbaseName();
				IDfSessionManager sessmanager = sessionManagers.get(repository);
				
				if(sessmanager != null)
				{
					sessmanager.release(session);
					_logger.debug("A session was released for repository: " + repository);
	
				}
			} catch (DfException dfe) {
				_logger.warn("Failed to release session");
			}
		}

	}
	
	
	
	/**
	 * Creates a session manager for the session's repository, if none exists yet,
	 * using the login identity of the given session.
	 * 
	 * @param session
	 * @throws LBException
	 */
	public void init(IDfSession session) throws LBException {
		String repository = null;
		try
		{
			//init session managers as needed

			repository = session.getDocbaseName();

			IDfSessionManager tmpdfSessionManager = session.getSessionManager();
			IDfLoginInfo tmpLoginInfo = tmpdfSessionManager.getIdentity(repository);
			
			IDfSessionManager sessManager = sessionManagers.get(repository);
			if(sessManager == null)
			{
				sessManager = DfClient.getLocalClient().newSessionManager();
				sessionManagers.put(repository,sessManager);
				sessManager.setIdentity(repository, tmpLoginInfo);

				int retries = ServiceConfigManager.getInstance().getConnectionRetries();
				_connectionRetries.put(repository, new Integer(retries));

			}
			else
			{
				_logger.warn("this repository ["+repository+"] appears to be " +
				"configured twice. Skipping ... ");
				
			}
			
			_logger.debug(" session manager initiliazed for : " + repository);
				
		}
		catch(DfException dfe)
		{
			throw new LBException(" Failed to initialize the session manager for repository: " +
						repository
						);
		}	
		
	}
	
	
	/**
	 * This is a helper method that is called to refresh the session manager
	 * 
	 * @param session
	 * @throws LBException
	 */
	public void refresh(IDfSession session) throws LBException {
		String repository = null;
		try
		{
			repository = session.getDocbaseName();

			IDfSessionManager tmpdfSessionManager = session.getSessionManager();
			IDfLoginInfo tmpLoginInfo = tmpdfSessionManager.getIdentity(repository);
			
			IDfSessionManager sessManager = sessionManagers.get(repository);
			if(sessManager != null)
			{
				if (sessManager.hasIdentity(repository))
				{
					sessManager.clearIdentity(repository);
				}

				sessManager.setIdentity(repository, tmpLoginInfo);

				_logger.debug(" done reseting credentials for : " + repository);
			}
						
		}
		catch(DfException dfe)
		{
			throw new LBException(" Failed to reset the session manager for repository: " +
						repository
						);
		}	
		
	}
	
	
	
	/**
	 * Initialize session manager to keep session
	 * credentials in memory to avoid the lookup
	 * of this information at runtime phase (each request).
	 */
	protected void initSessionManagers() throws DfException,LBException
	{
		
		sessionManagers.clear();
		_logger.info("Initializing session manager.");
		
		//read the repository property file to obtain the 
		//credentials for session creation for each repo.
		ServiceConfigManager srvConfig = ServiceConfigManager.getInstance();
		
		// init key to decrypt password files if available..
		String aekFile = srvConfig.getAekFilePathAttrib();
		
		if (aekFile != null && new File(aekFile).exists()) { 
			
			IDfClient client = DfClient.getLocalClient();
			try {
				client.initCrypto(aekFile);
			}catch (Exception e){
				_logger.warn("initCrypto failed or already initialized: " + e.toString());
			}
		} else {
			_logger.warn("AEK file for encrypted passwords is missing or was not properly configured!");
		}

		HashMap<String, Properties> reposProperties = srvConfig.getConfiguredRepos();
		
		if (reposProperties.isEmpty())
		{
			throw new LBException("There are no configured repositories!!!");
		}
		
		Set<String> repos = reposProperties.keySet();
		
		for (String repo : repos)
		{
			Properties repoCredentials = reposProperties.get(repo);
			
			String passwordFile = (String)repoCredentials.get(PASSWORD_FILE);
			String password = getPassword(passwordFile, repo);

			String uName = (String)repoCredentials.get(USER_NAME);
			String domain = (String)repoCredentials.get(DOMAIN);
			int retries = 0;
			
			try
			{
				String strRetries = (String)repoCredentials.get(MAX_RETRIES);
				retries=Integer.parseInt(strRetries);
			}
			catch(Exception x)
			{
				_logger.debug("failed to parse max_retries");
			}
			
			IDfLoginInfo loginInfo = new DfLoginInfo();
			loginInfo.setUser(uName);
			loginInfo.setPassword(password);
			if ((domain != null) && (domain.length() > 0)){
				loginInfo.setDomain(domain);
			}
			
			IDfSessionManager sessManager = sessionManagers.get(repo);
			if(sessManager == null)
			{
				sessManager = DfClient.getLocalClient().newSessionManager();
				sessionManagers.put(repo,sessManager);
				sessManager.setIdentity(repo, loginInfo);
			
				_connectionRetries.put(repo,new Integer(retries));
				
			}
			else
			{
				_logger.warn("this repository ["+repo+"] appears to be " +
				"configured twice. Skipping ... ");
				
			}
		}
		
	}


	/**
	 * Reads the password for a repository from its password file.
	 * 
	 * @return the trimmed password, or null if it could not be read
	 */
	private String getPassword(String passwordFile, String docbase) {
		String password=null;
		
		FileReader in=null;
		try
		{
			File pFile = new File(passwordFile);
			in = new FileReader(pFile);
			char[] buffer = new char[4096];
			int len = in.read(buffer);
			if (len == -1){
				_logger.error("No valid password found for passwordfile: " + passwordFile + 
						"for docbase: " + docbase);
			}
			
			password = new String(buffer, 0, len);
			password = password.trim();
		}
		catch (Exception x){
			_logger.error("No valid password found for passwordfile: " + passwordFile + 
			"for docbase: " + docbase);
		}
		finally{
			try{
				in.close();
			}
			catch (Exception x){
				_logger.error("Failed to close stream for password file");
			}
		}
		return password;
	}
	
}

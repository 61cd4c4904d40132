package com.emc.documentum.cts.lb.managers;

import com.documentum.cts.webservices.common.CTSStatus;
import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.cts.webservices.datamodel.RealTimeSourceContent;
import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.cts.common.config.ServiceConfigManager;
import com.emc.documentum.cts.lb.common.LBCTSInstanceInfo;
import com.emc.documentum.cts.lb.common.LBConst;
import com.emc.documentum.cts.lb.exceptions.LBRequestException;
import com.emc.documentum.cts.lb.exceptions.LBSelectorException;
import com.emc.documentum.cts.lb.exceptions.LBValidationException;
import com.emc.documentum.cts.lb.utils.LBRemoteCTS;
import com.emc.documentum.cts.lb.workers.IInstanceSelector;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class LBRequestManager
{
	private static Logger _logger = Logger.getLogger(LBRequestManager.class);
	private static LBRequestManager _lbrequestManager = new LBRequestManager();
	private static ThreadLocal<Integer> retries = new ThreadLocal<Integer>();
	private IInstanceSelector instanceSelector = null;
	
	private LBRequestManager()
	{
	}
	
	
	/**
	 * 
	 * @return this class instance (singleton)
	 */
	public static LBRequestManager getInstance()
	{
		return _lbrequestManager;
	}
	
	
	
	
	/**
	 * Main method 
	 * 
	 * @param theRequest request to be serviced
	 * @throws LBRequestException
	 */
	public RealTimeResponse[] handleRequest(RealTimeRequest theRequest) throws LBRequestException
	{
		
 		_logger.debug("About to handle request: " + theRequest.getProfileName() );
		LBCTSInstanceInfo theCTSInstance = null;
		boolean isFirstTry = (retries.get() == null);

		try
		{
			
			//determine CTS instance to use for this request
			theCTSInstance = selectCTSInstance(theRequest);
			
		}
		catch(LBSelectorException lbex)
		{
			throw new LBRequestException(lbex);
		}
		
		
		//validate CTS instance is not null, if not throw an exception
		if(theCTSInstance == null)
		{
			String errorMessage = "An error has occured " + 
									"or no CTS instance was found capable of executing the item !.";
			throw new LBRequestException(errorMessage);
		}
		
		_logger.info("About to send request to instance: " + theCTSInstance.getHostName() );
		
		
		//init request type
		String theRequestType = "1";


		//determine the request type to send to the CTS instance
		if ((theRequest.getSourceContent() != null) && (theRequest.getSourceContent().length > 0))
		{
			String theLocalHost = getLocalIHostName();

			if ((theLocalHost != null) && !theLocalHost.equalsIgnoreCase(theCTSInstance.getHostName()))
				theRequestType = "2";
			else
				theRequestType = "1";
		}
		else
		{
			theRequestType = "1";
		}
		
		
		RealTimeResponse[] responseV = null;
		
		try
		{
			//remember and temporarily reset the delete source flag.. 
			//so failover calls still find the source files
			boolean deleteSrcFiles = theRequest.isDeleteSourceContent();
			theRequest.setIsDeleteSourceContent(false);
			
			try
			{
				//send the request to the remote CTS 
				responseV = LBRemoteCTS.sendRequest(theRequest,theCTSInstance.getHTTPRequestURL(), theRequestType,null);
			}
			finally
			{
				//restore request's delete source files flag
				theRequest.setIsDeleteSourceContent(deleteSrcFiles);
			}

			
			if (responseV[0] == null)
				return responseV;

			//see if the request was successfully executed by the remote CTS 
			//or if something failure has occurred
			String status = responseV[0].getJobStatus();

			if(CTSStatus.toString(103).equalsIgnoreCase(status) ||
				CTSStatus.toString(101).equalsIgnoreCase(status))
			{
				_logger.info("The transformation failed: " + responseV[0].getJobErrorDetails());
				
				if (retryRequest())
				{
					//instances that are only busy (threadpool overflow) are not put in the avoid list
					if (!responseV[0].getJobErrorDetails().startsWith("RealTime threadpool overflow"))
						theRequest.addCTSToAvoidList(theCTSInstance.getHostName());
					_logger.info("Retrying with another instance for failover");
					return handleRequest(theRequest);
				}	
			}	
		}
		catch(LBRequestException lbex)
		{
			//see if the exception is related to connection failure 
			//maybe and unreachable instance ?
			if(lbex.getCause() instanceof IOException)
			{
				//if so, set status of that instance to unused
				//to avoid that another request gets there
				theCTSInstance.setStatus(LBConst.CTS_STATUS_DOWN);
				if (retryRequest())
				{
					_logger.info("Retrying with another instance for failover");
					return handleRequest(theRequest);
				}
				else //no retries left
					throw new LBRequestException("A I/O error has occured!", lbex);
			}
			else //something else went wrong best to throw exception up the chain.. 
				throw lbex;
		}
		finally
		{
			//if the request attempted to migrate the source files them
			//delete here once response has been sent
			if (theRequest.isDeleteSourceContent())
			{
				
				if ((theRequest.getSourceContent() != null) && (theRequest.getSourceContent().length > 0))
				{

					//loop thru the source content items and 
					// delete any binary files
					for( RealTimeSourceContent theSourceToSend : theRequest.getSourceContent())
					{
						if (theSourceToSend.getContentType().equalsIgnoreCase("BinaryContent"))
						{
							File theSourceFile = new File (theSourceToSend.getSourceURL().getFile());
							
							if (theSourceFile.exists())
							{
								if (!theSourceFile.delete())
								{
									_logger.warn("failed to delete a source file: " + theSourceFile.getAbsolutePath());
								}
							}
						}
					}
				}
				theRequest.setIsDeleteSourceContent(false);
			}
			if (isFirstTry)
				retries.remove();
		
		}
		
		return responseV;
		
	}

	public RealTimeResponse[] buildErrorResponse(String errorMessage, String errorcode){
		RealTimeResponse response = new RealTimeResponse();
		response.setJobStatus(errorcode);
		response.setJobErrorDetails(errorMessage);
		return new RealTimeResponse[]{response};
	}
	
	
	/**
	 * select a CTS instance to handle the request. 
	 */
	protected LBCTSInstanceInfo selectCTSInstance(RealTimeRequest theRequest) throws LBSelectorException
	{
		try
		{
			//validate the mandatory request parameters are correct and exist in repository
			validateRequest(theRequest);
		}
		catch(LBValidationException lbve)
		{
			throw new LBSelectorException("Failed to validate the request!",lbve);
		}
		
		//obtain the instance of the class used to select
		//the most appropriate instance to handle a request 
		IInstanceSelector instanceSelector = getInstanceSelectorInstance();

		//use instance selector to select instance
		return instanceSelector.selectInstance(theRequest);

		
	}
	
	/**
	 *
	 * @return a instance selector object
	 * @throws LBSelectorException
	 */
	public IInstanceSelector getInstanceSelectorInstance() throws LBSelectorException
	{

		if (instanceSelector != null) {
			return instanceSelector;
		}

		//obtain the name of the class used to select
		//the most appropriate instance to handle a request
		String theCTSSelectorClass = ServiceConfigManager.getInstance().getInstanceSelector();

		//load and instantiate the configured selector
		try
		{
			Class clazz = Class.forName(theCTSSelectorClass);

			instanceSelector = (IInstanceSelector) clazz.newInstance();

			return instanceSelector;
		}
		catch (ClassNotFoundException cnef)
		{
			_logger.error(cnef.getMessage(),cnef);
			throw new LBSelectorException(cnef);
		}
		catch (IllegalAccessException iae)
		{
			_logger.error(iae.getMessage(),iae);
			throw new LBSelectorException(iae);
		}
		catch (InstantiationException ie)
		{
			_logger.error(ie.getMessage(),ie);
			throw new LBSelectorException(ie);
		}

	}

	private boolean retryRequest(){
		int iTmpRetries;
		Integer tmpRetries = retries.get();
		if(tmpRetries == null) iTmpRetries = 0;
		else iTmpRetries = retries.get();

		retries.set(iTmpRetries+1);
		if (ServiceConfigManager.getInstance().getNoRetries() >= retries.get()){
			//not the first try, sleep for some time
			//to give a change for the others to recover
			if (retries.get() > 1){
				try{
					Thread.sleep(ServiceConfigManager.getInstance().getWaitFailover() * 1000);
				}
				catch(Exception x){
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * validates that the request has the correct repository information
	 * 
	 * @param theRequest
	 * @throws LBValidationException
	 */
	protected void validateRequest(RealTimeRequest theRequest) throws LBValidationException
	{
		
		String reqObjectId = theRequest.getSourceObjectId();
		String reqProfileId= theRequest.getProfileId();
		String reqProfileName= theRequest.getProfileName();
		String repoName 	= theRequest.getRepositoryName();
		
		String repoFromObjectID = null;
		String repoFromProfileId= null;
	  
		_logger.debug(" request object id: "      + reqObjectId);
		_logger.debug(" request profile id: "     + reqProfileId);
		_logger.debug(" request profile name: "   + reqProfileName);
		_logger.debug(" request repository: "     + repoName);
		
		try
		{
			
			IDfClient client = DfClient.getLocalClient();
			
			if( (reqProfileName ==null) || (reqProfileName.length() ==0))
			{
				throw new LBValidationException(" Profile name is empty! Make sure profile exists in the repository and profile information is added to the request.");
			}
		
			
			if( (reqObjectId !=null) && (reqObjectId.length() > 0))
			{
				//discover which repo is associated with the requested source objectId
				repoFromObjectID = client.getDocbaseNameFromId(new DfId(reqObjectId));
			}
			
			  
			if( (reqProfileId !=null) && (reqProfileId.length() > 0))
			{
				//discover which repo is associated with the requested profile id
				repoFromProfileId =client.getDocbaseNameFromId(new DfId(reqProfileId));
			}
			
			
			//assert that if the request provides sufficient information to 
			//conclude there is a mismatch with the repository names (e.g.: profile belonging to another repo)
			if( (repoFromProfileId !=null) 
					&& (repoFromObjectID !=null) 
						&& !repoFromProfileId.equalsIgnoreCase(repoFromObjectID) )
			{
				throw new LBValidationException(" Repository name is not the same for requested profile and object. "+
						 "Profile repository is ["+repoFromProfileId+"]. Object repository is ["+repoFromObjectID+"].");
				
			}
			if( (repoFromProfileId !=null) 
					&& (repoName !=null) 
						&& !repoFromProfileId.equalsIgnoreCase(repoName) )
			{
				throw new LBValidationException(" Repository name is not the same for requested profile and object. "+
						 "Profile repository is ["+repoFromProfileId+"]. Request repository is ["+repoName+"].");
				
			}
			
			if( repoName == null)
			{
				throw new LBValidationException(" Repository name property of this request is empty.");
			}
			
			//see if this repo name was mapped to some CTS instance
			//otherwise, there is no CTS instance to handle this requtest
			if (!LBDataManager.getInstance().getRepositories().contains(repoName)) {
				throw new LBValidationException(" Repository name property is not valid - '"+repoName+"'"+
						 " was not found in configured repositories.");
			}

		}
		catch(DfException dfe)
		{
			throw new LBValidationException(" DFC exception while trying to validate the request!",dfe);
		}
	}
	
	private String getLocalIHostName() {
		String hostname = null;

		try
		{
			InetAddress addr = InetAddress.getLocalHost();
			hostname = addr.getHostName();
		}
		catch (UnknownHostException e)
		{
			System.out.println("Exception during file transfer:\n" + e);
			e.printStackTrace();
		}
		return hostname;
	}

}

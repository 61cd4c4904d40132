/*
 * Implements the workflow operations as a POJO service built on the DFC start-workflow service.
 * Template listing builds a DQL query over dm_process and runs it through QueryService.
 * getProcessInfo copies a process's start configuration into a ProcessInfo: start activities,
 * packages, and, when the configuration requires them, alias and performer assignments.
 * startProcess loads a fresh configuration, writes the caller's ProcessInfo values onto it and
 * starts the workflow, so a caller can fill in the ProcessInfo returned by getProcessInfo and pass
 * it back. Both methods share one IStartWorkflow, created lazily and cached in a field of the
 * instance.
 */
package com.emc.documentum.fs.services.bpm.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.services.workflow.common.IPerformerAssignment;
import com.documentum.services.workflow.common.IWorkflowTaskAttachment;
import com.documentum.services.workflow.startworkflow.IAliasAssignment;
import com.documentum.services.workflow.startworkflow.IStartWorkflow;
import com.documentum.services.workflow.startworkflow.IStartWorkflowConfig;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentityType;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessAliasAssignmentInfo;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessPackageInfo;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessPerformerAssignmentInfo;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.bpm.BpmServiceException;
import com.emc.documentum.fs.services.core.impl.QueryService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@DfsPojoService(targetNamespace="http://bpm.services.fs.documentum.emc.com/", useDeprecatedExceptionModel=true)
public class WorkflowService {
	
	/**
	 * get the processes in the repository that can be executed within the specified 
	 * folder if provided. 
	 * @param repositoryName repository for which the processes are to be fetched
	 * @param folderPath scoping for processes. Only those processes are returned that
	 * exist within this folder if specified. If null folderPath is ignored and 
	 * all processes from the repository are returned 
	 * @param additionalAttrs comma-separated list of additional attributes. Non-null, 
	 * additionalAttrs is added to the query being executed to echo it in the 
	 * returned collection  
	 * @return a collection of processes in specified scope
	 */
	public DataPackage getProcessTemplates(String repositoryName, String folderPath, String additionalAttrs) throws BpmServiceException {
        // Any failure is wrapped in a BpmServiceException that carries the original message and
        // cause, including the IllegalArgumentException that getProcessDQL throws for a bad
        // attribute list.
        try {
        	QueryResult queryResult = new QueryService().execute(
        			new PassthroughQuery(Arrays.asList(new String[]{repositoryName}), getProcessDQL(folderPath,additionalAttrs)), 
        			null, null);
        	// A null query result yields null, not an empty package.
        	return queryResult == null ? null : queryResult.getDataPackage(); 
        }catch(Throwable t){
        	throw new BpmServiceException(t.getMessage(),t);
        }
	}

	/**
	 * get process information corresponding to the specified process
	 * @param process process represented by an ObjectIdentity
	 * @return process information corresponding to the specified process
	 */
	public ProcessInfo getProcessInfo(ObjectIdentity process) throws BpmServiceException{
		try{
			String repositoryName = process.getRepositoryName();
			// Only OBJECT_ID identities are accepted, because the value is parsed straight into a
			// DfId. This BpmServiceException is not one of the caught types, so it propagates
			// unchanged.
			if(!process.getType().equals(ObjectIdentityType.OBJECT_ID)){
				throw new BpmServiceException("Expecting process with OBJECT_ID in ObjectIdentity.");
			}
			IDfId processId =  new DfId(process.getValueAsString());
			IStartWorkflow startWFService = getStartWorkflowService();
			IStartWorkflowConfig config = startWFService.getConfig(processId, repositoryName);
			ProcessInfo info = new ProcessInfo();
			info.setRepository(repositoryName);
			info.setProcessId(new ObjectId(processId.getId()));
			info.setStartActivityIdentities(convertToObjectIdList(config.getStartActivityIds()));
			info.setStartActivityNames(convertToStringList(config.getStartActivityNames()));
			
			// Packages are always filled in. Aliases and performers are set only when the
			// configuration requires them; otherwise those fields keep whatever a new ProcessInfo
			// holds.
			retrievePackageInfo(config, info);
			retrieveAliasInfo(config, info);
			retrievePerformerInfo(config, info);
			
			return info;    	
		}catch(DfException e){
			throw new BpmServiceException(e.getMessage(),e);
		}catch (ResourceLookupException e){
			throw new BpmServiceException(e.getMessage(),e);
		}
	}

	public ObjectIdentity startProcess(ProcessInfo info) throws  BpmServiceException {
		try{
			String repositoryName = info.getRepository();
			IStartWorkflow startWFService = getStartWorkflowService();
			// The configuration is loaded fresh from the process id, so only the values that the
			// setters below copy from info reach the started workflow.
			IStartWorkflowConfig config = startWFService.getConfig(new DfId(info.getProcessId().getId()), repositoryName); 
			config.setSupervisor(info.getSupervisor());
			config.setWorkflowName(info.getProcessInstanceName());
			
			// Every set* call must run before startWorkflow, which reads the configuration as it
			// stands at that point.
			setPackageInfo(config, info);
			setAttachmentInfo(config,info);
			setAliasInfo(config, info);
			setPerformerInfo(config, info);
			
			IDfId wfId = startWFService.startWorkflow(config);
			ObjectId objectId = new ObjectId(wfId.getId());
			// The new workflow's id is returned as an identity in the same repository as the
			// process.
			return new ObjectIdentity(objectId, repositoryName);
		}catch(DfException e){
			throw new BpmServiceException(e.getMessage(),e);
		}catch(ResourceLookupException e){
			throw new BpmServiceException(e.getMessage(),e);
		}
			
	}
	
	private String getProcessDQL(String folderPath, String additionalAttrs){
		// An empty folderPath is treated like null and selects processes from the whole
		// repository. In a MessageFormat pattern '' renders as one quote, so the folder template
		// yields folder('/Templates',DESCEND) for the path /Templates.
		String templateToUse = (folderPath != null && folderPath.length()>0) ? 
				"select r_object_id, object_name {0} from dm_process where folder(''{1}'',DESCEND) and r_definition_state=2" : 
					"select r_object_id, object_name {0} from dm_process where r_definition_state=2";
		// The pattern allows only word-character names separated by commas, with an optional
		// leading comma and optional spaces. For example, "title, subject" passes, while "title;
		// x" or "a b" fail before any query is built.
		if(additionalAttrs != null && additionalAttrs.length()>0 && !additionalAttrs.matches("\\s*,?\\s*\\w+(\\s*,\\s*\\w+)*\\s*")){
			throw new IllegalArgumentException("additionalAttrs must be a comma-separated list of attribute names");
		}
        // A comma is prefixed unless one is already there, so the names follow object_name. For
        // example, "title,subject" becomes ",title,subject", giving "select r_object_id,
        // object_name ,title,subject from dm_process where r_definition_state=2".
        String attrToUse = (additionalAttrs != null && additionalAttrs.length()>0) ? (additionalAttrs.startsWith(",") ? additionalAttrs : "," + additionalAttrs) : "";
		// the folder path is placed inside a quoted DQL literal, so its quotes are doubled
		Object [] args = new Object[]{attrToUse, folderPath == null ? null : folderPath.replace("'", "''")};
		// MessageFormat does not interpret quotes inside arguments, so a path such as /O'Brien
		// reaches the query as '/O''Brien'.
		return MessageFormat.format(templateToUse, args);
	}
	
	
	private void setPerformerInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException{
		// Runs only when the configuration requires performers; in that case info must supply a
		// non-null list.
		if(config.isPerformerAssignmentRequired()){
			List<ProcessPerformerAssignmentInfo> perfList = info.getPerformerAssignments();
			for(ProcessPerformerAssignmentInfo perfInfo : perfList){
				String actName = perfInfo.getTargetActivityName();
				List<String> perfs = perfInfo.getPerformers();
				if(perfs != null){
					IDfList perfDfList = new DfList();
					for(String perf : perfs)
						perfDfList.appendString(perf);
					// Each entry is matched to the configuration's assignment by its target
					// activity name. An entry whose performer list is null leaves that activity as
					// it was loaded.
					IPerformerAssignment perfAssignment = config.getPerformerAssignmentByActivityName(actName);
					perfAssignment.assignPerformers(perfDfList);
				}
			}
		}
	}
	
	private void setAliasInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException{
		// Runs only when aliases are required. Each supplied value is matched to the
		// configuration's assignment by alias name, and a non-null alias list is needed.
		if(config.isAliasAssignmentRequired()){
			List<ProcessAliasAssignmentInfo> aliasList = info.getAliasAssignments();
			for(ProcessAliasAssignmentInfo aliasInfo : aliasList){
				String aliasName = aliasInfo.getAliasName();
				String value = aliasInfo.getAliasValue();
				IAliasAssignment aliasAssignment = config.getAliasAssignmentByAliasName(aliasName);
				aliasAssignment.setAliasValue(value);
			}
		}
	}
	
	private void setPackageInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException{
		List<ProcessPackageInfo> packageList = info.getPackages();
		// With no package list, the packages stay exactly as the configuration loaded them.
		if(packageList == null)
			return;
		for(ProcessPackageInfo pkgInfo : packageList){
			String pkgName = pkgInfo.getPackageName();
			IWorkflowTaskAttachment attachment = config.getAttachment(pkgName);
			int docCount = pkgInfo.getDocumentCount();
			IDfList docList = new DfList();
			// Document ids are read by index from 0 to docCount-1 and passed to the package in one
			// addDocuments call. Notes are added afterwards in index order, each with its own
			// persistence flag.
			for(int i=0; i< docCount;i++){
				ObjectId docId = pkgInfo.getDocumentId(i);
				docList.appendId(new DfId(docId.getId()));
			}
			
			attachment.addDocuments(docList);
			int noteCount = pkgInfo.getNoteCount();
			for(int i=0; i < noteCount; i++){
				boolean persistent = pkgInfo.getNotePersistence(i);
				String noteText = pkgInfo.getNoteText(i);
				attachment.addNote(noteText, persistent);
			}
		}
	}
	
	private void setAttachmentInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException{
		int count = info.getWorkflowAttachmentCount();
		// Each workflow attachment is added with its type and id, taken from the same index.
		for(int i=0; i<count; i++){
			ObjectId id = info.getWorkflowAttachmentId(i);
			String type = info.getWorkflowAttachmentType(i);
			config.addWorkflowAttachment(type, new DfId(id.getId()));
		}
	}
	private void retrieveAliasInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException, BpmServiceException{
		// Builds a fresh list from the required alias assignments. When none are required, info's
		// alias list is left untouched.
		if(config.isAliasAssignmentRequired()){
			List<ProcessAliasAssignmentInfo> aliasInfoList = new ArrayList<ProcessAliasAssignmentInfo>();
			IDfEnumeration aliasEnum = config.getRequiredAliasAssignments();
			while(aliasEnum.hasMoreElements()){
				IAliasAssignment aliasAssign = (IAliasAssignment)aliasEnum.nextElement();
				ProcessAliasAssignmentInfo aliasInfo = new ProcessAliasAssignmentInfo();
				aliasInfo.setAliasCategory(aliasAssign.getAliasCategory());
				aliasInfo.setAliasDescription(aliasAssign.getAliasDescription());
				aliasInfo.setAliasName(aliasAssign.getAliasName());
				aliasInfo.setAliasValue(aliasAssign.getAliasValue());
				aliasInfo.setUsedInActivityNames(convertToStringList(aliasAssign.getWhereUsedActivityNames()));
				aliasInfoList.add(aliasInfo);
			}
			info.setAliasAssignments(aliasInfoList);
		}
	}
	private void retrievePackageInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException, BpmServiceException{
		// Every element of the attachment list is expected to be an IWorkflowTaskAttachment, and
		// one ProcessPackageInfo is produced for each, in the same order.
		IDfList attachmentList = config.getAttachments();
		int pkgCount = attachmentList.getCount();
		ArrayList<ProcessPackageInfo> pkgInfoList = new ArrayList<ProcessPackageInfo>(pkgCount);
		for (int i=0; i<pkgCount; i++){
			IWorkflowTaskAttachment attachment = (IWorkflowTaskAttachment)attachmentList.get(i);
			ProcessPackageInfo pkgInfo = new ProcessPackageInfo();
			pkgInfo.setPackageName(attachment.getPackageName());
			pkgInfo.setIsOptional(attachment.isOptional());
			pkgInfo.setIsVisible(attachment.isVisible());
			pkgInfo.setRequiredLabels(convertToStringList(attachment.getRequiredLabel()));
			pkgInfo.setRequiredType(attachment.getRequiredType());
			// Form template details are copied only when a template is defined; the DFC id is
			// carried over through its string form.
			if(attachment.isFormTemplateDefined()){
				pkgInfo.setFormTemplateInfo(new ObjectId(attachment.getFormTemplateId().toString()),
                attachment.getFormTemplateName(), attachment.isFormForProperties());
			}
			pkgInfoList.add(pkgInfo);
		}
		info.setPackages(pkgInfoList);
	}
	
	private void retrievePerformerInfo(IStartWorkflowConfig config, ProcessInfo info) throws DfException, BpmServiceException{
		// Builds a fresh list from the required performer assignments. When none are required,
		// info's performer list is left untouched.
		if(config.isPerformerAssignmentRequired()){
			List<ProcessPerformerAssignmentInfo> perfInfoList = new ArrayList<ProcessPerformerAssignmentInfo>();
			IDfEnumeration perfEnum = config.getRequiredPerformerAssignments();
			while(perfEnum.hasMoreElements()){
				IPerformerAssignment perfAssign = (IPerformerAssignment)perfEnum.nextElement();
				ProcessPerformerAssignmentInfo perfInfo = new ProcessPerformerAssignmentInfo();
				perfInfo.setIsMultiplePerformersAllowed(perfAssign.canAssignMultiplePerformers());
				perfInfo.setCategory(perfAssign.getPerformerCategory());
				perfInfo.setSelectFromGroups(convertToStringList(perfAssign.getPerformerGroups()));
				perfInfo.setPerformerType(perfAssign.getPerformerType());
				perfInfo.setTargetActivityIndex(perfAssign.getTargetActivityIndex());
				perfInfo.setTargetActivityName(perfAssign.getTargetActivityName());
				perfInfoList.add(perfInfo);
			}
			info.setPerformerAssignments(perfInfoList);
		}
	}
	/**
	 * A null list maps to null rather than to an empty list. Each id is copied through its string
	 * form, and any DfException is wrapped in a BpmServiceException.
	 */
	private List<ObjectId> convertToObjectIdList(IDfList list) throws BpmServiceException{
		if(list == null)
			return null;
		int count = list.getCount();
		List<ObjectId> rv = new ArrayList<ObjectId>(count);
		try{
			for(int i=0; i<count; i++){
				rv.add(new ObjectId(list.getId(i).getId()));
			}
			return rv;
		}catch(DfException e){
			throw new BpmServiceException(e.getMessage(),e);
		}
		
	}
	/**
	 * A null list maps to null rather than to an empty list. Strings are copied in index order,
	 * and any DfException is wrapped in a BpmServiceException.
	 */
	private List<String> convertToStringList(IDfList list) throws BpmServiceException{
		if(list == null)
			return null;
		int count = list.getCount();
		List<String> rv = new ArrayList<String>(count);
		try{
			for(int i=0; i<count; i++){
				rv.add(list.getString(i));
			}
			return rv;
		}catch(DfException e){
			throw new BpmServiceException(e.getMessage(),e);
		}
		
	}
	private IStartWorkflow getStartWorkflowService() throws BpmServiceException, ResourceLookupException{
		// The service is created on first use and then reused by every later call on the same
		// instance.
		if(m_startWFService == null){
	        try{
				m_startWFService = (IStartWorkflow) DfClient.getLocalClient().newService(
				                IStartWorkflow.class.getName(), DfcSessionManager.getSessionManager());
	        }catch(DfException e){
	        	// A failed lookup is reported with this message key, and the DfException is kept
	        	// as the cause.
	        	throw new BpmServiceException("E_WORKFLOW_BOF_NOT_FOUND_ERROR", e);
	        }
		}
			return m_startWFService;
	}
	/**
	 * Stays null until the first getStartWorkflowService call succeeds.
	 */
	private IStartWorkflow m_startWFService = null;
}

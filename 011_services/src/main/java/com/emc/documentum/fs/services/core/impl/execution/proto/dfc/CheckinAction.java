/*
 * Checks in a checked-out repository object through the DFC checkin operation and returns the
 * resulting version as a DataObject. The constructor turns the version strategy, lock flag, labels
 * and operation options into fields that are read later. execute opens the session, loads the
 * object, requires it to be checked out, delegates to checkinContentful, logs a success or failure
 * event and always releases the session. checkinContentful takes the first set content (or a UCF
 * stub), builds a single-item checkin package from the fields, and runs either the UCF path
 * through a package processor or the plain path. Any remaining contents are then added to the new
 * version.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfList;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.contentpackage.IDfCheckinPackage;
import com.documentum.operations.contentpackage.IDfCheckinPackageItem;
import com.documentum.operations.contentpackage.IDfClientServerFile;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.content.UcfPackageInfo;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkRuntimeException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.services.core.ContentHandlingException;
import com.emc.documentum.fs.services.core.impl.execution.AcsTransferPreferencesBuilder;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.ContentUtil;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.InboundPackageItemAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.PersistentObjectAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CheckinAction implements IServiceAction<DataObject,DataObject,DfcOperationException> {
    private static final IDfsLogger LOG = DfsLogger.getLogger(CheckinAction.class);
    private OperationOptions m_options;
    /**
     * Mac resource fork option read from the options once; it is passed both to the checkin
     * package and to ContentUtil.addContents for the extra contents.
     */
    private int m_forkOption; 
	/**
	 * One static client shared by every instance, used to create checkin operations and content
	 * package factories.
	 */
	private static final DfClientX CLIENT_X = new DfClientX();
	
	/**
	 * Caller-supplied symbolic labels; may be null, which setLabels treats as no labels.
	 */
	private List<String> m_versionLabel;
	/**
	 * DFC policy code produced by setCheckinVersionPolicy; with no matching strategy it stays at
	 * its default of 0.
	 */
	private int m_checkinVersionPolicy;
	private boolean m_retainLock;
	/**
	 * The constructor always overwrites this initial value from the checkin profile's delete hint,
	 * and m_makeCurrent below is overwritten the same way.
	 */
	private boolean m_keepLocalFile = false;
	private boolean m_makeCurrent = true;
	private boolean m_checkinOnlyVDMRoot;
	/**
	 * A boxed Boolean so that null can mean "not yet computed"; isUCFMode fills it on first use.
	 */
	private Boolean m_ucfMode;

	/**
	 * The options and their checkin profile must be non-null, because the setters below
	 * dereference them at once.
	 */
	public CheckinAction(VersionStrategy versionStrategy, boolean retainLock, List<String> symbolicLabels, OperationOptions options) {
        m_options = options;
	    
		// A null strategy falls back to IMPLIED, which maps to policy 1, the same code as
		// NEXT_MINOR.
		if (versionStrategy != null)
			setCheckinVersionPolicy(versionStrategy);
		else 
			setCheckinVersionPolicy(VersionStrategy.IMPLIED);
		setRetainLock(retainLock);
		setVersionLabel(symbolicLabels);
		setMakeCurrent(options);
		setKeepLocalFile(options);
		setCheckinOnlyVDMRoot(options);
		setForkOption(options);
        
	}

	public DataObject execute(DataObject data) throws DfcOperationException {

        long startTime = System.currentTimeMillis();
        if (LOG.isDebugEnabled()) {
        	LOG.debug("process: started");
        }

        // The session is obtained before the try block so that the finally block can release it on
        // every exit path.
        IDfSession session = GetIdUtil.getSession(data);						
        try {
            ContentUtil.validateContents(data.getContents());
            IDfSysObject sysObject = (IDfSysObject)GetIdUtil.getPersistentObject(data.getIdentity(), session);

            // A not-checked-out object is logged and rejected with
            // E_SYS_OBJECT_MUST_BE_CHECKEDOUT; the catch blocks below do not catch that exception
            // type, so it propagates as-is after the session is released.
            if (!sysObject.isCheckedOut()) {
                DfcOperationException dfe = new DfcOperationException("E_SYS_OBJECT_MUST_BE_CHECKEDOUT", data.getIdentity());
                DfsEventLogger.logErrorEvent("CheckinAction", DfsUtil.getEventData(EventData.State.FAIL, dfe.getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
                throw dfe;
            }

            DataObject dataObject = checkinContentful(data, sysObject, session);
            DfsEventLogger.logDebugEvent("CheckinAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(dataObject), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
            return dataObject;
        }
        catch (ResourceLookupException e) {
            DfsEventLogger.logErrorEvent("CheckinAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_CHECKIN_ACTION_FAILED", e, new Object[]{data.getIdentity()});
        }
        catch (DfException ex) {
            DfsEventLogger.logErrorEvent("CheckinAction", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_CHECKIN_ACTION_FAILED", ex, new Object[]{data.getIdentity()});
		}
        finally {
            GetIdUtil.releaseSession(session);
        }
	}

	/**
	 * In UCF mode this returns a UcfContent with page number -1 and the object's current content
	 * type. The -1 makes createCheckinPackageItem skip the file and page number and set only the
	 * format. Outside UCF mode it returns null, so no format is set at all.
	 */
	private Content createContentStub(IDfSysObject sysObject) throws ResourceLookupException, DfException {
		if (isUCFMode()) {
			return new UcfContent(null, UcfSessionManager.getInstance().getCurrentActivityInfo(), sysObject.getContentType(), -1, null, null);
		}
		return null;
	}

	/**
	 * The transfer mode is computed once per instance and reused on later calls.
	 */
	private boolean isUCFMode()
	{
		if (m_ucfMode == null) {
			m_ucfMode = ContentTransferModeUtil.isUcfTransfer(m_options);	
		}
		return m_ucfMode;
	}

	private DataObject checkinContentful(DataObject data, IDfSysObject sysObject, IDfSession session) throws DfException, ResourceLookupException, DfcOperationException {
		// The contents are copied so that removing the first content later leaves the caller's
		// list unchanged.
		List<Content> copyContents = new ArrayList<>(data.getContents());

		Content firstContent = ContentUtil.getFirstSetContent(data.getContents());

		// When no content is set, a stub is used; in non-UCF mode this is still null.
		if (firstContent == null) {
			firstContent = createContentStub(sysObject);
		}
		
		// Set up the operation and package
		IDfCheckinOperation checkinOperation = CLIENT_X.getCheckinOperation();
		// Transfer preferences are attached before the package is built or added to the operation.
		checkinOperation.setAcsTransferPreferences(AcsTransferPreferencesBuilder.constructPreferences());

		IDfCheckinPackage checkinPackage = createCheckinPackageItem(sysObject, data, firstContent);
		checkinPackage.setMacResourceForkOption(getForkOption());
		checkinOperation.setSession(session);
		checkinOperation.setKeepLocalFile(ContentUtil.shouldKeepFile(isKeepLocalFile()));

		IDfPersistentObject result;
        if (LOG.isDebugEnabled()) {
			LOG.debug(new StringBuilder("process: firstContent->").append(firstContent).toString());
		}
		// The UCF path runs only when the chosen content can be read as UcfPackageInfo; a null or
		// stream-based first content takes the plain path.
		if (firstContent != null && firstContent.canGetAsUcfPackageInfo()) {
			// execute checkin operation with UCF enabled.
			result = ucfCheckin(firstContent, checkinOperation, checkinPackage);
		}
		else {
			// Registry updates are disabled only on the plain path; on the UCF path the package
			// processor receives the operation instead.
			checkinOperation.disableRegistryUpdates(true);
			checkinOperation.add(checkinPackage);

			// execute checkin operation
			result = ActionsFacade.execute(checkinOperation);
		}

		//add content back if there are multiple content items
		copyContents.remove(firstContent);
		// The checkin result is cast to IDfSysObject, and the remaining contents are attached to
		// the new version using the same fork option and lock setting.
		ContentUtil.addContents(copyContents, (IDfSysObject) result, getForkOption(), isRetainLock());

		//create DocAPI DataObject (data)
		return new DataObjectAdapter(data.getIdentity().getRepositoryName(), result);
	}

	/**
	 * The order preProcess, add, execute, postProcess is kept, so the processor prepares the
	 * package before the operation sees it. DFC errors become FAILED_TO_ADD_OBJECTS_TO_OPERATION,
	 * and framework runtime errors become E_UCF_PROCESSING_FAILED content exceptions.
	 */
	private IDfPersistentObject ucfCheckin(Content firstContent, IDfCheckinOperation checkinOperation, IDfCheckinPackage checkinPackage) throws ResourceLookupException, DfcOperationException {
		IUcfPackageProcessor packageProcessor = UcfPackageProcessorFactory.getInstance(firstContent)
      			.newCheckinPackageProcessor(firstContent, checkinOperation, checkinPackage);

		try {
			packageProcessor.preProcess();
			checkinOperation.add(checkinPackage);
			IDfPersistentObject result = ActionsFacade.execute(checkinOperation);
			packageProcessor.postProcess();
			return result;
		} catch (DfException e) {
			throw new DfcOperationException("FAILED_TO_ADD_OBJECTS_TO_OPERATION", e, new Object[0]); 
		} catch (ServiceFrameworkRuntimeException e) {
			throw new ContentHandlingException("E_UCF_PROCESSING_FAILED", e);
		}

	}

	/**
	 * Builds a new package containing exactly one item and configures that item from the action's
	 * fields. A content with page number 2, for example, sets the file, page 2 and the format; a
	 * page number of -1 sets only the format.
	 */
	private IDfCheckinPackage createCheckinPackageItem(IDfSysObject sysObject, DataObject data,
			                                            Content content) throws DfcOperationException, DfException {

        IDfContentPackageFactory packageFactory = CLIENT_X.getContentPackageFactory();
        IDfCheckinPackage checkinPackage =  packageFactory.newCheckinPackage();
        
        // Get the package item from the sys object
        IDfCheckinPackageItem item = setItem(sysObject, checkinPackage);

		if(null != content){
			// If we have a page number >= 0 then we set the content to the item
			if(content.getPageNumber() >= 0) {
				IDfClientServerFile csfile = setContent(content, packageFactory);
				
				// Sets content and pagenumber to the item
				item.setFile(csfile);
				item.setContentPageNumber(content.getPageNumber());
			}
			item.setFormat(content.getFormat());
		}
		
		//setting item properties
		item.setCheckinVersionPolicy(getCheckinVersionPolicy());
		item.setRetainLock(isRetainLock());
		item.setKeepLocalFile(ContentUtil.shouldKeepFile(isKeepLocalFile()));
		item.setVersionLabels(setLabels());
		// Requires the options to carry a content transfer profile; OLE link processing follows
		// its flag.
		item.setProcessOLELinks(m_options.getContentTransferProfile().isProcessOLELinks());
		String applicationName = m_options.getContentTransferProfile().getXMLApplicationName();
        // A null or empty XML application name is skipped, so the item keeps whatever default it
        // has.
        if (StringUtils.isNotEmpty(applicationName)) {
            item.setXMLApplicationName(applicationName);
        }
		
		//execute the new rule attribute mapping to the package item if defined
		new PersistentObjectAdapter(data, new InboundPackageItemAdapter(item), sysObject);	

		return checkinPackage;
    }

	/**
	 * The returned file is marked as not a directory. It points at either a client-side file (UCF)
	 * or a server-side file.
	 */
	private IDfClientServerFile setContent(Content content,
			                               IDfContentPackageFactory packageFactory) 
	      throws ContentHandlingException {

		IDfClientServerFile csfile = packageFactory.newClientServerFile();
		// Always set this to FALSE
		csfile.setIsDirectory(false);

		if(content.canGetAsUcfPackageInfo())
		{
			// if the content is streamed over UCF, then the IDfClientServerFile's
			// client file is populated
			UcfPackageInfo ucfPackageInfo = content.getAsUcfPackageInfo();
			// For UCF, only the client path from the package info is recorded; the file itself is
			// transferred by the UCF processor.
			csfile.setClientFile(packageFactory.newClientFile(ucfPackageInfo.getFilePath()));

		}
		else
		{
			// Other content is first written out to a server file path by the content factory.
			String path = ContentFactory.getInstance().toFileAndCleanup(content);

			if (LOG.isDebugEnabled()) {
				LOG.debug(
						new StringBuilder("createCheckinPackageItem: server path->").append(path)
								.toString()
				);
			}
			csfile.setServerFile(packageFactory.newServerFile(path));

            // A path that does not exist after conversion is reported as E_CONTENT_DOES_NOT_EXIST
            // rather than left for the checkin to fail on.
            if (!csfile.getServerFile().exists()) {             
                throw new ContentHandlingException("E_CONTENT_DOES_NOT_EXIST", path);     
            }
		}
		return csfile;
	}		

	/**
	 * A virtual document is added as a whole using its resolution label, unless the checkin
	 * profile asks for the root only, in which case it is added by its object id like any other
	 * object.
	 */
	private IDfCheckinPackageItem setItem(IDfSysObject sysObject, IDfCheckinPackage checkinPackage) throws DfException {
		IDfCheckinPackageItem item; 
		if(sysObject.isVirtualDocument() && !m_checkinOnlyVDMRoot)	{
			IDfVirtualDocument virtualDocument = sysObject.asVirtualDocument(sysObject.getResolutionLabel(), false);
			item =  (IDfCheckinPackageItem) checkinPackage.add(virtualDocument);
		}
		else {
			// add the object by its id
			item = checkinPackage.add(sysObject.getObjectId());
		}
		return item;
	}

	/**
	 * Caller labels are appended in their given order, followed by CURRENT when make-current is
	 * set; for example ["approved"] with make-current gives ["approved", "CURRENT"].
	 */
	private IDfList setLabels() throws DfException  {
		List<String> strLabels =  getVersionLabel();
		IDfList labels = new DfList();
		if (strLabels != null){
			for (String st : strLabels){
			labels.appendString(st);
		}
	}
	if(isMakeCurrent()) {
			labels.appendString("CURRENT");
		}
		return labels;
	}
		
    //DFC checkin version policy derived from the VersionStrategy
    //(NEXT_MAJOR => 0, IMPLIED and NEXT_MINOR => 1, SAME_VERSION => 2, BRANCH_VERSION => 3)
	private int getCheckinVersionPolicy() {
		return m_checkinVersionPolicy;
	}

	/**
	 * NEXT_MAJOR maps to 0, IMPLIED and NEXT_MINOR to 1, SAME_VERSION to 2 and BRANCH_VERSION to
	 * 3; any other value leaves the field unchanged.
	 */
	private void setCheckinVersionPolicy(VersionStrategy versionStrategy) {
		switch(versionStrategy)
		{
		case IMPLIED:
		case NEXT_MINOR:	m_checkinVersionPolicy = 1;	break;
		case NEXT_MAJOR:	m_checkinVersionPolicy = 0;	break;
		case SAME_VERSION:	m_checkinVersionPolicy = 2;	break;
		case BRANCH_VERSION:m_checkinVersionPolicy = 3;	break;
		default: break;
		}
	}
	
	private boolean isKeepLocalFile() { return m_keepLocalFile; }
	/**
	 * The local file is kept exactly when the profile does not hint that it should be deleted.
	 */
	private void setKeepLocalFile(OperationOptions operationOptions) { m_keepLocalFile = !operationOptions.getCheckinProfile().isDeleteLocalFileHint(); }

	private boolean isMakeCurrent() { return m_makeCurrent; }
	private void setMakeCurrent(OperationOptions operationOptions) { m_makeCurrent = operationOptions.getCheckinProfile().isMakeCurrent(); }

	private boolean isRetainLock() { return m_retainLock; }
	private void setRetainLock(boolean retainLock) { m_retainLock = retainLock; }

	private List<String> getVersionLabel() { return m_versionLabel; }
	private void setVersionLabel(List<String> versionLabel) { m_versionLabel = versionLabel; }

	private void setCheckinOnlyVDMRoot(OperationOptions options) {
		m_checkinOnlyVDMRoot = options.getCheckinProfile().isCheckinOnlyVDMRoot();
	}

    private void setForkOption(OperationOptions options) {
        // The option is resolved once here, so later calls to getForkOption return the same value.
        m_forkOption = OperationOptionsUtil.retrieveMacResourceForkOption(options);
    }

	private int getForkOption() {
		return m_forkOption;
	}
}

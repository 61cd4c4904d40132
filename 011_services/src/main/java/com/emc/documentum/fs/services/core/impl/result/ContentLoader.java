/*
 * Exports the stored content of repository objects through DFC export packages and attaches the
 * resulting content descriptions to service data objects, or loads external search-result content
 * through a data handler. loadContents builds a per-call ExportContext, processContents fills one
 * primary export package and a growing list of secondary packages from the candidate metadata and
 * runs the primary export before the secondary ones, and putContents then turns each exported item
 * into UCF, URL or file content according to the transfer mode and the URL return policy. Primary
 * contents of checked-out objects skip export and are built from a runtime property holding a URL
 * and a path. The service context is read from thread-local storage when the loader is
 * constructed, so it is the context of the constructing thread.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.acs.IDfAcsRequest;
import com.documentum.fc.client.search.IDfModifiableResultEntry;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryManager;
import com.documentum.fc.client.search.IDfResultObjectManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.common.DfDocbaseConstants;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.contentpackage.IDfClientServerFile;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfExportPackageItem;
import com.documentum.operations.contentpackage.IDfServerFile;
import com.documentum.operations.contentpackage.impl.DfContentPackageFactory;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.DataHandlerContent;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.content.RenditionType;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentRegistryOption;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ResultDataMode;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.profiles.UrlReturnPolicy;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.FileRegistry;
import com.emc.documentum.fs.rt.impl.HostType;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.services.core.ContentHandlingException;
import com.emc.documentum.fs.services.core.impl.execution.AcsTransferPreferencesBuilder;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.ContentMetaData;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.ContentUtil;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.ResultEntryAdapterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import org.apache.commons.lang3.StringUtils;

class ContentLoader implements IContentLoader {

    /**
     * Captured once, at construction, from the thread-local storage; every later call uses this
     * context even if it runs on another thread.
     */
    private ServiceContextAdapter m_context = ((ServiceContextAdapter)ThreadLocalContextStorage.get());
    private IUcfSessionManager m_ucfSessionManager = UcfSessionManager.getInstance();
    private IContentOnExceptionPolicy policy;
    private IDfClientX m_clientx = new DfClientX();
    /**
     * Shared by processContents and getProperPackage to create both the primary and the secondary
     * export packages.
     */
    private IDfContentPackageFactory m_packageFactory = m_clientx.getContentPackageFactory();
    private static final IDfsLogger LOG = DfsLogger.getLogger(ContentLoader.class);

    public ContentLoader(IContentOnExceptionPolicy policy) {
        this.policy = policy;
    }

    /**
     * Export must finish before putContents runs, because putContents reads the export items that
     * updatePackage stored on each ContentMetaData; results for a key are added to the data
     * objects stored under the same key in objects.
     */
    @Override
    public void loadContents(String docbase, Map<String, List<DataObject>> objects,
                                                       Map<String, List<ContentMetaData>> candidates, OperationOptions options)
            throws DfcOperationException {
        ExportContext exportContext = new ExportContext();
        // UCF mode needs both a remote invocation and a UCF transfer setting in the context;
        // otherwise content comes back as URL or file content.
        exportContext.isUcfTransfer = m_context.isRemoteInvocation() && ContentTransferModeUtil.isUcfTransfer(m_context);
        exportContext.docbase = docbase;
        exportContext.isGetOnlyVdmRoot = isGetOnlyVDMRoot(options);
        exportContext.macResourceForkOption = OperationOptionsUtil.retrieveMacResourceForkOption(options);
        try {
            processContents(candidates, exportContext);
        } catch (ResourceLookupException e) {
            throw new DfcOperationException("E_FAILED_TO_LOAD_CONTENTS", e);
        } catch (DfException e) {
            throw new DfcOperationException("E_FAILED_TO_LOAD_CONTENTS", e);
        }
        for (Map.Entry<String, List<ContentMetaData>> entry : candidates.entrySet()) {
            putContents(objects.get(entry.getKey()), entry.getValue(), exportContext.isUcfTransfer);
        }
    }

    /**
     * Each primary content of every candidate list goes into the single primary package; the n-th
     * secondary content of a list goes into packs[n]. For example, list A with a primary, r1 and
     * r2 and list B with s1 puts A's primary in the primary package, r1 and s1 in packs[0] and r2
     * in packs[1]. Splitting this way keeps the secondary contents of one list out of a shared
     * package, where createItem would merge items with the same object ID. The session is released
     * in the finally block even when an export fails.
     */
    private void processContents(Map<String, List<ContentMetaData>> candidates, ExportContext exportContext)
                                            throws DfcOperationException, ResourceLookupException, DfException {
        IDfSession globalSession = GetIdUtil.getSession(exportContext.docbase);
        try {
            IDfExportPackage primaryPackage = m_packageFactory.newExportPackage();
            List<IDfExportPackage> packs = new ArrayList<IDfExportPackage>(); // list of packages for secondary contents
            for (Map.Entry<String, List<ContentMetaData>> entry : candidates.entrySet()) {
                // Reset for each candidate list, so every list starts again at packs[0].
                int contentNumber = 0;
                for (ContentMetaData data : entry.getValue()) {
                    boolean isPrimary = ContentUtil.isPrimaryContent(data.getRenditionType(), data.getPageNumber());
                    IDfExportPackage properPack = getProperPackage(isPrimary, contentNumber, primaryPackage, packs);
                    if (!isPrimary) {
                        contentNumber++; // each secondary content goes to the next package
                    }
                    updatePackage(globalSession, data, properPack, exportContext);
                }
            }
            // primary package is exported first, secondary packages afterwards
            executeOperation(globalSession, primaryPackage, exportContext, true);
            for (IDfExportPackage pack : packs) {
                executeOperation(globalSession, pack, exportContext, false);
            }
        } finally {
            GetIdUtil.releaseSession(globalSession);
        }
    }

    /**
     * packs grows lazily: contentNumber only ever rises by one per secondary content, so at most
     * one package is missing at any time. For example, with packs holding one package and
     * contentNumber 1, a new package is added and packs.get(1) returns it.
     */
    private IDfExportPackage getProperPackage(boolean primary, int contentNumber, IDfExportPackage primaryPackage,
                       List<IDfExportPackage> packs) {
        if (primary)
            return primaryPackage;
        else if (packs.size() <= contentNumber) {
            // no package for this content number yet,
            // otherwise suitable package is already present in packs
            packs.add(m_packageFactory.newExportPackage());

        }

        return packs.get(contentNumber);
    }

    /**
     * Stores on data either a finished Content (checked-out primary content) or an export package
     * item for putContents to convert after the export runs; in UCF mode it stores both, the
     * UcfContent still lacking its local path.
     */
    private void updatePackage(IDfSession globalSession, ContentMetaData data, IDfExportPackage iPackage, ExportContext exportContext)
                                 throws DfcOperationException, DfException, ResourceLookupException {
        if(LOG.isDebugEnabled()){
            LOG.debug(new StringBuilder("loadPageContent: ContentMetaData->").append(data).toString());
            LOG.debug(new StringBuilder("loadPageContent: isGetOnlyVDMRoot->").append(exportContext.isGetOnlyVdmRoot).toString());
            LOG.debug(new StringBuilder("loadPageContent: isUcfTransfer->").append(exportContext.isUcfTransfer).toString());
        }
        // The checkout runtime property is keyed by "CHECKOUT" plus the parent object ID; its
        // values hold a URL at index 0 and a file path at index 1, as read by
        // manageCheckedoutContents.
        StringArrayProperty checkoutProperty =
                (StringArrayProperty) m_context.getRuntimeProperty(new StringBuilder("CHECKOUT").append(data.getParentId()).toString());
        if(checkoutProperty != null && ContentUtil.isPrimaryContent(data.getRenditionType(), data.getPageNumber())){
            manageCheckedoutContents(exportContext.isUcfTransfer, data, checkoutProperty);
        } else {
            if(exportContext.isUcfTransfer){
                prepareUcfContent(data);
            }
            // The parent object is fetched through the shared session so the export item can be
            // built from it; identical objects within one package are reused by createItem.
            IDfSysObject sysObject = (IDfSysObject) globalSession.getObject(new DfId(data.getParentId()));
            IDfExportPackageItem item = createItem(sysObject, data, iPackage, exportContext.isGetOnlyVdmRoot);
            if (LOG.isDebugEnabled()) {
                debugClientServerFile(item);
            }
            data.setItem(item);
        }
    }
    /**
     * Picks one of three cases per content: UCF content gets its local path from the exported
     * item's client file; content with no item (a checked-out primary) is added as built;
     * otherwise the server file becomes URL or file content through applyUrlReturnPolicy. A
     * content with neither item nor content adds nothing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
	private void putContents(List<DataObject> objects, List<ContentMetaData> datas, boolean isUcftransfer) throws ContentHandlingException {
        for (ContentMetaData data : datas) {
            Content content = data.getContent();
            IDfExportPackageItem item = (IDfExportPackageItem) data.getItem();
            if (isUcftransfer && content != null && item != null && item.getFile() != null) {
                ((UcfContent) content).setLocalFilePath(item.getFile().getClientFile().getFullPath());
                addContent(objects, content);
            } else if (content != null && item == null){
                addContent(objects, content);
            } else if (item != null && item.getFile() != null) {
                IDfServerFile iDfServerFile = item.getFile().getServerFile();
                String fileUrl = null;
                String filePath = iDfServerFile != null ? iDfServerFile.getFullPath() : null;
                // When the server file is remote and has at least one ACS location, only the first
                // location is turned into a URL; otherwise the local server path is used.
                if(iDfServerFile.isServerFileRemote() && iDfServerFile.getRemoteLocations().hasMoreElements()){
                    fileUrl = ((IDfAcsRequest) iDfServerFile.getRemoteLocations().nextElement()).makeURL();
                } else {
                    filePath = item.getFile().getServerFile() != null
                                            ? item.getFile().getServerFile().getFullPath() : null;
                }
                addContent(objects, applyUrlReturnPolicy(fileUrl, filePath, data));
                if (LOG.isDebugEnabled()) {
                    LOG.debug(String.format("Server file %s is created on server.", filePath));
                }
            }
        }
    }

    /**
     * The same Content instance is added to every data object in the list, so they all share it.
     */
    private void addContent(List<DataObject> objects, Content content){
        for (DataObject dataObject : objects) {
            dataObject.getContents().add(content);
        }
    }

    /**
     * The local file path starts as null; putContents or manageCheckedoutContents fills it in once
     * the path is known.
     */
    private void prepareUcfContent(ContentMetaData data) throws ResourceLookupException {
        UcfContent returnedContent = new UcfContent(null, m_ucfSessionManager.getCurrentActivityInfo(),
                              data.getFullFormat(), data.getPageNumber(), data.getPageModifier(), data.getRenditionType());
        data.setContent(returnedContent);
    }

    /**
     * In UCF mode the checked-out file path (index 1) becomes the UcfContent's local path;
     * otherwise the URL (index 0) and path (index 1) go through the URL return policy like
     * exported server files.
     */
    private void manageCheckedoutContents(boolean isUcfTransfer,
                                          ContentMetaData data,
                                          StringArrayProperty checkoutProperty)
                           throws ResourceLookupException, ContentHandlingException
    {
        if(isUcfTransfer){
            prepareUcfContent(data);
            ((UcfContent)data.getContent()).setLocalFilePath(checkoutProperty.getValues()[1]);
        } else {
            data.setContent(applyUrlReturnPolicy(checkoutProperty.getValues()[0],
                                            checkoutProperty.getValues()[1], data));
        }
    }


    /**
     * Empty packages are skipped, so no operation runs for a primary package when every candidate
     * was secondary or checked out. In UCF mode the package processor's preProcess runs before the
     * package is added and executed and postProcess after, and packageProcessor is only non-null
     * in that mode, which is why both calls share the same guard.
     */
    private void executeOperation(IDfSession session, IDfExportPackage pack, ExportContext context, boolean isPrimary)
                              throws DfcOperationException, DfException, ResourceLookupException{
        if (pack.getItemCount() == 0)
            return;

        pack.setMacResourceForkOption(context.macResourceForkOption);
        IDfExportOperation operation = m_clientx.getExportOperation();
        operation.setAcsTransferPreferences(AcsTransferPreferencesBuilder.constructPreferences());
        operation.setSession(session);
        IUcfPackageProcessor packageProcessor = null;

        // Note that below code overrides clientx transfer settings
        // with the ones provided by callContext
        if (context.isUcfTransfer){
            setContentRegistryOptionAndDestination(pack, operation, isPrimary);

            packageProcessor =
                   UcfPackageProcessorFactory.getInstance(context.isUcfTransfer).newExportPackageProcessor(operation, pack);
            packageProcessor.preProcess();
        }
        operation.add(pack);
        ActionsFacade.execute(operation);
        if (context.isUcfTransfer) {
            packageProcessor.postProcess();
        }
    }

    /**
     * Marks the package objects as viewed and switches the operation to record the export in the
     * client registry.
     */
    private void setRecordInRegistry(IDfExportPackage pack, IDfExportOperation operation) throws DfException {
        pack.setRecordAsViewedObjects(true);
        operation.getProperties().put("record_to_registry_property", 1);
        operation.disableRegistryUpdates(false);
        operation.setRecordInRegistry(1);
    }

    /**
     * Returns an existing item when the package already holds the same object ID, so the format,
     * page and modifier of the first content win for that object. A virtual document is added as a
     * virtual document resolved by its resolution label unless only the root is wanted; a negative
     * page number leaves the item's page number unset.
     */
    private IDfExportPackageItem createItem(IDfSysObject sysObject,
                                            ContentMetaData metaData,
                                            IDfExportPackage iPackage,
                                            boolean isGetOnlyVDMRoot) throws DfException {
        IDfEnumeration dfEnumeration = iPackage.getItems();
        while (dfEnumeration.hasMoreElements())
        {
            IDfExportPackageItem existingItem = (IDfExportPackageItem) dfEnumeration.nextElement();
            if (sysObject.getObjectId().equals(existingItem.getObjectId())) return existingItem;
        }

        IDfExportPackageItem item;
        // no duplicate was found
        if (sysObject.isVirtualDocument() && !isGetOnlyVDMRoot) {
            IDfVirtualDocument virtualDocument = sysObject
                    .asVirtualDocument(sysObject.getResolutionLabel(), false);
            item = (IDfExportPackageItem) iPackage.add(virtualDocument);
        }
        else {
            item = iPackage.add(sysObject.getObjectId());
        }
        if (metaData.getFullFormat() != null) {
            item.setFormat(metaData.getFullFormat());
        }
        if (metaData.getPageModifier() != null) {
            item.setPageModifier(metaData.getPageModifier());
        }
        if (metaData.getPageNumber() >= 0) {
            item.setContentPageNumber(metaData.getPageNumber());
        }
        return item;
    }

    /**
     * With a URL: NEVER yields file content from the path and any other policy yields UrlContent.
     * Without a URL: ALWAYS throws, ONLY returns null and any other policy yields file content.
     * For example, the default PREFER with an empty URL returns FileContent for filePath.
     */
    private Content applyUrlReturnPolicy(String fileUrl, String filePath, ContentMetaData metaData) throws ContentHandlingException{
        UrlReturnPolicy urlPolicy = getUrlReturnPolicy();
        Object result = null;
        String format = metaData.getFullFormat();
        int pageNumber = metaData.getPageNumber();
        String pageModifier = metaData.getPageModifier();
        RenditionType renditionType = metaData.getRenditionType();

        if (StringUtils.isNotEmpty(fileUrl)) {
            switch (urlPolicy) {
                case NEVER:
                    result = constructFileContent(filePath, format, pageNumber, pageModifier, renditionType);
                    break;
                default:
                    result = new UrlContent(fileUrl,
                            format, pageNumber, pageModifier, renditionType);
                    break;
            }
        } else {
            switch (urlPolicy) {
                case ALWAYS:
                    throw new ContentHandlingException("E_SERVICE_NO_URL_CONTENT");
                case ONLY:
                    break;
                default:
                    result = constructFileContent(filePath, format, pageNumber, pageModifier, renditionType);
                    break;
            }
        }
        return (Content)result;
    }

    /**
     * Logs the item's file, client file and server file, printing a path only when the object
     * holding it is non-null.
     */
    private void debugClientServerFile(IDfExportPackageItem item){
        LOG.debug(new StringBuilder("loadPageContent: item.File->").append(item.getFile()).toString());
        if(item.getFile() != null){
            LOG.debug(new StringBuilder("loadPageContent: item.file.clientFile->").append(item.getFile().getClientFile()).toString());
            if(item.getFile().getClientFile() != null)
                LOG.debug(new StringBuilder("loadPageContent: item.file.clientFile.path->").append(item.getFile().getClientFile().getFullPath()).toString());
            LOG.debug(new StringBuilder("loadPageContent: item.file.serverFile->").append(item.getFile().getServerFile()).toString());
            if(item.getFile().getServerFile() != null)
                LOG.debug(new StringBuilder("loadPageContent: item.file.serverFile.path->").append(item.getFile().getServerFile().getFullPath()).toString());
        }
    }

    /**
     * When the created entry has no content descriptor the data object is left unchanged;
     * otherwise a data handler over the result entry becomes its content and the data source name
     * is written as the object name property.
     */
    @Override
    public void loadExternalContent(DataObject outDataObject) throws DfcOperationException {
        try {
            IDfSessionManager manager = DfcSessionManager.getSessionManager();
            IDfResultObjectManager objectManager = getResultObjectManager(manager);
            IDfModifiableResultEntry entry = ResultEntryAdapterFactory.createExternalEntry(outDataObject);
            if (entry.getContentDescriptor() != null) {
                DataSource dataSource = new ResultContentDataSource(objectManager, entry);
                DataHandler handler = new DataHandler(dataSource);
                String contentType = handler.getContentType();
                DataHandlerContent content = new DataHandlerContent(handler, contentType);

                outDataObject.getContents().add(content);
                String name = dataSource.getName();
                outDataObject.getProperties().set(DfDocbaseConstants.OBJECT_NAME, name);
            }
        } catch (DfException e) {
            throw new DfcOperationException("E_EXTERNAL_CONTENT_LOAD_FAILED", e);
        } catch (ResourceLookupException e) {
            throw new DfcOperationException("E_EXTERNAL_CONTENT_LOAD_FAILED", e);
        }
    }

    /**
     * A new search service is created for each call with a null metadata docbase, and its result
     * object manager is built from a fresh query builder.
     */
    private static IDfResultObjectManager getResultObjectManager(IDfSessionManager manager) throws DfException {
        DfClientX clientX = new DfClientX();
        IDfClient client = clientX.getLocalClient();
        String metadataDocbase = null;

        IDfSearchService service = client.newSearchService(manager, metadataDocbase);
        IDfQueryManager queryMgr = service.newQueryMgr();
        IDfQueryBuilder queryBuilder = queryMgr.newQueryBuilder();
        return service.newResultObjectManager(queryBuilder);
    }

    /**
     * Returns false, and so lets virtual documents be exported with their structure, only when the
     * relationship profile asks for objects, has a relation name filter other than NONE and
     * targets the specified role "child"; a missing profile returns true.
     */
    private boolean isGetOnlyVDMRoot(OperationOptions options) {
        RelationshipProfile relationshipProfile = options.getRelationshipProfile();
        boolean isChildRelation =
                relationshipProfile != null &&
                        ResultDataMode.OBJECT.equals(relationshipProfile.getResultDataMode()) &&
                        !RelationshipNameFilter.NONE.equals(relationshipProfile.getRelationNameFilter()) &&
                        TargetRoleFilter.SPECIFIED.equals(relationshipProfile.getTargetRoleFilter()) &&
                        "child".equals(relationshipProfile.getTargetRole());
        return !isChildRelation;
    }

    /**
     * Falls back to PREFER when the context has no content profile, which makes
     * applyUrlReturnPolicy return URL content when a URL exists and file content otherwise.
     */
    private UrlReturnPolicy getUrlReturnPolicy() {
        ContentProfile contentProfile = m_context.getProfile(ContentProfile.class);
        return ( contentProfile == null )? UrlReturnPolicy.PREFER : contentProfile.getUrlReturnPolicy();
    }

    /**
     * With no profile, no option or IMPLIED, only the primary package is recorded in the registry;
     * REGISTERED_AS_VIEWED records every package and any other option records none. A destination
     * directory from the profile, when set, becomes the package's client-side destination.
     */
    private void setContentRegistryOptionAndDestination(IDfExportPackage pack, IDfExportOperation operation, boolean isPrimary) throws DfException {
        ContentTransferProfile contentTransferProfile =
                                m_context.getProfile(ContentTransferProfile.class);
        if(contentTransferProfile == null
                || contentTransferProfile.getContentRegistryOption() == null
                || ContentRegistryOption.IMPLIED.equals(contentTransferProfile.getContentRegistryOption())){
            if(LOG.isDebugEnabled()){
                LOG.debug("Implied UCF content registry option...");
            }
            if(isPrimary){
                setRecordInRegistry(pack, operation);
            } else {
                pack.setRecordAsViewedObjects(false);
            }
        } else if(ContentRegistryOption.REGISTERED_AS_VIEWED.equals(contentTransferProfile.getContentRegistryOption())){
            if(LOG.isDebugEnabled()){
                LOG.debug("REGISTRED_AS_VEIWED UCF content registry option...");
            }
            setRecordInRegistry(pack, operation);
        } else {
            if(LOG.isDebugEnabled()){
                LOG.debug("UNREGISTERED UCF content registry option...");
            }
            pack.setRecordAsViewedObjects(false);
        }

        if(contentTransferProfile != null){
            String exportDir = contentTransferProfile.getDestinationDirectory();
            if(LOG.isDebugEnabled()){
                LOG.debug(new StringBuilder("UCF content file destination directory: ").append(exportDir).toString());
            }

            if(exportDir != null){
                IDfClientServerFile csFile = DfContentPackageFactory.getInstance().newClientServerFile();
                csFile.setClientFile(DfContentPackageFactory.getInstance().newClientFile(exportDir));
                pack.setDestinationDirectory(csFile);
            }
        }

    }

    /**
     * The file is registered as residing on the server host so other code can tell where the path
     * is valid.
     */
    private FileContent constructFileContent(String filePath, String format, int pageNumber, String pageModifier, RenditionType renditionType) {
        FileContent fileContent = new FileContent(filePath, format, pageNumber, pageModifier, renditionType);
        // register the file as residing on the server
        FileRegistry.register(new File(filePath), new HostType[]{HostType.SERVER} );
        return fileContent;
    }

    /**
     * Per-call settings computed once in loadContents and read by every later step of the same
     * call.
     */
    private class ExportContext{
        String docbase;
        boolean isUcfTransfer;
        boolean isGetOnlyVdmRoot;
        int macResourceForkOption;
    }
}

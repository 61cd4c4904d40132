/*
 * Checks out one repository object through DFC and returns a DataObject that wraps only the
 * caller's identity. The constructor reads the operation options once (resource fork option,
 * whether to expand virtual documents, whether content is downloaded) and captures the thread's
 * service context. execute resolves a session and the object, and may skip the checkout when the
 * object is already checked out and its file is found on the client. Otherwise it builds a
 * checkout package and runs it through either the UCF path or the direct path. Each item's file
 * URL or path is then published as a runtime property keyed by CHECKOUT_OPERATION plus the object
 * id, and the session is released once obtained, whether execute succeeds or throws.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.acs.IDfAcsRequest;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfClientServerFile;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfServerFile;
import com.documentum.operations.contentpackage.impl.DfContentPackageFactory;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.FormatFilter;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.rt.impl.walker.UcfClientFileUtils;
import com.emc.documentum.fs.services.core.impl.execution.AcsTransferPreferencesBuilder;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;

import org.apache.commons.lang3.StringUtils;

public class CheckoutAction implements IServiceAction<DataObject, ObjectIdentity, DfcOperationException>
{
   public CheckoutAction(final OperationOptions options)
   {
      // The context comes from thread-local storage at construction, so the action must be built
      // on the thread whose request it serves; every later runtime-property read and write goes to
      // this captured context.
      m_serviceContext = (ServiceContextAdapter) ThreadLocalContextStorage.get();
      setForkOption(options);
      setCheckoutOnlyVDMRoot(options);
      // This flag decides both whether the operation downloads content and whether file locations
      // are published after the run.
      setDownloadContent(options);
   }
   
   @Override
   public DataObject execute(final ObjectIdentity identity) throws DfcOperationException
   {
      IDfCheckoutOperation checkoutOperation;
      long startTime = System.currentTimeMillis();
      
      IDfSession session = GetIdUtil.getSession(identity);
      try
      {
         boolean executeOperation = true;
         IDfSysObject sysObj = (IDfSysObject) GetIdUtil.getPersistentObject(identity, session);
         // The checkout can be skipped only here: the object must already be checked out, transfer
         // must be UCF, and the runtime property must be enabled; even then it is skipped only
         // when the file is found on the client, and checkContentOnClient has already published
         // its path.
         if (sysObj != null && sysObj.isCheckedOut() == true)
         {
            if (ContentTransferModeUtil.isUcfTransfer(m_serviceContext) && isSubsequentCheckoutEnabled() )
            {
               executeOperation = !checkContentOnClient(sysObj);
            }
         }
         
         if (executeOperation)
         {
            checkoutOperation = CLIENT_X.getCheckoutOperation();
            checkoutOperation.setAcsTransferPreferences(AcsTransferPreferencesBuilder.constructPreferences());
            IDfContentPackageFactory packageFactory = CLIENT_X.getContentPackageFactory();
            IDfCheckoutPackage checkoutPackage = packageFactory.newCheckoutPackage(); 
            // The fork option was read once from the options in the constructor, so every execute
            // on this instance uses the same value.
            checkoutPackage.setMacResourceForkOption(getForkOption());
            setItem(sysObj, checkoutPackage);
            checkoutOperation.setSession(session);
            
            // The UCF path keeps registry updates enabled and wraps the run in package-processor
            // pre and post steps; the direct path disables registry updates and executes at once.
            if (ContentTransferModeUtil.isUcfTransfer(m_serviceContext))
            {
               handleUCF(checkoutOperation, checkoutPackage);
            }
            else
            {
               checkoutOperation.disableRegistryUpdates(true);
               checkoutOperation.setDownloadContent(m_downloadContent);
               checkoutOperation.add(checkoutPackage);
               ActionsFacade.execute(checkoutOperation);
            }
            // Without a download, no file location is published for the object, so callers find no
            // runtime property for it.
            if (m_downloadContent)
            {
               setFilePaths(checkoutPackage);
            }
         }

         DfsEventLogger.logDebugEvent(ACTION_NAME, DfsUtil.getEventData(EventData.State.SUCCESS), null, DfsUtil.getSessionId(session),
               DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
      	// The result carries only the requested identity, not the object's properties; the file
      	// location is read from the runtime properties instead.
      	return new DataObject(identity);
      }
      catch (ResourceLookupException e)
      {
         DfsEventLogger.logErrorEvent(ACTION_NAME, DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, DfsUtil.getSessionId(session),
               DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
      	throw new DfcOperationException("E_CHECKOUT_ACTION_FAILED", e);
      }
      catch (DfException e)
      {
         DfsEventLogger.logErrorEvent(ACTION_NAME, DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, DfsUtil.getSessionId(session),
               DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
         throw new DfcOperationException("E_CHECKOUT_ACTION_FAILED", e);
      }
      finally
      {
      	// Runs whether the checkout succeeded or threw, so the session obtained before the try is
      	// always given back.
      	GetIdUtil.releaseSession(session);
      }
   }

   private boolean isSubsequentCheckoutEnabled()
   {
      boolean result = false;
      // Check RUN_UCF_ACTION_ON_SUBSEQUENT_CHECKOUT runtime property
      Property runtimeProperty = m_serviceContext.getRuntimeProperty(SUBSEQUENT_CHECKOUT);
      // The comparison ignores case, so "true" or "TRUE" enables the feature; a missing property
      // or any other value, such as "yes", leaves the full checkout running every time.
      if (runtimeProperty != null && "TRUE".equalsIgnoreCase(runtimeProperty.getValueAsString()))
      {
         result = true;
      }
      return result;
   }

   private boolean checkContentOnClient(final IDfSysObject sysObject) throws DfException
   {
      boolean result = false;
      // check if content is available on client
      IDfId id = sysObject.getObjectId();
      String path = UcfClientFileUtils.checkCheckoutClientFile(id);
      // A null or blank path means the file was not found on the client, so false is returned and
      // execute runs the operation.
      if (StringUtils.isNotBlank(path))
      {
         // No URL is known for a file already on the client, so only the path is published.
         this.setCheckoutProperty(id.getId(), null, path);
         result = true;
      }
      return result;
   }
   
   /**
    * Walks every item of the executed package, which includes the children when a virtual document
    * was expanded, and publishes one location per item that has a file.
    */
   private void setFilePaths(final IDfCheckoutPackage checkoutPackage)
   {
      String fileUrl;
      String filePath;
      IDfCheckoutPackageItem item;
      
      IDfEnumeration dfEnumeration = checkoutPackage.getItems();
      while(dfEnumeration.hasMoreElements())
      {
         item = (IDfCheckoutPackageItem)dfEnumeration.nextElement();
         // Items without a file are skipped, so no runtime property is set for them.
         if (item.getFile() != null)
         {
            IDfServerFile serverFile = item.getFile().getServerFile();
            fileUrl = null;
            filePath = null;
            // Under UCF the client-side path is published; otherwise a remote server file with ACS
            // locations yields a URL and any other file yields the local server path, so at most
            // one of the two values is set.
            if(ContentTransferModeUtil.isUcfTransfer(m_serviceContext))
            {
               filePath = item.getFile().getClientFile() != null ? item.getFile().getClientFile().getFullPath() : null;
            }
            else
            {
               if (serverFile.isServerFileRemote() == true && serverFile.getRemoteLocations().hasMoreElements() == true)
               {
                  // Only the first remote location is used, even when several are offered.
                  IDfAcsRequest request = (IDfAcsRequest)serverFile.getRemoteLocations().nextElement();
                  fileUrl = request.makeURL();
               }
               else
               {
                  filePath = item.getFile().getServerFile() != null ? item.getFile().getServerFile().getFullPath() : null;
               }
            }
            setCheckoutProperty(item.getObjectId().getId(), fileUrl, filePath);
         }
      }
   }
   
   private void setCheckoutProperty(final String identity, final String fileUrl, final String filePath)
   {
      if( LOG.isDebugEnabled() )
      {
         LOG.debug( String.format( "Runtime property is set for CHECKOUT OPERATION: file_url=%s, file_path=%s", fileUrl, filePath) );
      }
      // The key is the prefix joined directly to the object id with no separator, and the value
      // array holds the URL first and the path second, either of which may be null.
      m_serviceContext.setRuntimeProperty(CHECKOUT_OPERATION + identity, new String[] {fileUrl, filePath});
   }

   private IDfPersistentObject handleUCF( final IDfCheckoutOperation checkoutOperation, final IDfCheckoutPackage checkoutPackage) throws ResourceLookupException, DfException, DfcOperationException
   {
      IUcfPackageProcessor packageProcessor = null;
      IDfPersistentObject result = null;

      checkoutOperation.disableRegistryUpdates(false);
      checkoutOperation.setDownloadContent(m_downloadContent);

      String exportDir = null;
      // The destination directory comes from the ContentTransferProfile when one is set; without
      // it, the package keeps its default destination.
      if (m_serviceContext.getProfile(ContentTransferProfile.class) != null)
      {
         exportDir = m_serviceContext.getProfile(ContentTransferProfile.class).getDestinationDirectory();
         if( LOG.isDebugEnabled() )
         {
            LOG.debug("UCF content file destination directory: " + exportDir);
         }
      }
      if (null != exportDir)
      {
         IDfClientServerFile csFile = DfContentPackageFactory.getInstance().newClientServerFile();
         csFile.setClientFile(DfContentPackageFactory.getInstance().newClientFile(exportDir));
         checkoutPackage.setDestinationDirectory(csFile);
      }
      // Order matters: preProcess runs before the package is added and executed, and postProcess
      // runs only after execute returns; if execute throws, postProcess is not reached.
      packageProcessor = UcfPackageProcessorFactory.getInstance(m_serviceContext).newCheckoutPackageProcessor(checkoutOperation, checkoutPackage);
      packageProcessor.preProcess();
      checkoutOperation.add(checkoutPackage);
      result = ActionsFacade.execute(checkoutOperation);
      packageProcessor.postProcess();
      return result;
   }

   private IDfCheckoutPackageItem setItem( final IDfSysObject sysObj, final IDfCheckoutPackage checkoutPackage) throws DfException, DfcOperationException
   {
      IDfCheckoutPackageItem item;
      // A virtual document is added as its whole tree, resolved by its own resolution label,
      // unless the profile asks for the root only; in that case, and for ordinary objects, only
      // the object id is added.
      if (sysObj.isVirtualDocument() && m_checkoutOnlyVDMRoot == false)
      {
      	IDfVirtualDocument virtualDocument = sysObj.asVirtualDocument(sysObj.getResolutionLabel(), false);
         item = (IDfCheckoutPackageItem) checkoutPackage.add(virtualDocument);
      }
      else
      {
      	item = checkoutPackage.add(sysObj.getObjectId());
      }
      return item;
   }

   private void setCheckoutOnlyVDMRoot(final OperationOptions options)
   {
   	m_checkoutOnlyVDMRoot = options.getCheckoutProfile().isCheckoutOnlyVDMRoot();
   }
   
   private int getForkOption()
   {
      return m_forkOption;
   }

   private void setForkOption(final OperationOptions options)
   {
      m_forkOption =  OperationOptionsUtil.retrieveMacResourceForkOption(options);
   }

   private void setDownloadContent(final OperationOptions options)
   {
      // A NONE filter turns downloading off; any other filter, including a null one
      // (NONE.equals(null) is false), keeps it on.
      m_downloadContent = !FormatFilter.NONE.equals(options.getContentProfile().getFormatFilter());
   }
   
   /**
    * A single client instance is shared by all CheckoutAction instances to create operations and
    * package factories.
    */
   private static final DfClientX CLIENT_X = new DfClientX();
   private ServiceContextAdapter m_serviceContext;
   private int m_forkOption;
   // Prefix of the runtime property keys set for checked out objects
   public static final String CHECKOUT_OPERATION = "CHECKOUT";
   private final static String SUBSEQUENT_CHECKOUT = "RUN_UCF_ACTION_ON_SUBSEQUENT_CHECKOUT";
   private final static String ACTION_NAME = "CheckoutAction";
   private boolean m_checkoutOnlyVDMRoot;
   /**
    * The constructor always overwrites this default from the content profile.
    */
   private boolean m_downloadContent = true;

   private static final IDfsLogger LOG = DfsLogger.getLogger( CheckoutAction.class );
}

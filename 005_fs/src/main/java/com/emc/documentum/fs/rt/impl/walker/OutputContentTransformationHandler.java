package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.datamodel.core.content.UcfPackageInfo;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;
import com.emc.documentum.fs.rt.impl.FileRegistry;
import com.emc.documentum.fs.rt.impl.HostType;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.UcfUtil;
import com.emc.documentum.fs.rt.impl.UcfUtilServer;

import java.io.File;

/**
 * Handles the runtime transformation of output content. A client should use the
 * getInstance method for retrieving an instance of this handler. <br>
 * <br>
 * Every {@link com.emc.documentum.fs.datamodel.core.content.Content} object is converted to file content, uploaded
 * through UcfUtil#uploadFile and replaced by a UcfContent bound to the current UCF activity. A
 * {@link com.emc.documentum.fs.datamodel.core.content.UcfContent} is left untouched when its chain is not the
 * UCF session initiator. Any other object is returned as is.
 * 
 * @see com.emc.documentum.fs.datamodel.core.content.UcfContent
 */
public class OutputContentTransformationHandler implements IObjectWalkerHandler {

    /**
     * Instances come only from getInstance, which wraps this handler in the post-transfer and
     * caching handlers.
     */
    private OutputContentTransformationHandler() {
    }

    @Override
    public Object process(Object inputObj, Class hintType) {
        // Only Content is transformed; any other object passes through unchanged.
        if (!(inputObj instanceof Content)) {
            return inputObj;
        }
        Content result;
        FileContent resultFileContent;
        Content content = (Content)inputObj;
        
        // Only UCF content that passes the initiator check below sets this path, so other content
        // never reaches the registry step.
        String tempFilePath = "";
        
        try {
        	//check if we are in "UCF Mode".
            if (content instanceof UcfContent) {
            	UcfContent ucfContent = (UcfContent)content;
            	//resolve the UCF package info, falling back to the activity info
                UcfPackageInfo ucfInfo = ucfContent.canGetAsUcfPackageInfo() ? ucfContent.getAsUcfPackageInfo() : null;
                // Without package info, the activity info alone is used to decide whether this
                // chain initiated the session.
                if (ucfInfo == null && ucfContent.getActivityInfo() != null) {
                    ucfInfo = new UcfPackageInfo(null, ucfContent.getActivityInfo());
                }
                //proceed only when there is no package info or this chain initiated the UCF session.
                if ((ucfInfo == null) || ucfInfo.isThisChainTheSessionInitiator()) {
                	// The local path may be null; the marker check below guards against that.
                	tempFilePath = ucfContent.getLocalFilePath();
                } else {
                	// Content owned by another chain's UCF session is returned as is, without
                	// being uploaded.
                	return inputObj;
                }
            } 
            resultFileContent = ContentFactory.getInstance().toFileContent(content);
            // Upload follows conversion, so the returned UcfContent refers to the uploaded file's
            // local path.
            UcfUtil.getInstance().uploadFile(resultFileContent);
            
            //if the temporaryFilePath contains an UCF temporary path, then the UcfUtil#uploadFile just transformed a
            //file.
            if(tempFilePath != null && tempFilePath.contains(UcfUtilServer.TEMP_FILE_NAME_PREFIX)) {
            	//register the temporary file with the server file registry.
	            FileRegistry.register(new File(tempFilePath), HostType.SERVER);
            }
            // The result is bound to the current activity, not to the activity carried by the
            // input.
            result = new UcfContent(resultFileContent.getLocalPath(),
                                            UcfSessionManager.getInstance().getCurrentActivityInfo(),
                                            resultFileContent.getFormat(),
                                            resultFileContent.getPageNumber(),
                                            resultFileContent.getPageModifier(),
                                            resultFileContent.getRenditionType());
        }
        catch (ContentTransformationException e) {
            // All three checked failures map to the same error code, because process declares no
            // checked exceptions.
            throw new ServiceInvocationRuntimeException("E_OUTPUT_CONTENT_TRANFORMATION_FAILED", e);
        }
        catch (ServiceInvocationException e) {
            throw new ServiceInvocationRuntimeException("E_OUTPUT_CONTENT_TRANFORMATION_FAILED", e);
        }
        catch (ResourceLookupException e) {
            throw new ServiceInvocationRuntimeException("E_OUTPUT_CONTENT_TRANFORMATION_FAILED", e);
        }
        return result;
    }

    public static IObjectWalkerHandler getInstance() {
        // The caching handler is outermost and sees each call first, then the post-transfer
        // handler, then this one.
        IObjectWalkerHandler handler = new OutputContentTransformationHandler();
        handler = new PostTransferActionHandler(handler);
        handler = new CachedObjectTransformationHandler(handler);
        return handler;
    }

}

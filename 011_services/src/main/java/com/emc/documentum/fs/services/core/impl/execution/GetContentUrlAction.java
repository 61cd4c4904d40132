/*
 * Implements the getContentUrls service action. The constructor turns each requested identity into
 * an ActionDataAdapter. process loads the contents of one item with a ContentsLoader and stores
 * the loaded DataObject in the shared ActionContextImpl. getActionResult converts those stored
 * results into one ObjectContentSet per item, so process must have run for every item before the
 * result is requested. The loader's options are built once and reused for every item, with the URL
 * return policy forced to ALWAYS.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectContentSet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.FormatFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PageFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PageModifierFilter;
import com.emc.documentum.fs.datamodel.core.profiles.UrlReturnPolicy;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.ContentsLoader;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Action is used for Core getContentUrls method execution.
 */
public class GetContentUrlAction implements IServiceAction<List<ObjectContentSet>>
{
    @Override
    public void process(final IActionData actionData) throws CoreServiceException, ServiceInvocationException
    {
        // Start time for the duration reported in both the success and the failure event.
        long ts = System.currentTimeMillis();

        final DataObject data = actionData.getDataObject();
        try
        {
            //initialize contents loader with operation options and execute it on action data
            ContentsLoader loader = new ContentsLoader(null, null, getOperationOptions());
            // The input DataObject is the key under which the loaded result is stored, so
            // getActionResult can look it up from the same adapter.
            DataObject result = loader.execute(data);

            //set result to the context
            m_context.setResult(data, result);

            DfsEventLogger.logDebugEvent(
                    "GetContentUrlsProcess",
                    DfsUtil.getEventData(EventData.State.SUCCESS),
                    DfsUtil.getObjectId(data),
                    null,
                    DfsUtil.getRepositoryName(data),
                    DfsUtil.getDuration(ts));
        }
        catch (DfcOperationException e)
        {
            DfsEventLogger.logErrorEvent(
                    "GetContentUrlsProcess",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    DfsUtil.getObjectId(data),
                    null,
                    DfsUtil.getRepositoryName(data),
                    DfsUtil.getDuration(ts));
            // The failure is logged first, then rethrown wrapped so callers see a
            // CoreServiceException.
            throw new CoreServiceException(e);
        }
    }

    @Override
    public List<IActionData> getActionData()
    {
        return m_data;
    }

    @Override
    public List<ObjectContentSet> getActionResult() throws CoreServiceException
    {
        List<ObjectContentSet> result = new ArrayList<ObjectContentSet>();
        for(final IActionData data : m_data)
        {
            final DataObject dataObject = data.getDataObject();
            final List<Content> contentList = m_context.getResult(dataObject).getContents();
            // Only the first content item is checked. An empty list passes, while a non-URL first
            // item fails the whole call with the remote-server message instead of returning
            // partial results.
            if (contentList.size() > 0  && !(contentList.get(0) instanceof UrlContent))
            {
                throw new CoreServiceException("Remote server for UrlContent is not available.");
            }

            // Each content set is keyed by the input object's identity, in the same order as the
            // requested identities.
            ObjectContentSet objectContentSet = new ObjectContentSet(dataObject.getIdentity());
            objectContentSet.setContents(contentList);
            result.add(objectContentSet);
        }

        return result;
    }

    @Override
    public ActionContextImpl getContext()
    {
        return m_context;
    }

    public GetContentUrlAction(ObjectIdentitySet objIdentitySet) throws CoreServiceException
    {
        for(final ObjectIdentity objectIdentity : objIdentitySet.getIdentities())
        {
            try
            {
                // Objects in external repositories are rejected up front, so one such identity
                // fails the whole constructor before any content is loaded.
                if (DataObjectUtil.isExternalRepository(objectIdentity))
                {
                    throw new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
                }

                m_data.add(new ActionDataAdapter(objectIdentity));
            }
            catch (DfcOperationException e)
            {
                // Wraps a DfcOperationException raised while checking the identity.
                throw new CoreServiceException(e);
            }
        }
    }

    private OperationOptions getOperationOptions()
    {
        // Built lazily on first use and cached, so every item processed by this action shares one
        // set of options.
        if(m_options == null)
        {
            m_options = new OperationOptions();

            ContentProfile profile = ThreadLocalContextStorage.get().getProfile(ContentProfile.class);
            if(profile == null)//set default content options
            {
                // Without a profile in the context, a permissive default is used that matches any
                // format, page and page modifier.
                profile = new ContentProfile(FormatFilter.ANY, null, PageFilter.ANY, -1, PageModifierFilter.ANY, null);
            }
            // Overrides any policy that came from the context, including NEVER, so content is
            // requested as URLs for every item.
            profile.setUrlReturnPolicy(UrlReturnPolicy.ALWAYS);
            m_options.setContentProfile(profile);
            m_options.setOperationProperty("DeepGetAction_root_object_is_handled", true);
        }
        return m_options;
    }

    private final List<IActionData> m_data = new ArrayList<IActionData>();
    private final ActionContextImpl m_context = new ActionContextImpl();
    private OperationOptions m_options;
}

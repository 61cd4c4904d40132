/*
 * Builds a DFC ACS transfer preferences object for the current thread's service context.
 * constructPreferences starts from the DfClientX defaults and sets the Mac client flag through
 * isMacClient. It then reads the ContentProfile and ContentTransferProfile from
 * ThreadLocalContextStorage to decide ACS and BOCS behaviour. It must run on a thread whose
 * context storage returns a non-null service context.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.UrlReturnPolicy;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;

/**
 *
 * Utility class which builds IDfAcsTransferPreferences from ContentProfile, ContentTransferProfile
 * and UCF client settings.
 */
public class AcsTransferPreferencesBuilder
{
    public static IDfAcsTransferPreferences constructPreferences()
    {
        // create a transfer preferences object
        final DfClientX clientx = new DfClientX();
        final IDfAcsTransferPreferences acsTransferPreferences = clientx.getAcsTransferPreferences();
        acsTransferPreferences.setMacClient(isMacClient());

        // check ContentProfile, if UrlReturnPolicy is NEVER then acs is not used
        final IServiceContext context = ThreadLocalContextStorage.get();
        ContentProfile contentProfile = context.getProfile(ContentProfile.class);
        // ACS is preferred unless a ContentProfile exists and its policy is NEVER: no profile
        // gives true, ALWAYS gives true, NEVER gives false.
        boolean enableAcsTransfer = (contentProfile == null) || (!UrlReturnPolicy.NEVER.equals(contentProfile.getUrlReturnPolicy()));
        acsTransferPreferences.preferAcsTransfer(enableAcsTransfer);

        // check ContentTransferProfile and set transfer preferences
        final ContentTransferProfile transferProfile = context.getProfile(ContentTransferProfile.class);
        // Without a ContentTransferProfile, the network location and BOCS settings keep whatever
        // DfClientX returned.
        if(transferProfile != null)
        {
            acsTransferPreferences.setClientNetworkLocationId(transferProfile.getGeolocation());
            boolean allowBocsTransfer = transferProfile.isCachedContentTransferAllowed();
            acsTransferPreferences.allowBocsTransfer(allowBocsTransfer);
            // Example: with cached and async transfer both allowed, BOCS transfer is asynchronous;
            // with cached transfer disallowed, transfer is forced synchronous whatever the async
            // flag says.
            if(allowBocsTransfer)
            {
                acsTransferPreferences.setSynchronousBocsTransfer(!transferProfile.isAsyncContentTransferAllowed());
            }
            else
            {
                acsTransferPreferences.setSynchronousBocsTransfer(true);
            }
        }

        return acsTransferPreferences;
    }

    public static boolean isMacClient()
    {
        // Defaults to false, so a failed UCF lookup is treated as a non-Mac client instead of
        // failing the whole build.
        boolean isMacClient = false;
        try
        {
            isMacClient = UcfSessionManager.getInstance().isMacClient();
        }
        catch (ResourceLookupException e)
        {
            DfsLogger.getLogger(AcsTransferPreferencesBuilder.class).debug("can't get OsMacClient from UCF", e);
        }

        return isMacClient;
    }
}

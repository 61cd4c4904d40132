/*
 * Static methods that return either a server-side or a client-side UCF package processor factory.
 * The server variant is built from an ActivityInfo, taken from the content's UCF package info,
 * from the caller, or from the current UCF session manager. The client variant takes no arguments.
 * Every call constructs a new factory rather than reusing one.
 */
package com.emc.documentum.fs.rt.impl.ucf;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.ucf.client.ClientPackageProcessorFactory;
import com.emc.documentum.fs.rt.impl.ucf.server.ServerPackageProcessorFactory;

public class UcfPackageProcessorFactory
{

    static public IUcfPackageProcessorFactory getInstance(Content content)
            throws ResourceLookupException
    {
        IUcfPackageProcessorFactory result;
        // Content that can expose UCF package info supplies its own activity, so the session's
        // current activity is not consulted here.
        if (content.canGetAsUcfPackageInfo())
            result = new ServerPackageProcessorFactory(content
                    .getAsUcfPackageInfo().getActivityInfo());
        else
            result = new ClientPackageProcessorFactory();
        return result;
    }

    static public IUcfPackageProcessorFactory getServerInstance(
            ActivityInfo activityInfo) throws ResourceLookupException
    {
        return new ServerPackageProcessorFactory(activityInfo);

    }

    static public IUcfPackageProcessorFactory getClientInstance()
    {
        return new ClientPackageProcessorFactory();

    }

    static public IUcfPackageProcessorFactory getInstance(
            IServiceContext context) throws ResourceLookupException
    {

        // Lets ContentTransferModeUtil decide the transfer mode from the context, then reuses the
        // boolean overload.
        return getInstance(ContentTransferModeUtil.isUcfTransfer(context));
    }

    static public IUcfPackageProcessorFactory getInstance(
            final boolean isUcfTransfer) throws ResourceLookupException
    {

        IUcfPackageProcessorFactory result;
        // For UCF transfer, the activity comes from the UcfSessionManager singleton's current
        // activity rather than from any content.
        if (isUcfTransfer)
            result = new ServerPackageProcessorFactory(
                    UcfSessionManager.getInstance().getCurrentActivityInfo());
        else
            result = new ClientPackageProcessorFactory();
        return result;

    }

}

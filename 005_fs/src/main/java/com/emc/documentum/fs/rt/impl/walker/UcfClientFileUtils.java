/*
 * Finds the local file path of a checked-out object through the UCF client registry of the current
 * UCF session. It builds a client registry from the session's registry service and asks it for the
 * entry with the given id. Any lookup, UCF or repository failure is logged as a warning and gives
 * null instead of an exception.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.registry.IDfCheckedOutObject;
import com.documentum.registry.IDfClientRegistry;
import com.documentum.ucf.common.UCFException;
import com.documentum.ucf.common.contentregistry.IRegistryService;
import com.documentum.ucf.server.contentregistry.impl.UCFClientRegistry;
import com.documentum.ucf.server.transport.IServerSession;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;

/**
 * <p/>
 * Description: utility class for looking up checked out files in the UCF
 * client registry
 */
public class UcfClientFileUtils {
	public static String checkCheckoutClientFile(IDfId id) {
		IServerSession session;
		try {
			// This uses the manager's session lookup with no activity argument, unlike the lookups
			// done per package.
			session = (IServerSession) UcfSessionManager.getInstance()
					.getUcfSession();
			// The registry service is deinitialized before it is requested, so the call below asks
			// the proxy factory for it after that reset.
			session.getClientProxyFactory().deinitRegistryService();
			IRegistryService regServ = session.getClientProxyFactory()
					.getRegistryService();
			IDfClientRegistry reg = new UCFClientRegistry(regServ, session);
			IDfCheckedOutObject checkedoutObject = reg
					.getCheckedOutObjectById(id);
			return checkedoutObject.getFilePath();
		} catch (ResourceLookupException e) {
			// All three failure paths log and return null, so callers get the same null whether
			// the session, the UCF layer or the registry failed.
			LOG.warn(e.getMessage(), e);
			return null;
		} catch (UCFException e) {
			LOG.warn(e.getMessage(), e);
			return null;
		} catch (DfException e) {
			LOG.warn(e.getMessage(), e);
			return null;
		}
	}

	static IDfsLogger LOG = DfsLogger.getLogger(UcfClientFileUtils.class);
}

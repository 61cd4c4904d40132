/*
 * Turns a security manager's verdict on a permission in an extension context into an XProc error:
 * a null or PASS result returns quietly, while any other result, or an Exception from the check,
 * goes to ErrorUtil.error under code XD0021.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.security.SecurityResult;
import com.emc.documentum.xml.xproc.security.permission.Permission;

public final class SecurityUtil {
	private SecurityUtil() {	
	}
	
	public static void checkPermission(
				final com.emc.documentum.xml.xproc.security.SecurityManager securityManager,
				final Permission permission,
				final ExtensionContext context
		) {
		// Checked before the try, so a missing manager escapes as NullPointerException rather than
		// as XD0021.
		if (securityManager == null) { throw new NullPointerException("<null> securityManager"); }
		
		try {
			final SecurityResult securityResult = securityManager.check(permission, context);
			if (securityResult == null) {
				//nothing
			} else if (securityResult == SecurityResult.PASS) {
				//nothing
			} else {
				ErrorUtil.error(XProcException.ERR_XD0021, securityResult.toString());
			}
		} catch (Exception e) {
			ErrorUtil.error(XProcException.ERR_XD0021, e);
		}
	}
}

package com.emc.documentum.xml.dds.xproc;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.user.User;

/**
 * The service that gives each request an XProc engine working for a user.
 */
public interface XProcService {

    DDSXProc newXProc(User user, boolean readOnly) throws DDSException;
}

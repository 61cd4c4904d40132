package com.emc.documentum.xml.dds.le;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.user.User;

/**
 * The service that gives each request a logic engine (which runs S1000D process data modules)
 * working for a user.
 */
public interface LogicEngineService {

    DDSLogicEngine newLogicEngine(User user) throws DDSException;
}

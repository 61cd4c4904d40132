package com.emc.documentum.xml.dds.operation.framework;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.user.User;

/**
 * A unit of work the application executes for a user (see Application.execute).
 */
public interface Operation<TYPE> {

    TYPE execute(Application application, User user) throws OperationException;
}

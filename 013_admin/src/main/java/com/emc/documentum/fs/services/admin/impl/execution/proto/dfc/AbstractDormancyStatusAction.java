package com.emc.documentum.fs.services.admin.impl.execution.proto.dfc;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerFilter;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
import com.emc.documentum.fs.rt.ExceptionGroup;
import com.emc.documentum.fs.services.admin.AdminServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import org.apache.commons.lang3.StringUtils;

/**
 * Shared input checks for dormancy actions. Each failed check throws an AdminServiceException in
 * group INPUT, so callers can tell bad input from server failures.
 */
public abstract class AbstractDormancyStatusAction<Response, Request, Fault extends Exception> implements IServiceAction<Response, Request, Fault> {

    /**
     * Checks that repository and server options are appropriate to set / get the dormancy status. Throws the appropriate exception if not.
     * 
     * @param repositoryName
     * @param serverOptions
     * @throws AdminServiceException
     */
    protected void checkParametersNotNull(String repositoryName, ServerOptions serverOptions) throws AdminServiceException {
        // isBlank rejects null, empty and whitespace-only names, even though the message key says
        // only "null". Checks run in order and the first failure wins.
        if (StringUtils.isBlank(repositoryName)) {
            AdminServiceException ase = new AdminServiceException("E_VALUE_CANT_BE_NULL", "Repository Name");
            ase.setExceptionGroup(ExceptionGroup.INPUT);
            throw ase;
        }
        if (serverOptions == null) {
            AdminServiceException ase = new AdminServiceException("E_VALUE_CANT_BE_NULL", "Server Options");
            ase.setExceptionGroup(ExceptionGroup.INPUT);
            throw ase;
        }
        // The filter is read only after serverOptions is known to be non-null.
        ServerFilter serverFilter = serverOptions.getServerFilter();
        if (serverFilter == null) {
            AdminServiceException ase = new AdminServiceException("E_VALUE_CANT_BE_NULL", "Server Filter");
            ase.setExceptionGroup(ExceptionGroup.INPUT);
            throw ase;
        }
    }

    /**
     * Checks that the server name exists. Otherwise throws an {@link AdminServiceException} with E_INVALID_SERVER_NAME.
     * 
     * @param serverName
     * @throws AdminServiceException
     */
    protected void checkServerNameNotEmpty(String serverName) throws AdminServiceException {
        // Rejects null, empty and whitespace-only server names with a single key that carries no
        // message arguments.
        if (StringUtils.isBlank(serverName)) {
            AdminServiceException ase = new AdminServiceException("E_INVALID_SERVER_NAME");
            ase.setExceptionGroup(ExceptionGroup.INPUT);
            throw ase;
        }
    }
}

// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport;

import com.documentum.ucf.common.UCFException;
import com.documentum.ucf.common.configuration.IConfiguration;
import com.documentum.ucf.common.contentregistry.IRegistryService;

/** The services of the client machine, as seen from a session. */
public interface IClientProxyFactory {
    IConfigurationService getClientConfigurationService() throws UCFException;
    IRegistryService getRegistryService() throws UCFException;
    void deinitRegistryService() throws UCFException;
    IOSInfoService getOSInfoService() throws UCFException;

    interface IConfigurationService {
        IConfiguration getConfiguration(String name) throws UCFException;
    }

    interface IOSInfoService {
        boolean isOSMacintosh() throws UCFException;
    }
}

// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.client.install.installer;

import com.documentum.ucf.common.UCFException;

/** Installs the content-transfer client on this machine (the project calls these by reflection). */
public interface IInstallerService {
    boolean isNeedUpdate() throws UCFException;
    void install() throws UCFException;
}

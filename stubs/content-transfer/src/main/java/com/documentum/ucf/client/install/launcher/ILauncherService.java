// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.client.install.launcher;

import com.documentum.ucf.common.UCFException;

/** Starts the content-transfer client. */
public interface ILauncherService {
    IUCFRuntime launchRuntime() throws UCFException;
}

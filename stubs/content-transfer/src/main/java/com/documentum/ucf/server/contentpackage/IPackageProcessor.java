// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.contentpackage;

import com.documentum.ucf.common.UCFException;

/** Moves the files of a content package between client and server around an operation. */
public interface IPackageProcessor {
    void preProcess() throws UCFException;
    void postProcess() throws UCFException;
}

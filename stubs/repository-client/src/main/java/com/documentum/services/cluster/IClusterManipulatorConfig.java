// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

import com.documentum.fc.common.DfException;

public interface IClusterManipulatorConfig {
    void setClusterRange(int p0);
    void setClusterThreshold(int p0);
}

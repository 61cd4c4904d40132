// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

public interface IClusterManipulatorConfig {
    void setClusterRange(int clusterRange);
    void setClusterThreshold(int clusterThreshold);
}

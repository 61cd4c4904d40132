// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

public interface IClusterManager {
    IClusterManipulator createClusterManipulator(IClusterManipulatorConfig p0);
    IClusterManipulatorConfig createClusterManipulatorConfig();
    ITokenizerFactory getTokenizerFactory();
    boolean supportsFeature(String p0);
}

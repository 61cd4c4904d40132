// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

public interface IClusterManager {
    IClusterManipulator createClusterManipulator(IClusterManipulatorConfig config);
    IClusterManipulatorConfig createClusterManipulatorConfig();
    ITokenizerFactory getTokenizerFactory();
    boolean supportsFeature(String feature);
}

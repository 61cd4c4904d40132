// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

public interface IDfCopyOperationInternal extends IDfCopyOperation {
    void enableCopyAssemblies(boolean p0);
    void enableFixupRelationships(boolean p0);
    void enableRemoteMode(boolean p0);
    void setLifecycleState(int lifecycleState);
}

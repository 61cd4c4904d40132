// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

public interface IDfCopyOperationInternal extends IDfCopyOperation {
    void enableCopyAssemblies(boolean enable);
    void enableFixupRelationships(boolean enable);
    void enableRemoteMode(boolean remote);
    void setLifecycleState(int lifecycleState);
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

public interface IDfExportOperationInternal extends IDfExportOperation {
    void enableI18NSafeFileName(boolean safe);
}

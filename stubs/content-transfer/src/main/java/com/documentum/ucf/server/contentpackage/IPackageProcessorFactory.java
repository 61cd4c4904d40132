// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.contentpackage;

import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCheckinPackage;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfImportPackage;

public interface IPackageProcessorFactory {
    IPackageProcessor newImportPackageProcessor(IDfImportOperation operation, IDfImportPackage contentPackage);
    IPackageProcessor newExportPackageProcessor(IDfExportOperation operation, IDfExportPackage contentPackage);
    IPackageProcessor newCheckoutPackageProcessor(IDfCheckoutOperation operation, IDfCheckoutPackage contentPackage);
    IPackageProcessor newCheckinPackageProcessor(IDfCheckinOperation operation, IDfCheckinPackage contentPackage);
    IPackageProcessor newCancelCheckoutPackageProcessor(IDfCancelCheckoutOperation operation, IDfCancelCheckoutPackage contentPackage);
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfTime;

public interface IDfContentPackageFactory {
    IDfCancelCheckoutPackage newCancelCheckoutPackage();
    IDfCheckinPackage newCheckinPackage();
    IDfCheckoutPackage newCheckoutPackage();
    IDfClientFile newClientFile(String p0);
    IDfClientServerFile newClientServerFile();
    IDfDataValue newDataValueAsBoolean(boolean p0);
    IDfDataValue newDataValueAsDouble(double p0);
    IDfDataValue newDataValueAsInt(int p0);
    IDfDataValue newDataValueAsString(String p0);
    IDfDataValue newDataValueAsString(Object p0);
    IDfDataValue newDataValueAsTime(IDfTime p0);
    IDfExportPackage newExportPackage();
    IDfServerFile newServerFile(String p0);
    IDfImportPackage newImportPackage();
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfTime;

public interface IDfContentPackageFactory {
    IDfCancelCheckoutPackage newCancelCheckoutPackage();
    IDfCheckinPackage newCheckinPackage();
    IDfCheckoutPackage newCheckoutPackage();
    IDfClientFile newClientFile(String path);
    IDfClientServerFile newClientServerFile();
    IDfDataValue newDataValueAsBoolean(boolean value);
    IDfDataValue newDataValueAsDouble(double value);
    IDfDataValue newDataValueAsInt(int value);
    IDfDataValue newDataValueAsString(String value);
    IDfDataValue newDataValueAsString(Object value);
    IDfDataValue newDataValueAsTime(IDfTime value);
    IDfExportPackage newExportPackage();
    IDfServerFile newServerFile(String path);
    IDfImportPackage newImportPackage();
}

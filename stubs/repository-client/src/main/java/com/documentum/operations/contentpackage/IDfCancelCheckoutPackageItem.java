// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

public interface IDfCancelCheckoutPackageItem extends IDfContentPackageItem {
}

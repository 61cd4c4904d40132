/*
 * Creates one processor per DFC operation kind (import, export, checkout, checkin,
 * cancel-checkout), each typed by that kind's package item and built from the operation plus one
 * of its packages. Only the import and checkin factory methods also receive the caller's Content.
 */
package com.emc.documentum.fs.rt.impl.ucf;

import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfCheckinPackage;
import com.documentum.operations.contentpackage.IDfCheckinPackageItem;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfExportPackageItem;
import com.documentum.operations.contentpackage.IDfImportPackage;
import com.documentum.operations.contentpackage.IDfImportPackageItem;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.ServiceInvocationException;

public interface IUcfPackageProcessorFactory
{
    /**
     * The only factory method here that declares the checked ServiceInvocationException, so
     * callers must handle it; it takes the Content alongside the import operation and package.
     */
    public IUcfPackageProcessor<IDfImportPackageItem> newImportPackageProcessor(Content content,
                                                                                IDfImportOperation operation,
                                                                                IDfImportPackage aPackage)
        throws ServiceInvocationException;

    /**
     * Export needs no Content, only the operation and the package whose items the returned
     * processor is typed to.
     */
    public IUcfPackageProcessor<IDfExportPackageItem> newExportPackageProcessor(IDfExportOperation operation,
                                                                                IDfExportPackage aPackage);
    
    /**
     * Checkout likewise takes only the operation and its package, yielding a processor typed to
     * checkout package items.
     */
    public IUcfPackageProcessor<IDfCheckoutPackageItem> newCheckoutPackageProcessor(IDfCheckoutOperation operation,
                                                                                    IDfCheckoutPackage aPackage);

    /**
     * Checkin takes Content as import does, but declares no checked exception.
     */
    public IUcfPackageProcessor<IDfCheckinPackageItem> newCheckinPackageProcessor(Content content,
                                                                                  IDfCheckinOperation operation,
                                                                                  IDfCheckinPackage aPackage);
    
    /**
     * Cancel-checkout takes only the operation and its package, with no Content.
     */
    public IUcfPackageProcessor<IDfCancelCheckoutPackageItem> newCancelCheckoutPackageProcessor(IDfCancelCheckoutOperation operation,
                                                                                                IDfCancelCheckoutPackage aPackage);
}

/*
 * Builds package processors for content operations, and the import path is the one that does real
 * work. It turns the incoming content into a local file and wraps that path in a client-server
 * file object. It checks that the file exists, adds it to the import package, and returns a
 * processor that holds the resulting package item. One content package factory is created when the
 * class loads and is shared by every instance; it supplies the file objects.
 */
package com.emc.documentum.fs.rt.impl.ucf.client;

import com.documentum.com.DfClientX;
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
import com.documentum.operations.contentpackage.IDfClientServerFile;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfExportPackageItem;
import com.documentum.operations.contentpackage.IDfImportPackage;
import com.documentum.operations.contentpackage.IDfImportPackageItem;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessorFactory;

public class ClientPackageProcessorFactory implements IUcfPackageProcessorFactory
{
	/**
	 * Created once from DfClientX during class initialization, so each factory instance and each
	 * call uses the same content package factory.
	 */
	private static final IDfContentPackageFactory CONTENT_PACKAGE_FACTORY = new DfClientX().getContentPackageFactory();

	public ClientPackageProcessorFactory()
	{
	}

	public IUcfPackageProcessor<IDfImportPackageItem> newImportPackageProcessor(Content content, IDfImportOperation iDfImportOperation,
			IDfImportPackage iDfImportPackage) throws ServiceInvocationException
    {
		// Only the server side of this client-server file is set below.
		IDfClientServerFile csfile = CONTENT_PACKAGE_FACTORY.newClientServerFile();
		// Converts the content into the path of a file, which then becomes the server file.
		String contentFile = ContentFactory.getInstance().toFileAndCleanup(content);
		csfile.setServerFile(ClientPackageProcessorFactory.CONTENT_PACKAGE_FACTORY.newServerFile(contentFile));
		// Fails before anything is added to the package, so a missing path raises
		// E_CONTENT_DOES_NOT_EXIST with the file's full path.
		if (!csfile.getServerFile().exists()) {
			throw new ServiceInvocationException("E_CONTENT_DOES_NOT_EXIST", csfile.getServerFile().getFullPath());
		}
		// The item returned by add becomes the root item of the processor handed back to the
		// caller.
		IDfImportPackageItem item = iDfImportPackage.add(csfile);
		return new PackageProcessorStub<IDfImportPackageItem>(item);
    }

	public IUcfPackageProcessor<IDfExportPackageItem> newExportPackageProcessor(IDfExportOperation iDfExportOperation,
			IDfExportPackage iDfExportPackage)
    {
	    return null;
    }

	public IUcfPackageProcessor<IDfCheckoutPackageItem> newCheckoutPackageProcessor(IDfCheckoutOperation iDfCheckoutOperation,
			IDfCheckoutPackage iDfCheckoutPackage)
    {
	    return null;
    }

	public IUcfPackageProcessor<IDfCheckinPackageItem> newCheckinPackageProcessor(Content content, IDfCheckinOperation iDfCheckinOperation,
			IDfCheckinPackage iDfCheckinPackage)
    {
	    return null;
    }

	public IUcfPackageProcessor<IDfCancelCheckoutPackageItem> newCancelCheckoutPackageProcessor(
			IDfCancelCheckoutOperation iDfCancelCheckoutOperation, IDfCancelCheckoutPackage iDfCancelCheckoutPackage)
    {
	    return null;
    }

	/**
	 * Wraps a single package item supplied at construction and returns it from getRootItem.
	 */
	static class PackageProcessorStub<T> implements IUcfPackageProcessor<T>
	{
		/**
		 * Set only in the constructor.
		 */
		T m_item;

		public PackageProcessorStub(T item)
		{
			m_item = item;
		}

		public T getRootItem()
		{
			return m_item;
		}

		public String getFilePath()
		{
			return null;
		}

		public void preProcess()
		{
		}

		public void postProcess()
		{
		}
	}
}

/*
 * Turns a sequence of repository rows into a DataPackage by appending one DataObjectAdapter per
 * row to the list the parent's getDataObjects returns. Each adapter is built with the repository
 * name and a default type name. The three constructors accept an Iterator, a List or an
 * IDfCollection, and each reduces its input to an Iterator for init; an IDfCollection is wrapped
 * in IDfCollectionIterator, which reads one row ahead.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.Iterator;
import java.util.List;

public class DataPackageAdapter extends DataPackage
{
	private static final IDfsLogger LOG = DfsLogger.getLogger(DataPackageAdapter.class);

	public DataPackageAdapter(String repositroyName, Iterator<? extends IDfTypedObject> collection, String defaultType) throws ServiceException
	{
		 init(repositroyName, collection, defaultType);
	}

	public DataPackageAdapter(String repositroyName, List<? extends IDfTypedObject> collection, String defaultType) throws ServiceException
	{
		 init(repositroyName, collection.iterator(), defaultType);
	}

	public DataPackageAdapter(String repositroyName, IDfCollection collection, String defaultType) throws ServiceException
	{
		 init(repositroyName, new IDfCollectionIterator(collection), defaultType);
	}

	private void init(String repositroyName, Iterator<? extends IDfTypedObject> collection, String typeName) throws ServiceException
	{
		List<DataObject> dataObjects = super.getDataObjects();
		assert (dataObjects != null);
		if (LOG.isDebugEnabled()) LOG.debug("init: collection->" + collection);
		if (LOG.isDebugEnabled()) LOG.debug( "init: dataObjects->" + dataObjects);
		if (LOG.isDebugEnabled()) LOG.debug("init: dataObjects.size before adding->" + dataObjects.size());
		
		for (; collection.hasNext(); )  {
			IDfTypedObject typedObject = collection.next();
			dataObjects.add(new DataObjectAdapter(repositroyName, typedObject, typeName));
		}
		if (LOG.isDebugEnabled()) LOG.debug("init: dataObjects.size after adding->" + dataObjects.size());
	}

	/**
	 * Reads one row ahead: the constructor fetches the first row, hasNext reports whether a
	 * fetched row is waiting, and next returns that row and then fetches the following one. With
	 * two rows, the first next returns row 1 and loads row 2, the second returns row 2 and finds
	 * no more, so hasNext then returns false and a further next returns null.
	 */
	static class IDfCollectionIterator implements Iterator
	{
		IDfCollection collection;
		IDfTypedObject dfTypedObject = null;
		boolean hasnext = false;
		boolean nextcall = false;
		int cnt = 0;

		public IDfCollectionIterator(IDfCollection collection)
		{
			this.collection = collection;
			try
			{
				// Reads the first row at once, so an empty collection reports no elements from the
				// start. A DfException is rethrown unchecked.
				hasnext = collection.next();
				if (hasnext) dfTypedObject = collection.getTypedObject();
			}
			catch (DfException e)
			{
				throw new IllegalStateException(e);
			}

		}

		public boolean hasNext()
		{
			boolean hasNextOld = hasnext;
			if (hasNextOld)
			{
				// The cursor moves only after next has set nextcall, so repeated hasNext calls
				// between next calls give the same answer without skipping rows.
				if (nextcall)
				{
					try
					{
						hasnext = collection.next();
						if (hasnext) dfTypedObject = collection.getTypedObject();
						else dfTypedObject = null;
					}
					catch (DfException e)
					{
						throw new IllegalStateException(e);
					}
					nextcall = false;
				}
			}
			return hasNextOld;
		}

		public Object next()
		{
			Object retval = dfTypedObject;
			nextcall = true;
			hasNext();
			return retval;
		}

		public void remove()
		{
			throw new UnsupportedOperationException(new CoreServiceException("E_UNSUPPORTED_OPERATION"));
		}
	}
}

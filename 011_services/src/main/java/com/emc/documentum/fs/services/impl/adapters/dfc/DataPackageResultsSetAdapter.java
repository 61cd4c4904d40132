/*
 * Fills a DataPackage with one DataObjectResultEntryAdapter per entry of a search results set. It
 * takes either every entry, read by index, or one page of entries walked through the set's cursor.
 * A null results set leaves the package's data object list unchanged.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.rt.ServiceException;

import java.util.List;

public class DataPackageResultsSetAdapter extends DataPackage
{

  public DataPackageResultsSetAdapter(IDfResultsSet resultsSet, long startingIndex, int maxResultsToReturn) throws ServiceException
  {
    init(resultsSet, startingIndex, maxResultsToReturn);
  }

  public DataPackageResultsSetAdapter(IDfResultsSet res) throws ServiceException
  {
    init(res);
  }

  private void init(IDfResultsSet res) throws ServiceException
  {
    IDfResultEntry entry;
    List<DataObject> dataObjects = super.getDataObjects();
    assert (dataObjects != null);

    if (res != null)
    {
      for (int i = 0; i < res.size(); i++)
      {
        entry = res.getResultAt(i);
        dataObjects.add(new DataObjectResultEntryAdapter(entry));
      }
    }

  }

  private void init(IDfResultsSet resultsSet, long startingIndex, int maxResultsToReturn) throws ServiceException
  {
    IDfResultEntry entry;
    List<DataObject> dataObjects = super.getDataObjects();
    assert (dataObjects != null);

    // The page is read only when the set holds more than startingIndex entries. The cursor is
    // reset, the first startingIndex entries are stepped over, and then at most maxResultsToReturn
    // entries are added, so a set of 30 with start 10 and max 5 yields 5 objects.
    if (resultsSet != null && resultsSet.size() > startingIndex)
    {
      resultsSet.reset();
      for (int i = 0; i < startingIndex; i++)
      {
        resultsSet.next();
      }
      for (; resultsSet.next() && maxResultsToReturn > 0; maxResultsToReturn--)
      {
        entry = resultsSet.getResult();
        dataObjects.add(new DataObjectResultEntryAdapter(entry));
      }
    }
  }

}

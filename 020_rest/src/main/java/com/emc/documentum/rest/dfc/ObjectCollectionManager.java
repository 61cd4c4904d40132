/*
 * Declares retrieval of model objects of type T from a qualification or query. Results come as a
 * whole list, as an offset-and-limit page whose result can flag more data, or as a plain count.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.CollectionResult;

import java.util.List;

public interface ObjectCollectionManager<T> {

    @Deprecated
    List<T> get(String qualification, int offset, int limit, AttributeView attributeView) throws DfException;

    CollectionResult<T> getPagedCollection(String qualification, boolean returnRange, int offset, int limit, AttributeView attributeView) throws DfException;

    List<T> get(String query, AttributeView attributeView) throws DfException;

    int count(String query) throws DfException;

}

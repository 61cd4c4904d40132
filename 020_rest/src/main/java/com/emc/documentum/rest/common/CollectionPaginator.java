package com.emc.documentum.rest.common;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.model.CollectionResult;

import java.util.LinkedList;
import java.util.List;

public class CollectionPaginator {

    /**
     * Make use of a DfCollection object to create list of results.
     *
     * Note:
     * -The collection should not be used after this call.
     *
     * -This method closes the collection after use.
     *
     * -This impl takes in a collection and an offset, so that individual page request
     *  to collection can be satisfied by this method.
     *
     * -The results are not returned directly as IDfCollection, but are converted into
     *  a collection result object.
     */
    public static CollectionResult<IDfTypedObject> paginate(IDfCollection collection, boolean isRanged, int offset, int limit) throws DfException {
        boolean next;
        List<IDfTypedObject> items = new LinkedList<>();

        try {
        collectionOffset(collection, isRanged, offset);// nav to the offset

        // next() runs before the limit check, so one extra row is fetched once the page is full.
        // Example: limit 2 over 3 rows stops with next true. With limit 0, a single row decides
        // hasMore.
        while ((next = collection.next()) && limit-- > 0) {
            IDfTypedObject object = collection.getTypedObject();
            items.add(object);
        }
        } finally {
            collection.close();//close the collection
        }

        // True only when a row beyond the page exists; false when the collection ran out first.
        boolean hasMore = next;

        return new CollectionResult(items, hasMore);
    }

    /*
     * Navigate to the start of the given offset in collection
     * (a ranged collection already starts at the offset)
     */
    private static void collectionOffset(IDfCollection collection, boolean isRanged, int offset) throws DfException {
        // A ranged collection already starts at the offset, so no rows are skipped. Otherwise
        // offset rows are consumed, or fewer if the collection ends.
        int start = (isRanged) ? 0 : offset;

        while (start-- > 0 && collection.next());
    }
}

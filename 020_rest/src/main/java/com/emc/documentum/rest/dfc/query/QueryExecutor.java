/*
 * Runs DQL through DFC against a session. It either reads the whole result collection into a list
 * or hands the collection to CollectionPaginator for offset and limit paging. Every entry point
 * goes through runQuery, which sets a batch size only when a positive limit is given.
 */
package com.emc.documentum.rest.dfc.query;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.common.CollectionPaginator;
import com.emc.documentum.rest.constant.QueryType;
import com.emc.documentum.rest.model.CollectionResult;
import com.google.common.collect.Lists;

import java.util.List;

public class QueryExecutor {

	/**
	 * One DfClientX shared by all calls, used only as the factory for new query objects.
	 */
	private static final IDfClientX CLIENTX = new DfClientX();

	public static List<IDfTypedObject> run(IDfSession session, String dql, QueryType queryType)
			throws DfException {
		// A limit of -1 leaves the batch size unset, and every row is read into the list.
		return toList(runQuery(session, dql, queryType, -1));
	}

	public static List<IDfTypedObject> run(IDfSession session, String dql, QueryType queryType,
			int offset, int limit) throws DfException {
		return CollectionPaginator.paginate(runQuery(session, dql, queryType, limit), false, offset,
				limit).getItems();
	}

	public static List<IDfTypedObject> run(IDfSession session, String dql) throws DfException {
		return run(session, dql, QueryType.READ);
	}

	public static CollectionResult<IDfTypedObject> runPagedQuery(IDfSession session, String dql, boolean isRanged,
			int offset, int limit) throws DfException {
		// Uses the QUERY type and passes isRanged to CollectionPaginator unchanged.
		return CollectionPaginator.paginate(runQuery(session, dql, QueryType.QUERY, limit), isRanged, offset,
				limit);
	}

	private static List<IDfTypedObject> toList(IDfCollection collection) throws DfException {
		List<IDfTypedObject> list = Lists.newLinkedList();

		try {
			while (collection.next()) {
				list.add(collection.getTypedObject());
			}
		} finally {
			// Closing in finally releases the collection even if reading a row throws.
			collection.close();
		}

		return list;
	}

	private static IDfCollection runQuery(IDfSession session, String dql, QueryType queryType, int batchSize)
			throws DfException {
		IDfQuery query = CLIENTX.getQuery();
		query.setDQL(dql);
		if (batchSize > 0) {
			// A limit of 10 requests batches of 11 rows, one more than the page size.
			query.setBatchSize(batchSize + 1);
		}

		return query.execute(session, queryType.type());
	}

}

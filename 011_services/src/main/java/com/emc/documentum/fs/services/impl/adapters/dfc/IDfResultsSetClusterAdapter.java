/*
 * Bridges DFC search results and cluster documents in both directions. A result set is read as an
 * iterator of IDocument objects, each wrapping one IDfResultEntry and reporting its attributes as
 * strings, with repeating values joined by commas and times given as epoch milliseconds. In the
 * other direction, a cluster's documents are walked as an IDfResultsSet by unwrapping each
 * document back to its entry, which works only for documents built here.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.documentum.services.cluster.ICluster;
import com.documentum.services.cluster.IDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IDfResultsSetClusterAdapter {
	/**
	 * Separator placed between repeating values in the strings built by getAttribute and getTime;
	 * for example, times of 1000 and 2000 ms give "1000,2000".
	 */
	private static final String REPEATING_VALUE_SEPARATOR = ",";

	private class IDfResultsSetToIDocumentIteratorWrapper implements
			Iterator<IDocument> {
		private IDfResultsSet m_resultsSet;
		private boolean m_hasNext;

		private IDfResultsSetToIDocumentIteratorWrapper(
				IDfResultsSet resultsSet) {
			m_resultsSet = resultsSet;
			// Reads one result ahead. The set's cursor is moved onto the first entry here, so
			// hasNext can answer without moving it, and next returns the entry under the cursor
			// before advancing. The underlying set is shared, so moving its cursor elsewhere
			// changes what this iterator returns.
			m_hasNext = resultsSet.next();
		}

		public void remove() {
			// Do nothing.
		}

		public boolean hasNext() {
			return m_hasNext;
		}

		public IDocument next() {
			IDfResultEntry entry = m_resultsSet.getResult();
			m_hasNext = m_resultsSet.next();
			return IDfResultsSetClusterAdapter.this
					.convertObjectToIDocument(entry);
		}

	}

	/**
	 * The assert runs only when assertions are enabled; without them, a non-IDfResultEntry
	 * argument fails the cast with a ClassCastException instead.
	 */
	public IDocument convertObjectToIDocument(Object object) {
		assert (object instanceof IDfResultEntry) : "The object to convert must be an IDfResultEntry";
		IDfResultEntry resultEntry = (IDfResultEntry) object;
		return new ResultEntryToIDocumentWrapper(resultEntry);
	}

	private class ResultEntryToIDocumentWrapper implements IDocument {
		private IDfResultEntry m_resultEntry;
		private List<ICluster> m_clusters;

		public ResultEntryToIDocumentWrapper(IDfResultEntry resultEntry) {
			m_resultEntry = resultEntry;
			m_clusters = new ArrayList<ICluster>();
		}

		public void addCluster(ICluster cluster) {
			m_clusters.add(cluster);
		}

		public void clearClusters() {
			m_clusters.clear();
		}

		public Iterator getAllAttributeNames() {
			IDfEnumeration attributesEnumeration = m_resultEntry.enumAttrs();
			return new EnumerationToIteratorWrapper(attributesEnumeration);
		}

		public String getAttribute(String name)
				throws IllegalArgumentException {
			String strValue = null;
			if (m_resultEntry.hasAttr(name)) {
				IDfValue value = m_resultEntry.getValue(name);
				// Absent attributes return null. Time values go through getTime to become epoch
				// milliseconds; every other type uses the entry's repeating-string form with the
				// comma separator.
				switch (value.getDataType()) {
				case 4: // time values
					strValue = getTime(m_resultEntry, name);
					break;
				default:
					strValue = m_resultEntry.getAllRepeatingStrings(name,
							IDfResultsSetClusterAdapter.REPEATING_VALUE_SEPARATOR);
					break;
				}
			}
			return strValue;
		}

		public Iterator getClusters() {
			return m_clusters.iterator();
		}

		public int getScore() {
			return 0;
		}

		public IDfResultEntry getResultEntry() {
			return m_resultEntry;
		}
	}

	private class EnumerationToIteratorWrapper implements Iterator {
		private IDfEnumeration m_enumeration;

		public EnumerationToIteratorWrapper(IDfEnumeration enumeration) {
			m_enumeration = enumeration;
		}

		public void remove() {
			// Do nothing.
		}

		public boolean hasNext() {
			return m_enumeration.hasMoreElements();
		}

		public Object next() {
			return m_enumeration.nextElement();
		}

	}

	public Iterator<IDocument> convertObjectToIDocumentIterator(Object object) {
		assert (object instanceof IDfResultsSet) : "The object to convert must be an IDfResultsSet";
		IDfResultsSet resultsSet = (IDfResultsSet) object;
		// Rewinds the set first, so iteration starts from the first result even if the set was
		// already read.
		resultsSet.reset();
		return new IDfResultsSetToIDocumentIteratorWrapper(resultsSet);
	}

	public static IDfResultsSet convertIClusterToIDfResultsSet(
			ICluster cluster) {
		return new IClusterToResultsSetWrapper(cluster);
	}

	private static class IClusterToResultsSetWrapper implements IDfResultsSet {
		private ICluster m_cluster;
		private Iterator m_it;
		private IDfResultEntry m_currentResult;

		/**
		 * This resultset is not a genuine one; it walks the documents of the
		 * given cluster.
		 * 
		 * @param cluster
		 *            the cluster whose documents are exposed as results
		 */
		private IClusterToResultsSetWrapper(ICluster cluster) {
			m_cluster = cluster;
			// Fetches a fresh document iterator and clears the current result, so getResult
			// returns null until next has been called.
			reset();
		}

		public boolean next() {
			if (m_it.hasNext()) {
				IDocument doc = (IDocument) m_it.next();
				m_currentResult = IDfResultsSetClusterAdapter
						.convertIDocumentToResultEntry(doc);
				return true;
			}
			return false;
		}

		public IDfResultEntry getResult() {
			return m_currentResult;
		}

		public void reset() {

			m_it = m_cluster.getDocuments();
			m_currentResult = null;
		}

		/**
		 * Walks a new iterator from the first document, independent of the cursor used by next;
		 * for example, index 2 skips two documents and converts the third.
		 */
		public IDfResultEntry getResultAt(int index) {

			Iterator<IDocument> it = m_cluster.getDocuments();
			for (int count = 0; count < index; count++)
				it.next();
			IDocument doc = it.next();
			return IDfResultsSetClusterAdapter.convertIDocumentToResultEntry(doc);
		}

		/**
		 * Linear scan over every document, comparing result keys; returns null when no key
		 * matches.
		 */
		public IDfResultEntry getResultByKey(String key) throws DfException {

			Iterator<IDocument> documentIterator = m_cluster.getDocuments();
			while (documentIterator.hasNext()) {
				IDocument doc = documentIterator.next();
				IDfResultEntry resultEntry = IDfResultsSetClusterAdapter
						.convertIDocumentToResultEntry(doc);
				if (resultEntry.getKey().equals(key))
					return resultEntry;
			}
			return null;
		}

		public int size() {
			return m_cluster.size();
		}

		public Map getCutoffMessages() {
			return null;
		}

	}

	/**
	 * The document must be a wrapper built by convertObjectToIDocument; any other IDocument
	 * implementation fails this cast with a ClassCastException.
	 */
	public static IDfResultEntry convertIDocumentToResultEntry(IDocument document) {
		ResultEntryToIDocumentWrapper wrapper = (ResultEntryToIDocumentWrapper) document;
		return wrapper.getResultEntry();
	}

	private String getTime(IDfResultEntry resultEntry, String name) {
		String strValue;
		// A repeating time is read value by value and joined with the separator between the
		// values, not after the last one; a single time becomes one number.
		if (resultEntry.isAttrRepeating(name)) {
			StringBuilder strbuf = new StringBuilder();
			int valueCount = resultEntry.getValueCount(name);
			IDfTime time = null;
			for (int i = 0; i < valueCount; i++) {
				time = resultEntry.getRepeatingTime(name, i);
				strbuf.append(time.getDate().getTime());
				if (i < valueCount - 1)
					strbuf
							.append(IDfResultsSetClusterAdapter.REPEATING_VALUE_SEPARATOR);
			}
			strValue = strbuf.toString();
		} else {
			IDfTime time = resultEntry.getValue(name).asTime();
			strValue = String.valueOf(time.getDate().getTime());
		}
		return strValue;
	}
}

/*
 * Keeps a cache that maps each dmc_wfsd_type_info object id to its sdt_name, tagged with that
 * row's i_vstamp. The constructor and reInitializeCache load every row, createValue reloads a
 * single id, and queryDocbaseIVStamp reads the current stamp of one id for the validation
 * decorator to compare. Each query runs on a session taken from the session manager and released
 * in a finally block.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.impl;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;
import com.documentum.fc.common.DfUtil;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.extension.CacheValue;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;

/*
 * This Cache is used to map SDT Object Ids to SDT Names.
 */
public class BPMSDTTypeIDToNameCache extends BPMCacheValidationDecorator {

	private static final String SDT_TYPE_NAME = "sdt_name";
	private static final String SDT_TYPE_OBJECT_ID = "r_object_id";
	private static final String I_VSTAMP = "i_vstamp";

	/**
	 * SDT_TYPE is declared further down, but it is a compile-time constant, so its value is
	 * inlined here rather than read as null.
	 */
	private static final String QUERY_SDTS = "SELECT " + SDT_TYPE_NAME + ", "
			+ SDT_TYPE_OBJECT_ID + ", " + I_VSTAMP + " FROM " + BPMSDTTypeIDToNameCache.SDT_TYPE;

	/**
	 * MessageFormat turns each doubled quote into one, so key abc yields the base query followed
	 * by WHERE r_object_id='abc'.
	 */
	private static final String QUERY_SDTS_SPECIFIC = QUERY_SDTS 
			+ " WHERE " + SDT_TYPE_OBJECT_ID + "=''{0}''";
	private static final String SDT_TYPE = "dmc_wfsd_type_info";

	public BPMSDTTypeIDToNameCache(Cache cache) {
		// The wrapped cache has to be assigned before initialize runs, because populateCache
		// writes into it.
		this.cache = cache;
		initialize();
	}

	@Override
	public void reInitializeCache() {
		// Clearing first drops ids whose rows no longer exist, since initialize only adds entries.
		cache.removeAll();
		initialize();
	}

	private void initialize() {
		try {
			populateCache(QUERY_SDTS);
		} catch (DfException dfe) {
			DfLogger.error(this, dfe.getStackTraceAsString(), null, dfe);
			// A load failure surfaces as an unchecked CacheException, so construction fails with
			// it.
			throw new CacheException("Error while initializing " + "the Cache "
					+ cache.getName(), dfe);
		}
	}

	@Override
	protected void createValue(Serializable key) throws DfException {
		String query = MessageFormat.format(QUERY_SDTS_SPECIFIC, DfUtil.escapeQuotedString(String
				.valueOf(key)));
		populateCache(query);
	}

	private void populateCache(String sdtQuery) throws DfException {
		IDfCollection dfc = null;
		IDfSession dfs = null;
		try {
			dfs = getSessionManager().getSession(getDocbase());
			dfc = DfcUtil.runQuery(dfs, sdtQuery);
			while (dfc.next()) {
				String sdtName = dfc.getString(SDT_TYPE_NAME);
				String sdtObjectID = dfc.getString(SDT_TYPE_OBJECT_ID);
				int iVStamp = dfc.getInt(I_VSTAMP);
				// The object id is the key, and the value pairs the row's stamp with the name.
				cache.putNonSerializedValue(sdtObjectID, new CacheValue(
						iVStamp, sdtName));
			}
		} finally {
			DfcUtil.closeCollection(dfc);
			// dfs stays null when getSession threw, leaving nothing to release.
			if (dfs != null) {
				getSessionManager().release(dfs);
			}
		}
	}

	@Override
	protected int queryDocbaseIVStamp(Serializable key) throws DfException {
		IDfCollection dfc = null;
		IDfSession dfs = null;
		try {
			dfs = getSessionManager().getSession(getDocbase());
			String query = MessageFormat.format("select i_vstamp from {0} "
					+ "where r_object_id=''{1}''", SDT_TYPE, DfUtil.escapeQuotedString(String
					.valueOf(key)));
			dfc = DfcUtil.runQuery(dfs, query);
			if (dfc.next()) {
				return dfc.getInt("i_vstamp");
			}
		} finally {
			DfcUtil.closeCollection(dfc);
			if (dfs != null) {
				getSessionManager().release(dfs);
			}
		}
		// -1 means no row has this id.
		return -1;
	}
}

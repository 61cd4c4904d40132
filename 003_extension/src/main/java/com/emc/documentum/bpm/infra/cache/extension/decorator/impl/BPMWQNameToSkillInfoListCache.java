/*
 * Caches, for each dmc_workqueue wq_name, the list of SkillInfo objects named in its repeating
 * skill_info_ids, tagged with the row's i_vstamp. Rows are loaded in bulk at construction and by
 * reInitializeCache, or for one queue name through createValue. populateCache resolves each id
 * through the cache named BPMSkillInfoCache, so that cache has to hold the skills already.
 * queryDocbaseIVStamp looks a queue up by name to supply the stamp the validation decorator
 * compares.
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
import com.emc.documentum.bpm.infra.cache.extension.ICacheValue;
import com.emc.documentum.bpm.infra.cache.extension.SkillInfo;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * This cache maps WorkQueue names to lists of SkillInfo objects. It retrives data from
 * "dmc_workqueue"
 * docbase objects. It internally uses "BPMSkillInfoCache" to get "SkillInfo"
 * object.
 * 
 */
public class BPMWQNameToSkillInfoListCache extends BPMCacheValidationDecorator {

	private static final String QUERY_WQ_SKILLIDS = "select r_object_id, wq_name, skill_info_ids, i_vstamp from dmc_workqueue";
	/**
	 * The filter is on wq_name, not on the object id, because this cache is keyed by queue name.
	 */
	private static final String QUERY_SPECIFIC_WQ_SKILLIDS = "select "
			+ " r_object_id, wq_name, skill_info_ids, i_vstamp from dmc_workqueue where wq_name=''{0}''";
	/**
	 * {0} takes the object type and {1} the escaped queue name, for example dmc_workqueue and q1.
	 */
	private static final String QUERY_I_VSTAMP = 
		"select i_vstamp from {0} " + "where wq_name=''{1}''";

    protected static final String I_VSTAMP = "i_vstamp";
    
	public BPMWQNameToSkillInfoListCache(Cache cache) {
		this.cache = cache;
		// This is set before initialize, so the first load already runs with the flag on.
		this.setRepositoryAware(true);
		this.initialize();
	}
	
	public void reInitializeCache() {
		// Clearing first removes queues that no longer exist, because initialize only adds
		// entries.
		cache.removeAll();
		initialize();
	}

	/*
	 * Initialize cache.
	 * It used QUERY_WQ_SKILLIDS to populate cache from docbase.
	 */
	private void initialize() {
		try {
			populateCache(QUERY_WQ_SKILLIDS);

		} catch (DfException dfe) {
			DfLogger.error(this, dfe.getStackTraceAsString(), null, dfe);
			// A failed bulk load becomes an unchecked CacheException and aborts the constructor.
			throw new CacheException("Error while initializing "+ "the Cache "
					+ cache.getName(), dfe);
		}
	}

	@Override
	protected void createValue(Serializable key) throws DfException {
		String query = 
			MessageFormat.format(QUERY_SPECIFIC_WQ_SKILLIDS, DfUtil.escapeQuotedString(String.valueOf(key)));
		populateCache(query);

	}

	/*
	 * This method is utility method which runs the query and populates 
	 *  cache.
	 *  key = workqueue name
	 *  value = list of  SkillInfo object
	 * @param query
	 * @throws DfException
	 */
	private void populateCache(String query) throws DfException {
		// Get SkillInfo Cache so that we can use it to get SkillInfo object.
		Cache skillCache = getCacheByName("BPMSkillInfoCache");

		IDfSession dfs = null;
		IDfCollection dfc = null;
    	try {
    		dfs = getSessionManager().getSession(getDocbase());
			dfc = DfcUtil.runQuery(dfs, query);
    		while(dfc.next()){
    			String wqName = dfc.getString("wq_name");
                int iVStamp = dfc.getInt(I_VSTAMP);
    			// A queue with zero skill ids still gets an entry, holding an empty list.
    			int count = dfc.getValueCount("skill_info_ids");
    			List skillInfoList = new ArrayList();
    			for(int i=0; i<count; i++){
    				String skillInfoID = dfc.getRepeatingString("skill_info_ids", i);
    				// An id that the skill cache doesn't return is skipped without error. For
    				// example, three ids with one unknown give a list of two. Order follows
    				// skill_info_ids.
    				ICacheValue val = (ICacheValue) skillCache.getNonSerializedValue(skillInfoID);
    				if (val != null) {
    					skillInfoList.add((SkillInfo)val.getObject());
    				}
    			}
                // The queue name is the key, and the list is stored with that queue row's stamp.
                CacheValue value = new CacheValue(iVStamp, skillInfoList);
    			cache.putNonSerializedValue(wqName, value);
    		}
    	}finally {
    		DfcUtil.closeCollection(dfc);
            if (dfs != null) {
                // dfs is null only when getSession threw, so there is nothing to release.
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
            
            String qryTemplate = QUERY_I_VSTAMP ;
            String query = 
                MessageFormat.format(qryTemplate, "dmc_workqueue", DfUtil.escapeQuotedString(String.valueOf(key)));
            dfc = DfcUtil.runQuery(dfs, query);
            if (dfc.next()) {
                return dfc.getInt(I_VSTAMP);
            }
        }finally {
            DfcUtil.closeCollection(dfc);
            if (dfs != null) {
                getSessionManager().release(dfs);
            }
        }
        // -1 is returned when no queue has this name.
        return -1;
	}
}

/*
 * Caches SkillInfo records read from dmc_wq_skill_info, keyed by r_object_id and tagged with each
 * row's i_vstamp. The constructor and reInitializeCache load every row through populateCache, and
 * createValue reloads one id using the same row handling. queryDocbaseIVStamp fetches only the
 * stamp of one id so the validation decorator can compare it with the cached one. Each cached
 * SkillInfo holds the id, type and operator. The skill-list caches in this package resolve ids
 * through a cache named BPMSkillInfoCache.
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
import com.emc.documentum.bpm.infra.cache.extension.SkillInfo;
import com.emc.documentum.bpm.infra.cache.extension.decorator.BPMCacheValidationDecorator;
import com.emc.documentum.bpm.infra.cache.extension.utils.DfcUtil;

import java.io.Serializable;
import java.text.MessageFormat;

/*
 * This cache manages "SkillInfo" objects. It retrives data from "dmc_wq_skill_info" docbase objects.
 *    Skill object has following attributes:
 *       1. skillId
 *       2. skill type
 *       3. skill operator
 *    
 */
public class BPMSkillInfoCache extends BPMCacheValidationDecorator {

	private static final String QUERY_ALL_SKILL_INFO = "select r_object_id, skill_name, skill_type, skill_operator, i_vstamp from dmc_wq_skill_info";
	/**
	 * Doubled quotes are MessageFormat's escape for one quote, so the formatted key ends up inside
	 * single quotes.
	 */
	private static final String QUERY_SPECIFIC_SKILL_INFO = "select r_object_id, skill_name, skill_type, skill_operator, i_vstamp from dmc_wq_skill_info where r_object_id = ''{0}''";
    
    protected static final String I_VSTAMP = "i_vstamp";
    
    protected static final String SKILL_OBJ_TYPE = "dmc_wq_skill_info";
    
    public BPMSkillInfoCache(Cache cache) {
        // The cache must be set before initialize, which fills it.
        this.cache = cache;
        initialize();
    }

    public void reInitializeCache() {
    	// Removing everything first means skills deleted in the docbase disappear, because
    	// initialize only adds entries.
    	cache.removeAll();
        initialize();
    }

    /*
     * Initialize cache. 
     * It used QUERY_ALL_SKILL_INFO query to populate cache from docbase. 
     */
    private void initialize() {
        try {
        	 populateCache(QUERY_ALL_SKILL_INFO);
            
        }catch (DfException dfe) {
        	DfLogger.error(this, dfe.getStackTraceAsString(), null, dfe);
            // CacheException must be unchecked, since neither initialize nor the constructor
            // declares it, so a failed load aborts construction.
            throw new CacheException("Error while initializing " + "the Cache " + cache.getName(), dfe);
        }
    }

    @Override
    protected void createValue(Serializable key) throws DfException
    {
        // The key is turned into a String and quote-escaped before it is placed inside the quoted
        // literal.
        String query = MessageFormat.format(QUERY_SPECIFIC_SKILL_INFO, DfUtil.escapeQuotedString(String.valueOf(key)));
        populateCache(query);
    }

   /*
    * This method is utility method which runs the query and populates 
    * cache key = skill object id, value = cache value
    * @param query
    * @throws DfException
    */
    private void populateCache(String query) throws DfException {
        IDfCollection dfc = null;
        IDfSession dfs = null;
        try {
            dfs = getSessionManager().getSession(getDocbase());
            dfc = DfcUtil.runQuery(dfs, query);
            while (dfc.next()) {
                String skillObjID = dfc.getString("r_object_id");
                // Type and operator are kept as raw ints. BPMWQUserSkillInfoCache reads type 0 as
                // int values, 1 as double and 2 as string.
                int skillType = dfc.getInt("skill_type");
                int skillOperator = dfc.getInt("skill_operator");
                int iVStamp = dfc.getInt(I_VSTAMP);
                SkillInfo value = new SkillInfo(skillObjID, skillType, skillOperator);
                // Entries are keyed by object id, the same id that the skill-list caches pass to
                // getNonSerializedValue.
                cache.putNonSerializedValue(skillObjID, new CacheValue(iVStamp, value));
            }
        }finally {
            DfcUtil.closeCollection(dfc);
            // dfs is still null if getSession failed, so it must not be released.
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
            String query = MessageFormat.format("select i_vstamp from {0} " +
                    "where r_object_id=''{1}''", SKILL_OBJ_TYPE, DfUtil.escapeQuotedString(String.valueOf(key)));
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
        // -1 is returned when no row carries this id.
        return -1;
    }
}

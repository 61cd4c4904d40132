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
 * Purpose of this cache is to maintain UserSkillMapping. User-skill mapping is
 * stored at "dmc_wq_user_skill" docbase object. Cache has been built
 * user-ids to List<SkillInfo> object. List<SkillInfo> is built from
 * 1. SkillInfo object (Fetched from BPMSkillInfoCache) 
 * 2. Values saved for user for that skill id 
 * "dmc_wq_user_skill" docbase object attributes is re-used for this purpose.
 * 1. "skill_info_id"
 * 2. "skill_values_int"
 * 3. "skill_values_double"
 * 4. "skill_values_string"
 * 
 *    
 */
public class BPMWQUserSkillInfoCache extends BPMCacheValidationDecorator {

    /**
     * No i_vstamp is selected. Entries are stored with stamp -1, and stamps are never read from
     * the docbase.
     */
    private static final String QUERY_USER_SKILLS = "select r_object_id,user_name, skill_info_id, skill_values_int, skill_values_double, skill_values_string from dmc_wq_user_skill";
    private static final String QUERY_USER_SKILLS_SPECIFIC = "select r_object_id,user_name, skill_info_id, skill_values_int, skill_values_double, skill_values_string from dmc_wq_user_skill where user_name=''{0}''";

    protected static final String I_VSTAMP = "i_vstamp";
    
    /**
     * The constructor reads BPMSkillInfoCache while loading, so that cache must be available
     * before this one is built.
     */
    public BPMWQUserSkillInfoCache(Cache cache) {
        this.cache = cache;
        this.setRepositoryAware(true);
        this.initialize();
    }

    public void reInitializeCache() {
        cache.removeAll();
        initialize();
    }

    /*
     * Initialize cache.
     * It used QUERY_USER_SKILLS query to populate cache from docbase.
     */
    private void initialize() {
        try {
            populateCache(QUERY_USER_SKILLS);

        } catch (DfException dfe) {
            DfLogger.error(this, dfe.getStackTraceAsString(), null, dfe);
            throw new CacheException("Error while initializing " + "the Cache " + cache.getName(),
                    dfe);
        }
    }

    /**
     * Loads every row of one user_name into an emptied list. A user with no rows leaves no entry.
     */
    @Override
    protected void createValue(Serializable key) throws DfException
    {
        String query = MessageFormat.format(QUERY_USER_SKILLS_SPECIFIC, DfUtil.escapeQuotedString(String.valueOf(key)));
        CacheValue value = (CacheValue) cache.getNonSerializedValue(key);
        if (value != null) {
            ((List) value.getObject()).clear();
        }
        populateCache(query);
    }

    /*
     * Run the query and populates
     * cache. key = user id , value = list of SkillInfo object
     * 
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
            // A user can have several rows, one per skill. All rows with the same user_name are
            // merged into one list under that key.
            while(dfc.next()){
                String skillId = dfc.getString("skill_info_id");
                String userId = dfc.getString("user_name");
                ICacheValue skillValue = (ICacheValue) skillCache.getNonSerializedValue(skillId);
                // An unknown skill id aborts the whole load at this row. Entries added for earlier
                // rows remain in the cache.
                if (skillValue == null) {
                    throw new CacheException("Unable to find Skill Id: " + skillId
                            + " in docbase: " + getDocbase());
                }
                SkillInfo sInfo = (SkillInfo) skillValue.getObject();
                int skillType = sInfo.getType();
                int operator = sInfo.getOperator();
                List vals = new ArrayList();
                // Only the repeating attribute that matches the skill's type is read: 0 int, 1
                // double, 2 string. Any other type gives an empty value list. Ints and doubles are
                // boxed into Integer and Double.
                switch (skillType) {
                case 0: // integer skill values
                    int valCount = dfc.getValueCount("skill_values_int");
                    for (int i = 0; i < valCount; i++) {
                        vals.add(dfc.getRepeatingInt("skill_values_int", i));
                    }
                    break;
                case 1: // double skill values
                    valCount = dfc.getValueCount("skill_values_double");
                    for (int i = 0; i < valCount; i++) {
                        vals.add(dfc.getRepeatingDouble("skill_values_double", i));
                    }
                    break;
                case 2: // string skill values
                    valCount = dfc.getValueCount("skill_values_string");
                    for (int i = 0; i < valCount; i++) {
                        vals.add(dfc.getRepeatingString("skill_values_string", i));
                    }
                    break;
                default:
                    break;
                }
                // The list already stored for the user is extended in place. A user with rows for
                // skills A and B ends with one key holding a two-element list.
                CacheValue value = (CacheValue) cache.getNonSerializedValue(userId);
                if (value != null) {
                    ((List) value.getObject()).add(new SkillInfo(skillId, skillType, operator, vals));
                }else {
                    SkillInfo skillInfo = new SkillInfo(skillId, skillType, operator, vals);
                    List skillInfoList = new ArrayList();
                    skillInfoList.add(skillInfo);
                    // user-skill is presently not versioned. It is always added/updated /removed artifact.
                    // so we are kind of ignoring iVStamp issue as of now.
                    value = new CacheValue(-1, skillInfoList);
                    cache.putNonSerializedValue(userId, value);
                }
            }
        } finally {
            DfcUtil.closeCollection(dfc);
            if (dfs != null) {
                getSessionManager().release(dfs);
            }

        }
    }

    /**
     * No query is run. Every key gets the same fixed stamp 0, whether or not the user has rows.
     */
    @Override
    protected int queryDocbaseIVStamp(Serializable key) throws DfException {
        // in current implementation there is no versioning on dmc_wq_user_skill.
        return 0;
    }
}

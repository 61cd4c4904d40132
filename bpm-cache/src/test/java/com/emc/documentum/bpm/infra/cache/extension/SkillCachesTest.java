/*
 * Builds skills, work queues and user skill rows in the repository and reads them through the two
 * skill list caches. A queue name gives the queue's skills in the order of its skill_info_ids; a
 * user name gives one list with an entry per row, each holding that row's typed values. An id that
 * matches no skill is dropped from a queue's list but fails a user's load with a CacheException.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.cache;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.create;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheException;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Work queue skills: skills, a queue's skills, a user's skill values.
 */
public class SkillCachesTest {

    @Before
    public void start() throws Exception {
        BpmRepository.start(10);
    }

    private static List list(Object cached) {
        return (List) ((ICacheValue) cached).getObject();
    }

    @Test
    public void aQueuesSkillsResolveThroughTheSkillCache() throws Exception {
        // skill_operator is kept per skill and carried into each SkillInfo: 3 for level, 1 for
        // lang.
        String level = id(create("dmc_wq_skill_info", "skill_name", "level", "skill_type", 0, "skill_operator", 3));
        String lang = id(create("dmc_wq_skill_info", "skill_name", "lang", "skill_type", 2, "skill_operator", 1));
        create("dmc_workqueue", "wq_name", "claims", "skill_info_ids", new String[] { lang, level });

        List skills = list(cache("BPMWQNameToSkillInfoListCache").getNonSerializedValue("claims"));
        assertEquals(2, skills.size());
        SkillInfo first = (SkillInfo) skills.get(0);
        // The queue lists lang before level, and the list keeps that order rather than creation
        // order.
        assertEquals(lang, first.getId());
        assertEquals(2, first.getType());
        assertEquals(1, first.getOperator());
        assertEquals(3, ((SkillInfo) skills.get(1)).getOperator());
    }

    @Test
    public void aQueueListingAMissingSkillKeepsItsOtherSkills() throws Exception {
        String level = id(create("dmc_wq_skill_info", "skill_name", "level", "skill_type", 0));
        // The first id names no saved skill.
        create("dmc_workqueue", "wq_name", "audit", "skill_info_ids", new String[] { "0b00000a80009999", level });

        List skills = list(cache("BPMWQNameToSkillInfoListCache").getNonSerializedValue("audit"));
        assertEquals(1, skills.size());
        assertEquals(level, ((SkillInfo) skills.get(0)).getId());
    }

    @Test
    public void aUsersRowsMergeIntoOneListOfTypedValues() throws Exception {
        String years = id(create("dmc_wq_skill_info", "skill_name", "years", "skill_type", 0));
        String rate = id(create("dmc_wq_skill_info", "skill_name", "rate", "skill_type", 1));
        String lang = id(create("dmc_wq_skill_info", "skill_name", "lang", "skill_type", 2));
        // skill_type picks the attribute that is read: type 0 takes skill_values_int, 1
        // skill_values_double and 2 skill_values_string.
        create("dmc_wq_user_skill", "user_name", "carol", "skill_info_id", years, "skill_values_int", new int[] { 3 });
        create("dmc_wq_user_skill", "user_name", "carol", "skill_info_id", rate, "skill_values_double", new double[] { 0.5 });
        create("dmc_wq_user_skill", "user_name", "carol", "skill_info_id", lang,
                "skill_values_string", new String[] { "fr", "de" }, "skill_values_int", new int[] { 9 });

        List skills = list(cache("BPMWQUserSkillInfoCache").getNonSerializedValue("carol"));
        assertEquals(3, skills.size());
        assertEquals(Arrays.asList(3), ((SkillInfo) skills.get(0)).getUserSkillValues());
        assertEquals(Arrays.asList(0.5), ((SkillInfo) skills.get(1)).getUserSkillValues());
        // Only the strings: the skill_values_int of 9 on lang's row is left out of its values.
        assertEquals(Arrays.asList("fr", "de"), ((SkillInfo) skills.get(2)).getUserSkillValues());
    }

    @Test
    public void aUserSkillOfAnUnknownSkillFailsTheLoad() throws Exception {
        // The cache is looked up before the row exists; the failure comes only from the read
        // below.
        Cache users = cache("BPMWQUserSkillInfoCache");
        create("dmc_wq_user_skill", "user_name", "dave", "skill_info_id", "0b00000a80009999");
        try {
            users.getNonSerializedValue("dave");
            fail();
        } catch (CacheException e) {
            // The message names the id that was not found and the thread's docbase, demo.
            assertEquals("Unable to find Skill Id: 0b00000a80009999 in docbase: demo", e.getMessage());
        }
    }
}

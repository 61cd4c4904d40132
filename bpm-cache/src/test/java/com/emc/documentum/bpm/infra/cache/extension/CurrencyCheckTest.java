/*
 * Runs the caches with a currency check interval of 0, so each read compares the cached stamp with
 * the repository's and reloads the entry when they differ. Each test fills a cache, changes the
 * repository through BpmRepository, then reads again without any refresh: a process's activities,
 * a queue's skill list and a user's skills must come back reloaded. A process left unchanged must
 * come back as the very same cached object.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.cache;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.create;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.id;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.documentum.fc.client.IDfPersistentObject;
import com.emc.documentum.bpm.infra.cache.Cache;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * With a currency check interval of 0 every read checks the cached value's stamp against the
 * repository's.
 */
public class CurrencyCheckTest {

    @Before
    public void start() throws Exception {
        // The interval of 0 is fixed by the first start in this JVM; later calls only bind the
        // session manager to the thread's docbase again.
        BpmRepository.start(0);
    }

    @Test
    public void aProcessWhoseStampMovedIsReloaded() throws Exception {
        IDfPersistentObject process = create("dm_process", "object_name", "p", "r_act_def_id", new String[] { "a1" });
        Cache processes = cache("BPMProcessCache");
        assertEquals(Arrays.asList("a1"), ((ICacheValue) processes.getNonSerializedValue(id(process))).getObject());

        // update appends, so r_act_def_id becomes a1, a2 and the saved process no longer matches
        // the stamp the cache holds.
        update(process, "r_act_def_id", new String[] { "a2" });
        assertEquals(Arrays.asList("a1", "a2"), ((ICacheValue) processes.getNonSerializedValue(id(process))).getObject());
    }

    @Test
    public void aQueueWhoseSkillsChangedIsReadFromTheReloadedCache() throws Exception {
        String a = id(create("dmc_wq_skill_info", "skill_name", "a", "skill_type", 0));
        String b = id(create("dmc_wq_skill_info", "skill_name", "b", "skill_type", 0));
        IDfPersistentObject queue = create("dmc_workqueue", "wq_name", "q", "skill_info_ids", new String[] { a });
        Cache queues = cache("BPMWQNameToSkillInfoListCache");
        assertEquals(1, ((List) ((ICacheValue) queues.getNonSerializedValue("q")).getObject()).size());

        // The queue's skill_info_ids now holds a and b, so the reloaded list has two skills.
        update(queue, "skill_info_ids", new String[] { b });
        assertEquals(2, ((List) ((ICacheValue) queues.getNonSerializedValue("q")).getObject()).size());
    }

    @Test
    public void aUsersSkillsAreListedOnceAfterTheCheck() throws Exception {
        String a = id(create("dmc_wq_skill_info", "skill_name", "ua", "skill_type", 0));
        String b = id(create("dmc_wq_skill_info", "skill_name", "ub", "skill_type", 0));
        create("dmc_wq_user_skill", "user_name", "erin", "skill_info_id", a);
        Cache users = cache("BPMWQUserSkillInfoCache");
        assertEquals(1, ((List) ((ICacheValue) users.getNonSerializedValue("erin")).getObject()).size());

        // This is a second dmc_wq_user_skill row for erin, not a change to the first one, and the
        // check must still catch it: two rows give two skills.
        create("dmc_wq_user_skill", "user_name", "erin", "skill_info_id", b);
        assertEquals(2, ((List) ((ICacheValue) users.getNonSerializedValue("erin")).getObject()).size());
    }

    @Test
    public void aProcessWhoseStampDidNotMoveIsKept() throws Exception {
        IDfPersistentObject process = create("dm_process", "object_name", "q", "r_act_def_id", new String[] { "a1" });
        Cache processes = cache("BPMProcessCache");
        Object first = processes.getNonSerializedValue(id(process));
        // assertSame: with an unchanged stamp the cache hands back the object it already holds,
        // not a reloaded copy.
        assertSame(first, processes.getNonSerializedValue(id(process)));
    }
}

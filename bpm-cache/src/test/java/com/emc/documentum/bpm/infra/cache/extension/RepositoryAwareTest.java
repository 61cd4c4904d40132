/*
 * Sets repository.settings to two-repositories.properties so the session manager reaches a second
 * repository, "other", and gives dm_note type_category 4 there only. The same key then reads FALSE
 * in demo, TRUE in other and FALSE again in demo, with ClientContext switching the thread's
 * docbase between reads.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import static org.junit.Assert.assertEquals;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfLoginInfo;
import com.emc.documentum.bpm.infra.cache.Cache;

import org.junit.Test;

/**
 * A repository-aware cache keeps each repository's entries apart: the same key names a different
 * entry in each repository the calling thread works with.
 */
public class RepositoryAwareTest {

    @Test
    public void eachRepositoryHasItsOwnEntries() throws Exception {
        System.setProperty("repository.settings",
                RepositoryAwareTest.class.getResource("/two-repositories.properties").getPath());
        BpmRepository.start(10);
        // start gave the session manager an identity for demo only; sessions on other need their
        // own.
        BpmRepository.sessionManager.setIdentity("other", new DfLoginInfo("dmadmin", "dmadmin"));
        IDfSession session = BpmRepository.sessionManager.getSession("other");
        try {
            IDfPersistentObject note = session.getObjectByQualification("dm_type where name='dm_note'");
            note.setInt("type_category", 4);
            note.save();
        } finally {
            BpmRepository.sessionManager.release(session);
        }

        Cache types = BpmRepository.cache("BPMDocbaseTypeInfoCache");
        assertEquals(Boolean.FALSE, ((ICacheValue) types.getNonSerializedValue("dm_note")).getObject());
        ClientContext.setDocbaseInfo(BpmRepository.sessionManager, "other");
        assertEquals(Boolean.TRUE, ((ICacheValue) types.getNonSerializedValue("dm_note")).getObject());
        ClientContext.setDocbaseInfo(BpmRepository.sessionManager, "demo");
        // Back in demo the earlier FALSE comes back, so other's entry did not replace demo's under
        // the same key.
        assertEquals(Boolean.FALSE, ((ICacheValue) types.getNonSerializedValue("dm_note")).getObject());
    }
}

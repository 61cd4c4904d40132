package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfLoginInfo;
import com.emc.documentum.bpm.infra.cache.CacheManager;

import java.util.List;

/**
 * README example: a work queue and a user's skills are read from the repository once, through
 * the BPM caches, and read again after the repository changed and the caches were refreshed.
 */
public class BpmCacheExample {

    public static void main(String[] args) throws Exception {
        // What an application does once per thread and once per process.
        IDfSessionManager sessionManager = DfClient.getLocalClient().newSessionManager();
        sessionManager.setIdentity("demo", new DfLoginInfo("dmadmin", "dmadmin"));
        ClientContext.setDocbaseInfo(sessionManager, "demo");
        CacheManagerFactory.init(new DocbaseConnectionInfo(), 10);

        // Repository content a work-queue designer would have made.
        IDfSession session = sessionManager.getSession("demo");
        String language;
        IDfPersistentObject queue;
        try {
            IDfPersistentObject skill = session.newObject("dmc_wq_skill_info");
            skill.setString("skill_name", "language");
            skill.setInt("skill_type", 2);
            skill.save();
            language = skill.getObjectId().getId();

            queue = session.newObject("dmc_workqueue");
            queue.setString("wq_name", "support");
            queue.appendString("skill_info_ids", language);
            queue.save();

            IDfPersistentObject userSkill = session.newObject("dmc_wq_user_skill");
            userSkill.setString("user_name", "alice");
            userSkill.setString("skill_info_id", language);
            userSkill.appendString("skill_values_string", "fr");
            userSkill.appendString("skill_values_string", "de");
            userSkill.save();
        } finally {
            sessionManager.release(session);
        }

        CacheManager caches = CacheManagerFactory.getCacheManager();
        print("queue support", caches.getCache("BPMWQNameToSkillInfoListCache").getNonSerializedValue("support"));
        print("user alice", caches.getCache("BPMWQUserSkillInfoCache").getNonSerializedValue("alice"));

        // A second skill for the queue: the cached list stays as it was until the caches are
        // checked against the repository (every 10 minutes here) or refreshed.
        session = sessionManager.getSession("demo");
        try {
            IDfPersistentObject skill = session.newObject("dmc_wq_skill_info");
            skill.setString("skill_name", "level");
            skill.setInt("skill_type", 0);
            skill.save();
            queue = session.getObject(queue.getObjectId());
            queue.appendString("skill_info_ids", skill.getObjectId().getId());
            queue.save();
        } finally {
            sessionManager.release(session);
        }
        print("queue support", caches.getCache("BPMWQNameToSkillInfoListCache").getNonSerializedValue("support"));
        CacheManagerFactory.refreshAllCaches();
        print("queue support after refreshAllCaches", caches.getCache("BPMWQNameToSkillInfoListCache").getNonSerializedValue("support"));
    }

    private static void print(String what, Object cached) {
        StringBuilder out = new StringBuilder(what).append(":");
        for (Object o : (List) ((ICacheValue) cached).getObject()) {
            SkillInfo skill = (SkillInfo) o;
            out.append(" skill ").append(skill.getId()).append(" type ").append(skill.getType());
            if (skill.getUserSkillValues() != null) {
                out.append(" values ").append(skill.getUserSkillValues());
            }
        }
        System.out.println(out);
    }
}

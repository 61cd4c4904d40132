/*
 * Creates activities, processes and structured data type records in the repository and reads them
 * back through the process caches. Each test checks what a cache maps a key to: a process id to
 * its activity ids and stamp, an activity id to its process or to its repository object, a type
 * record id to its name, and a process variable key to the variable's details.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.cache;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.create;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.documentum.fc.client.IDfActivity;
import com.documentum.fc.client.IDfPersistentObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Processes, activities and process variables.
 */
public class ProcessCachesTest {

    @Before
    public void start() throws Exception {
        BpmRepository.start(10);
    }

    private static Object value(String cache, String key) {
        return ((ICacheValue) cache(cache).getNonSerializedValue(key)).getObject();
    }

    @Test
    public void aProcessListsItsActivities() throws Exception {
        String a1 = id(create("dm_activity", "object_name", "receive"));
        String a2 = id(create("dm_activity", "object_name", "approve"));
        IDfPersistentObject process = create("dm_process", "object_name", "claim", "r_act_def_id", new String[] { a1, a2 });

        ICacheValue cached = (ICacheValue) cache("BPMProcessCache").getNonSerializedValue(id(process));
        assertEquals(Arrays.asList(a1, a2), cached.getObject());
        // The cached value keeps the stamp the process had when it was loaded, which later
        // currency checks compare against.
        assertEquals(process.getVStamp(), cached.getDocbaseIVStamp());
        // The reverse lookup for a2 gives back the id of the process that lists it.
        assertEquals(id(process), value("BPMActivityIDToProcessIDCache", a2));
    }

    @Test
    public void anActivityIsCachedAsItsObject() throws Exception {
        String activity = id(create("dm_activity", "object_name", "review"));

        Object cached = value("BPMActivityCache", activity);
        assertTrue(cached instanceof IDfActivity);
        assertEquals(activity, id((IDfActivity) cached));
    }

    @Test
    public void processVariablesCarryTheirStructuredDataTypeName() throws Exception {
        String address = id(create("dmc_wfsd_type_info", "sdt_name", "Address"));
        // The activity and the process name the same element "to"; the process's sd_element_type
        // pairs that element with the Address type record.
        String activity = id(create("dm_activity", "object_name", "ship", "exec_type", 0,
                "sd_element_name", new String[] { "to" }));
        String process = id(create("dm_process", "object_name", "order", "r_act_def_id", new String[] { activity },
                "sd_element_name", new String[] { "to" }, "sd_element_type", new String[] { address }));

        assertEquals("Address", value("BPMSDTTypeIDToNameCache", address));
        // the repository's server is newer than 6.7 SP2: names are qualified by their process
        ProcessVariable variable = (ProcessVariable) value("BPMPVNameToPVInfoCache", process + "_to");
        // The key is the process id, an underscore and "to", but the entry keeps the bare element
        // name, the type's name and the type record id.
        assertEquals("to", variable.getObjectName());
        assertEquals("Address", variable.getSDTName());
        assertEquals(address, variable.getTypeId());
        // The activity's element list holds the same process-qualified key, not the bare name.
        assertEquals(Arrays.asList(process + "_to"), value("BPMActIdToSDTElementNameListCache", activity));
    }
}

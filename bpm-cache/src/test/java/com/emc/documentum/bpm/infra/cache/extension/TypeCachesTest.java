/*
 * Reads two caches of repository type information. One maps a type name to whether its
 * type_category has the bit of value 4 set; the other maps a structured data type name to its
 * object and throws a CacheException for a name with no such object.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.cache;
import static com.emc.documentum.bpm.infra.cache.extension.BpmRepository.create;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheException;

import org.junit.Before;
import org.junit.Test;

/**
 * Repository types and structured data types.
 */
public class TypeCachesTest {

    @Before
    public void start() throws Exception {
        BpmRepository.start(10);
    }

    private static Object value(Cache cache, String key) {
        return ((ICacheValue) cache.getNonSerializedValue(key)).getObject();
    }

    @Test
    public void typesWhoseCategoryHasBitFourAreMarked() throws Exception {
        IDfSession session = BpmRepository.sessionManager.getSession(BpmRepository.DOCBASE);
        try {
            IDfPersistentObject note = session.getObjectByQualification("dm_type where name='dm_note'");
            // 4 has that bit set and 3 (binary 011) does not, so dm_note reads TRUE and
            // dm_document FALSE.
            note.setInt("type_category", 4);
            note.save();
            IDfPersistentObject document = session.getObjectByQualification("dm_type where name='dm_document'");
            document.setInt("type_category", 3);
            document.save();
        } finally {
            BpmRepository.sessionManager.release(session);
        }
        // The cache is first read after both saves, so the load already sees the new categories.
        Cache types = cache("BPMDocbaseTypeInfoCache");
        assertEquals(Boolean.TRUE, value(types, "dm_note"));
        assertEquals(Boolean.FALSE, value(types, "dm_document"));
    }

    @Test
    public void structuredDataTypesAreLookedUpByName() throws Exception {
        create("dmc_sdt", "object_name", "Address");
        Cache sdts = cache("BPMSDTCache");
        // The cached object's toString gives the name it was created with.
        assertEquals("Address", value(sdts, "Address").toString());
        try {
            sdts.getNonSerializedValue("Parcel");
            fail();
        } catch (CacheException e) {
            // A name with no dmc_sdt object ends in this message, which names the cache and the
            // key.
            assertEquals("Error while fetching a value from cache: BPMSDTCache, using key: Parcel", e.getMessage());
        }
    }
}

/*
 * Calls WorkflowService's getProcessDQL by reflection and compares the exact DQL it builds from a
 * folder path and extra attributes, including null, empty and quote-bearing inputs. The expected
 * strings keep the method's spacing, such as the double space before "from" when no attributes are
 * added.
 */
package com.emc.documentum.fs.services.bpm.impl;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The DQL the workflow service builds to list installed process templates from a folder path and
 * a list of additional attributes.
 */
public class WorkflowServiceProcessDqlTest {

    /**
     * getDeclaredMethod together with setAccessible reach the method whatever its access level.
     */
    private static String dql(String folderPath, String additionalAttrs) throws Exception {
        Method m = WorkflowService.class.getDeclaredMethod("getProcessDQL", String.class, String.class);
        m.setAccessible(true);
        return (String) m.invoke(new WorkflowService(), folderPath, additionalAttrs);
    }

    @Test
    public void folderAndAttributesGoIntoTheQuery() throws Exception {
        assertEquals("select r_object_id, object_name ,title,r_creation_date from dm_process"
                + " where folder('/System/Templates',DESCEND) and r_definition_state=2",
                dql("/System/Templates", "title,r_creation_date"));
    }

    @Test
    public void attributesAlreadyStartingWithACommaAreNotGivenAnother() throws Exception {
        // With a null folder there is no folder clause, only r_definition_state=2, and attributes
        // that already start with a comma get no second one.
        assertEquals("select r_object_id, object_name ,title from dm_process where r_definition_state=2",
                dql(null, ",title"));
    }

    @Test
    public void withoutFolderAllInstalledProcessesAreListed() throws Exception {
        // An empty folder behaves like null, and null attributes add nothing, which leaves two
        // spaces before "from".
        assertEquals("select r_object_id, object_name  from dm_process where r_definition_state=2",
                dql("", null));
    }

    @Test
    public void quoteInTheFolderPathIsDoubled() throws Exception {
        // The single quote in O'Brien is doubled, so the path stays one DQL string literal.
        assertEquals("select r_object_id, object_name  from dm_process"
                + " where folder('/Cabinet/O''Brien',DESCEND) and r_definition_state=2",
                dql("/Cabinet/O'Brien", ""));
    }
}

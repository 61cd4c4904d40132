/*
 * Exercises the isdef condition and the createfederationset task by writing a small build file
 * into a temporary folder and running its targets in an Ant Project. project() declares both types
 * ahead of the given targets, so each test supplies only target XML. Each test then checks
 * properties, build failures, or the federation set file left on disk.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.xhive.federationset.interfaces.XhiveFederationSetFactory;
import com.xhive.federationset.interfaces.XhiveFederationSetIf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The 068 tasks as an Ant build file uses them.
 */
public class AntTasksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call overwrites build.xml in the same temporary root, so a test builds one project;
     * init runs before configureProject so core tasks such as condition are defined.
     */
    private Project project(String targets) throws Exception {
        File build = new File(tmp.getRoot(), "build.xml");
        Files.write(build.toPath(), ("<project name='t'>"
            + "<typedef name='isdef' classname='" + IsDef.class.getName() + "'/>"
            + "<taskdef name='createfederationset' classname='" + CreateFederationSet.class.getName() + "'/>"
            + targets + "</project>").getBytes(StandardCharsets.UTF_8));
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        return project;
    }

    /**
     * Sets input to the note property when isdef holds, and to default.xml otherwise.
     */
    private static final String CHOOSE = "<target name='choose'><condition property='input' value='${note}' else='default.xml'>"
        + "<isdef property='note'/></condition></target>";

    @Test
    public void isdefChoosesTheGivenProperty() throws Exception {
        Project project = project(CHOOSE);
        project.setUserProperty("note", "mine.xml");
        project.executeTarget("choose");
        assertEquals("mine.xml", project.getProperty("input"));
    }

    @Test
    public void isdefTakesABlankValueAsUndefined() throws Exception {
        Project project = project(CHOOSE);
        // A value of only spaces counts as undefined, so the else value is chosen.
        project.setUserProperty("note", "  ");
        project.executeTarget("choose");
        assertEquals("default.xml", project.getProperty("input"));
    }

    @Test
    public void isdefWithoutPropertyFailsTheBuild() throws Exception {
        Project project = project("<target name='t'><condition property='x'><isdef/></condition></target>");
        try {
            project.executeTarget("t");
            fail();
        } catch (BuildException e) {
            assertEquals("No property specified for isdef condition", e.getMessage());
        }
        // The failed condition leaves x unset.
        assertNull(project.getProperty("x"));
    }

    @Test
    public void createFederationSetAddsAndLaterRemovesEntries() throws Exception {
        String file = new File(tmp.getRoot(), "sets/fed.xml").getPath();
        Project project = project("<target name='create'><createfederationset file='" + file + "'>"
            + "<federation name='main' bootstrap='/db/main.bootstrap'/><federationset name='arch' file='/db/arch.xml'/>"
            + "</createfederationset></target>"
            + "<target name='edit'><createfederationset file='" + file + "'>"
            + "<federation name='main' remove='true'/><federation name='other' bootstrap='/db/other.bootstrap'/>"
            + "</createfederationset></target>");
        // edit works on the file create wrote. Removing main and adding other leaves only other in
        // the federation map, while the federation-set entry arch, which edit does not mention, is
        // kept.
        project.executeTarget("create");
        project.executeTarget("edit");
        XhiveFederationSetIf set = XhiveFederationSetFactory.getFederationSet(file, null);
        assertEquals("{other=/db/other.bootstrap}", set.getFederationMap().toString());
        assertEquals("{arch=/db/arch.xml}", set.getFederationSetMap().toString());
    }

    @Test
    public void federationWithoutBootstrapFailsBeforeTheFileIsMade() throws Exception {
        File file = new File(tmp.getRoot(), "fed.xml");
        Project project = project("<target name='t'><createfederationset file='" + file.getPath() + "'>"
            + "<federation name='main'/></createfederationset></target>");
        try {
            project.executeTarget("t");
            fail();
        } catch (BuildException e) {
            assertEquals("federation missing required attribute bootstrap", e.getMessage());
        }
        // The missing bootstrap is caught before anything is written, so the file is never
        // created.
        assertFalse(file.exists());
    }
}

/*
 * Runs the Ant tasks that create a dataset, upload XML files and schemas into it, and manage keys,
 * against an in-memory database named "rules", and checks which setups they refuse. Each test
 * builds its tasks on a fresh Ant project through the helpers, which bind every task to that
 * project and database. The database is dropped before each test, so no dataset carries over from
 * one test to the next. Refusals are checked by the text of the BuildException the task throws.
 */
package com.emc.documentum.xml.dds.ant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.dds.ant.task.CreateDataSet;
import com.emc.documentum.xml.dds.ant.task.SecurityToolTask;
import com.emc.documentum.xml.dds.ant.task.UploadData;
import com.emc.documentum.xml.dds.ant.type.Option;
import com.emc.documentum.xml.dds.ant.type.Schema;
import com.emc.documentum.xml.dds.ant.type.XMLFileSet;
import com.xhive.anttasks.types.Database;
import com.xhive.core.impl.MemoryDatabase;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the import and security tasks.
 */
public class UploadRulesTest {

    /**
     * JUnit makes a new folder before each test and deletes it after, so the key files of the
     * security test never meet those of another run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Project project;

    @Before
    public void setUp() {
        // Dropping first means a test that makes no dataset, such as the missing-dataset one,
        // really finds none, whatever ran before it.
        MemoryDatabase.drop("rules");
        project = new Project();
        project.init();
    }

    /**
     * Each task gets its own Database element, bound to the project like any Ant type made in a
     * build file; all of them name the same "rules" memory database.
     */
    private Database database() {
        Database database = new Database();
        database.setProject(project);
        database.setName("rules");
        return database;
    }

    /**
     * Runs at once with force set, so the "books" dataset exists before any upload task of the
     * test is executed.
     */
    private void createDataSet(boolean localeAware) {
        CreateDataSet task = new CreateDataSet();
        task.setProject(project);
        task.addDatabase(database());
        task.setDataSet("books");
        task.setLocaleAware(localeAware);
        task.setForce(true);
        task.execute();
    }

    /**
     * Returns the task unexecuted, so a test can add file sets or schemas before calling execute.
     */
    private UploadData uploadData() {
        UploadData task = new UploadData();
        task.setProject(project);
        task.addDatabase(database());
        task.setDataSet("books");
        return task;
    }

    private XMLFileSet xmlFiles(String locale) {
        XMLFileSet files = new XMLFileSet();
        files.setProject(project);
        // The path is relative to the working directory, so these tests expect to run from the
        // module root where the sample data lives.
        files.setDir(new File("src/main/ant/sample/data"));
        files.setIncludes("**/*.xml");
        // A null locale leaves the file set without one, which is the case a locale-aware dataset
        // refuses.
        files.setLocale(locale);
        return files;
    }

    /**
     * Passes only when the action throws a BuildException whose message contains the given text;
     * on a mismatch the assertion shows the real message.
     */
    private static void assertFails(Runnable action, String message) {
        try {
            action.run();
            // fail throws an AssertionError, not a BuildException, so the catch below does not
            // swallow it when the action completes.
            fail("expected: " + message);
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void aFileSetWithoutLocaleIsRefusedByALocaleAwareDataSet() {
        createDataSet(true);
        UploadData task = uploadData();
        task.addXMLfileset(xmlFiles(null));
        assertFails(task::execute, "Cannot load a fileset without locale in a locale aware dataset");
    }

    @Test
    public void aFileSetWithLocaleIsRefusedByADataSetThatIsNotLocaleAware() {
        createDataSet(false);
        UploadData task = uploadData();
        task.addXMLfileset(xmlFiles("fr"));
        assertFails(task::execute, "with locale \"fr\" in a dataset that is not locale aware");
    }

    @Test
    public void loadingIntoAMissingDataSetFails() {
        // No dataset was created and setUp dropped the database, so the import has nothing to load
        // into.
        UploadData task = uploadData();
        assertFails(task::execute, "Import task failed");
    }

    @Test
    public void aDtdNeedsAPublicIdAndAnXmlSchemaMayNotHaveOne() {
        createDataSet(false);
        UploadData task = uploadData();
        Schema dtd = new Schema();
        // This type URI marks the schema as a DTD; with only a system id it is refused.
        dtd.setSchemaType("http://www.w3.org/TR/REC-xml");
        dtd.setSystemId("book.dtd");
        task.createSchemas().addSchema(dtd);
        assertFails(task::execute, "A publicId must be defined for DTD's");

        // A fresh task, since the first one still holds the refused DTD.
        task = uploadData();
        Schema xsd = new Schema();
        xsd.setSchemaType("http://www.w3.org/2001/XMLSchema");
        xsd.setSystemId("src/main/ant/sample/schema/book.xsd");
        xsd.setPublicId("-//book");
        task.createSchemas().addSchema(xsd);
        assertFails(task::execute, "PublicId's for schemas of type XML Schema are not supported");
    }

    @Test
    public void libraryOptionsCombineOnlyEnabledKnownOptions() {
        CreateDataSet task = new CreateDataSet();
        // With no option added the value is -1, not 0, so callers can tell that no options were
        // given.
        assertEquals(-1, task.getLibraryOptions());
        Option lock = new Option();
        lock.setName("lock-with-parent");
        lock.setValue(true);
        Option concurrent = new Option();
        concurrent.setName("concurrent-library");
        concurrent.setValue(true);
        Option off = new Option();
        off.setName("concurrent-namebase");
        off.setValue(true);
        task.createLibraryOptions().addOption(lock);
        task.createLibraryOptions().addOption(concurrent);
        task.createLibraryOptions().addOption(off);
        // The expected value comes from the first two options alone: the third is set to true as
        // well yet adds nothing, so not every enabled name counts.
        assertEquals(0x81, task.getLibraryOptions());
    }

    @Test
    public void generateWithoutOverwriteKeepsExistingKeys() throws Exception {
        File privateKey = tmp.newFile("private.dat");
        File publicKey = new File(tmp.getRoot(), "public.dat");
        // The private key file already exists with three known bytes, so any rewrite of it would
        // show in the comparison below.
        Files.write(privateKey.toPath(), new byte[] {1, 2, 3});
        SecurityToolTask task = new SecurityToolTask();
        task.setProject(project);
        task.setCommand("generate");
        task.setPrivateKeyPath(privateKey.getPath());
        task.setPublicKeyPath(publicKey.getPath());
        // generate is given no overwrite setting, so it must leave the existing key where it is.
        task.execute();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(privateKey.toPath()));
        // No public key is written either, even though that file did not exist.
        assertTrue(!publicKey.exists());
        assertNull(project.getProperty("anything"));
    }
}

/*
 * Runs the targets of src/main/ant/example.xml through the Ant API against the in-memory database
 * dds, then opens the database and checks what the targets left in its libraries. Each test starts
 * from a dropped database and builds a fresh Project whose force property decides whether existing
 * items may be replaced, then runs one target or all of them. The checks cover loading the sample
 * application, creating and uploading a data set, upgrading stored users and stores, adding a user
 * who can log in, asking whether an application exists, and what is refused without force.
 */
package com.emc.documentum.xml.dds.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.user.impl.UserServiceImpl;
import com.emc.documentum.xml.dds.util.internal.LibraryChildUtils;
import com.xhive.core.impl.MemoryDatabase;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveBlobNodeIf;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Test;

/**
 * The Ant tasks as a build file runs them: src/main/ant/example.xml against the in-memory
 * database "dds".
 */
public class ExampleBuildTest {

    @Before
    public void setUp() {
        // Dropping the database before each test keeps one test's libraries from showing up in the
        // next.
        MemoryDatabase.drop("dds");
    }

    private static Project project(String force) {
        Project project = new Project();
        project.init();
        // As user properties, force and basedir win over any property of the same name the build
        // file sets.
        project.setUserProperty("force", force);
        // basedir is the build file's own folder, so its relative paths resolve there.
        project.setUserProperty("basedir", new File("src/main/ant").getAbsolutePath());
        ProjectHelper.configureProject(project, new File("src/main/ant/example.xml"));
        return project;
    }

    private XhiveLibraryIf root() {
        XhiveSessionIf session = MemoryDatabase.openSession("dds", "Administrator", "secret");
        return session.getDatabase().getRoot();
    }

    @Test
    public void exampleLoadsTheApplicationCreatesADataSetAndMigrates() throws Exception {
        Project project = project("true");
        project.executeTarget("all");

        // The check target leaves its answer as the text "true" or "false" in app.exists.
        assertEquals("true", project.getProperty("app.exists"));
        XhiveLibraryIf root = root();
        assertTrue(root.getByPath("/APPLICATIONS/sample/resources/en_resource.properties") instanceof XhiveBlobNodeIf);
        assertNotNull(root.getByPath("/DATA/books/Collection"));
        XhiveDocumentIf dataSet = (XhiveDocumentIf) root.getByPath("/DATA/books.xml");
        assertEquals("true", dataSet.executeXQuery("string(/dataset/localeAware)").next().asString());

        // UploadData: content, blob and metadata under the data set, keyed by locale, and the schema
        assertTrue(root.getByPath("/DATA/books/Collection/en/guides/intro.xml") instanceof XhiveDocumentIf);
        assertTrue(root.getByPath("/DATA/books/Collection/en/guides/notes.txt") instanceof XhiveBlobNodeIf);
        XhiveDocumentIf meta = (XhiveDocumentIf) root.getByPath("/DATA/books/CollectionMetadata/en/guides/intro.xml");
        assertEquals("A. Writer", meta.executeXQuery("string(/metadata/author)").next().asString());
        // The schema goes into the root catalog under its file name.
        assertTrue(root.getCatalog().idExists("book.xsd", true));
        // The build's decrypted password property matches the password the store is opened with.
        assertEquals("secret", project.getProperty("password.decrypted"));

        // Upgrade655 renamed the user's password and users elements, and reworked the store
        XhiveDocumentIf user = (XhiveDocumentIf) root.getByPath("/APPLICATIONS/sample/users/alice.xml");
        assertEquals(1, user.getElementsByTagName("encryptedPassword").getLength());
        assertEquals(0, user.getElementsByTagName("password").getLength());
        assertEquals(1, user.getElementsByTagName("storeUserList").getLength());
        XhiveDocumentIf stores = (XhiveDocumentIf) root.getByPath("/APPLICATIONS/sample/configuration/Stores.xml");
        // The XDBStore entry keeps its database name while its type and administrator elements are
        // gone.
        assertEquals("dds", stores.executeXQuery("string(//XDBStore/databaseName)").next().asString());
        assertEquals(0, stores.getElementsByTagName("type").getLength());
        assertEquals(0, stores.getElementsByTagName("administrator").getLength());
    }

    @Test
    public void upgradeConvertsEachStoreUserOfAUserToItsOwnType() throws Exception {
        project("true").executeTarget("upload");
        XhiveLibraryIf users = (XhiveLibraryIf) root().getByPath("/APPLICATIONS/sample/users");
        String storeUser = "<id>Administrator</id><password>secret</password><administrator>true</administrator>"
            + "<storeAlias>%s</storeAlias>";
        // carol is stored in the form the upgrade converts: a users map of entries keyed by alias,
        // with two XDBStoreUser and one FileSystemStoreUser.
        String xml = "<user><id>carol</id><password>c2VjcmV0</password><users>"
            + "<entry><string>main</string><XDBStoreUser>" + String.format(storeUser, "main") + "</XDBStoreUser></entry>"
            + "<entry><string>second</string><XDBStoreUser>" + String.format(storeUser, "second") + "</XDBStoreUser></entry>"
            + "<entry><string>files</string><FileSystemStoreUser>" + String.format(storeUser, "files")
            + "</FileSystemStoreUser></entry></users></user>";
        // Inserted straight into the users library after upload, so the upgrade target has an
        // old-form user to convert.
        LibraryChildUtils.insertDocument("carol.xml", users, new ByteArrayInputStream(xml.getBytes("UTF-8")),
            LibraryChildUtils.createImportSettings(users), null);

        project("true").executeTarget("upgrade");

        XhiveDocumentIf carol = (XhiveDocumentIf) root().getByPath("/APPLICATIONS/sample/users/carol.xml");
        // sort fixes the order; each entry becomes a storeUser whose class attribute names the
        // element it came from.
        assertEquals("FileSystemStoreUser XDBStoreUser XDBStoreUser",
            carol.executeXQuery("string-join(sort(//storeUser/@class), ' ')").next().asString());
        // Four: one for carol's own password and one for each of the three store users.
        assertEquals(4, carol.getElementsByTagName("encryptedPassword").getLength());
        // No XDBStoreUser element remains; the kind of store user now lives only in the class
        // attribute.
        assertEquals(0, carol.getElementsByTagName("XDBStoreUser").getLength());
    }

    @Test
    public void addUserCreatesTheUserServiceAndAnAdministratorWhoLogsIn() throws Exception {
        project("true").executeTarget("user");

        XhiveDocumentIf bob = (XhiveDocumentIf) root().getByPath("/APPLICATIONS/sample/users/bob.xml");
        assertEquals("true", bob.executeXQuery("string(/user/administrator)").next().asString());
        assertEquals("Administrator",
            bob.executeXQuery("string(/user/storeUserList/storeUser[alias = 'main']/id)").next().asString());
        Application application = new Application("sample", new XDBStore("main", "dds", "Administrator", "secret"));
        // Logging in through UserServiceImpl shows that the stored password works with the user
        // service the target created.
        assertTrue(new UserServiceImpl(application).loginUser("bob", "secret"));
    }

    @Test
    public void checkApplicationExistsSaysFalseForAnUnknownApplication() {
        Project project = project("true");
        project.setUserProperty("app", "unknown");
        project.executeTarget("check");
        assertEquals("false", project.getProperty("app.exists"));
    }

    @Test
    public void createDataSetWithoutForceIsRefused() {
        // The first run, with force, creates the data set, so the second run finds it already
        // there.
        project("true").executeTarget("dataset");
        try {
            project("false").executeTarget("dataset");
            fail("an existing data set may only be replaced with force");
        } catch (BuildException e) {
            // The refusal points the user to the admin tool, and the build fails with a
            // BuildException.
            assertTrue(e.getMessage(), e.getMessage().contains("Use the DDS Admin Tool to create dataset \"books\""));
        }
        assertNotNull(root().getByPath("/DATA/books.xml"));
    }

    @Test
    public void configurationFilesAreSkippedWithoutForce() {
        // The application library exists without a Stores.xml; without force the configuration
        // files are still not uploaded, while the resources are.
        LibraryChildUtils.createLibraries("/APPLICATIONS/sample", root(), 0);
        project("false").executeTarget("upload");
        assertNull(root().getByPath("/APPLICATIONS/sample/configuration/Stores.xml"));
        assertNotNull(root().getByPath("/APPLICATIONS/sample/resources/en_resource.properties"));
    }
}

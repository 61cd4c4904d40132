/*
 * Tests how the AddUser Ant task gets an application's user service: it starts one from the
 * application, creates one from a class name, or takes the one the bootstrap declares, and checks
 * the task's own attributes before any application is loaded. Each test builds an application from
 * a bootstrap string over a freshly dropped dds database.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.service.Service;
import com.emc.documentum.xml.dds.service.State;
import com.xhive.core.impl.MemoryDatabase;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Before;
import org.junit.Test;

/**
 * How the tasks start an application and find or create its user service.
 */
public class DDSTaskTest {

    /**
     * The first %s is the store user's password, the second any extra elements inside application,
     * such as a userService.
     */
    private static final String BOOTSTRAP = "<application name='sample'><mainStore class='XDBStore'><alias>main</alias>"
        + "<databaseName>dds</databaseName><defaultStoreUser><id>Administrator</id><password>%s</password>"
        + "</defaultStoreUser></mainStore>%s</application>";

    @Before
    public void setUp() {
        MemoryDatabase.drop("dds");
        // Opens the fresh database as Administrator with password secret, so a bootstrap with
        // secret is accepted and one with wrong is refused.
        MemoryDatabase.openSession("dds", "Administrator", "secret");
    }

    private static AddUser task() {
        AddUser task = new AddUser();
        // No build file configures the task, so it gets a fresh project and a task name here.
        task.setProject(new Project());
        task.setTaskName("addUser");
        return task;
    }

    @Test
    public void aStoreThatRefusesTheAccountStopsTheApplicationAndItsUserService() throws Exception {
        Application application = DDS.createApplication(String.format(BOOTSTRAP, "wrong", ""));
        // The store refuses the wrong password, so startup reports false.
        assertFalse(application.fullStartup());
        try {
            task().getUserService(application);
            fail("the user service cannot start without its store");
        } catch (BuildException e) {
            assertEquals("user service failed to startup", e.getMessage());
        }
        // The service was still created and registered, but left stopped.
        Service userService = application.getServiceManager().getService(DDSServiceType.USER);
        assertEquals(State.STOPPED, userService.getState());
    }

    @Test
    public void aClassThatIsNoServiceIsNotMadeTheUserService() throws Exception {
        Application application = DDS.createApplication(String.format(BOOTSTRAP, "secret", ""));
        try {
            task().getUserService(application, "java.lang.String");
            fail("String is no service");
        } catch (BuildException e) {
            assertEquals("failed to create user service", e.getMessage());
        }
        // Nothing is registered when the class cannot serve as the service.
        assertNull(application.getServiceManager().getService(DDSServiceType.USER));
    }

    @Test
    public void theBootstrapUserServiceIsUsedWhateverTheClassName() throws Exception {
        Application application = DDS.createApplication(String.format(BOOTSTRAP, "secret", "<userService/>"));
        assertTrue(application.fullStartup());
        // A declared user service wins over the class name given, and the same instance is
        // returned.
        assertSame(application.getServiceManager().getService(DDSServiceType.USER),
            task().getUserService(application, "java.lang.String"));
    }

    @Test
    public void aStoreUserWithoutPasswordFailsBeforeTheApplicationStarts() {
        AddUser task = task();
        // The application name is never looked up: the missing password of the store user fails
        // the task first.
        task.setApp("no-such-application");
        task.setId("bob");
        task.setPassword("x");
        AddUser.StoreUser storeUser = task.createStoreUser();
        storeUser.setAlias("main");
        storeUser.setId("Administrator");
        try {
            task.execute();
            fail("the store user has no password");
        } catch (BuildException e) {
            assertEquals("storeuser missing required attribute password", e.getMessage());
        }
    }
}

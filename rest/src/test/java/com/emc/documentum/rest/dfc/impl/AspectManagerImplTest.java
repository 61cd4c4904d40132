/*
 * Checks that AspectManagerImpl.attachAspects reports a save the repository refuses, instead of
 * returning as if it succeeded. The test signs in as dmadmin through RepositoryContextHolder and
 * creates a document in the in-memory repository. It then switches the holder to bob and asks the
 * manager to attach an aspect to that document. The holder keeps its values between tests, so they
 * are cleared after each one.
 */
package com.emc.documentum.rest.dfc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Attaching aspects through the manager, on the in-memory repository of the stand-in (repository demo).
 */
public class AspectManagerImplTest {

    @After
    public void clearContext() {
        // Clears the repository, login and password set by signIn so that one test's user cannot
        // carry into another.
        RepositoryContextHolder.clear();
    }

    private static AspectManagerImpl manager() {
        return new AspectManagerImpl() {
            {
                // The instance initializer of this anonymous subclass sets the session repository,
                // so the manager opens its sessions on the in-memory repository without further
                // wiring.
                setSessionRepository(new MemoryRepositorySession());
            }
        };
    }

    private static void signIn(String user) {
        // Sessions read the repository, login and password from the holder; the password here is
        // simply the user name.
        RepositoryContextHolder.setRepositoryName("demo");
        RepositoryContextHolder.setLoginName(user);
        RepositoryContextHolder.setPassword(user);
    }

    @Test
    public void attachAspectsReportsAFailedSave() throws Exception {
        signIn("dmadmin");
        PersistentObject object = new PersistentObject();
        // Opened while dmadmin is signed in, so the new document belongs to dmadmin.
        IDfSession session = new MemoryRepositorySession().getSession();
        try {
            IDfSysObject document = (IDfSysObject) session.newObject("dm_document");
            document.setString("object_name", "aspects.txt");
            document.link("/Temp");
            document.save();
            object.setId(document.getObjectId().getId());
        } finally {
            // Released in finally, so the session is given back even when creating the document
            // throws.
            DfcSessions.release(session);
        }
        // bob may only read dmadmin's document, so the object cannot be saved with the aspect
        signIn("bob");
        try {
            // Runs as bob, since the holder was switched; the manager must pass the repository's
            // refusal on as a DfException.
            manager().attachAspects(object, Arrays.asList("my_aspect"));
            // Reached only if attachAspects returned normally.
            fail("the attach was reported as done");
        } catch (DfException e) {
            // Checking the message id means that a DfException for any other reason still fails
            // the test.
            assertEquals("DM_SYSOBJECT_E_NO_WRITE_ACCESS", e.getMessageId());
        }
    }
}

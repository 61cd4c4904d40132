/*
 * Checks rules of the store operations against an in-memory XML database store: paging of
 * children, moving, overwriting, creating locations and deleting. Before each test setUp rebuilds
 * the database with a /docs location and a list.xml document of four empty children a to d, so
 * every test starts from the same content. run executes an operation as the application's user,
 * node resolves a DDS URI to an XMLNode, and assertFails expects a failure whose message holds the
 * given text.
 */
package com.emc.documentum.xml.dds.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationFailedException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.operation.library.persistence.CreateLocationOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.DeleteStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.ExistsStoreChildOperation;
import com.emc.documentum.xml.dds.operation.library.persistence.PersistOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.GetChildrenRangeOperation;
import com.emc.documentum.xml.dds.operation.library.xmlpersistence.MoveOperation;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.content.XMLContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.xhive.core.impl.MemoryDatabase;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules the store operations keep, on an XML database store.
 */
public class OperationRulesTest {

    private Application application;
    private Store store;

    @Before
    public void setUp() throws Exception {
        MemoryDatabase.drop("ops");
        store = new XDBStore("main", "ops", "Administrator", "secret");
        application = new Application("ops", store);
        // true lets missing parent locations be created, as the location test below shows.
        run(new CreateLocationOperation(store.getLocation("/docs"), null, true));
        // false means list.xml must not exist yet, which holds after the drop above.
        run(new PersistOperation(store.getContainer("/docs", "list.xml"), new XMLContentDescriptor(),
            new StringData("<list><a/><b/><c/><d/></list>"), false));
    }

    private <T> T run(Operation<T> operation) throws OperationFailedException {
        return application.execute(application.getApplicationUser(), operation);
    }

    private XMLNode node(String uri) throws Exception {
        return application.getDefaultURIResolver().resolveURI(DDSURI.parseURI(uri), null).getStoreChild().asXMLNode();
    }

    private void assertFails(Operation<?> operation, String message) {
        try {
            run(operation);
            // fail throws an AssertionError, which the catch below does not take, so an operation
            // that succeeds fails the test.
            fail("expected: " + message);
        } catch (OperationFailedException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void aPageOfChildrenStartsAtItsIndexAndStopsAtTheEnd() throws Exception {
        // Start index 2 is the third child, c; asking up to 5 past only four children stops the
        // page at d, giving two nodes.
        List<XMLNode> page = run(new GetChildrenRangeOperation(node("dds://store=main/docs/list.xml#xpointer(/list)"), 2, 5));
        assertEquals(2, page.size());
        assertEquals("c", page.get(0).asNode().getNodeName());
        // The stored XPointer counts positions from 1, so d, the fourth child of the root element,
        // is node()[4].
        assertEquals("xpointer(/node()[1]/node()[4])", page.get(1).getXPointer());
    }

    @Test
    public void aNodeCannotBeMovedIntoItself() throws Exception {
        // list is the parent of b, so the move would put a node inside itself.
        assertFails(new MoveOperation(node("dds://store=main/docs/list.xml#xpointer(/list)"),
            node("dds://store=main/docs/list.xml#xpointer(/list/b)"), true), "into itself");
    }

    @Test
    public void anExistingContainerIsReplacedOnlyWithOverwrite() throws Exception {
        Container list = store.getContainer("/docs", "list.xml");
        // Without overwrite the existing list.xml stops the persist; with it the document is
        // replaced, and its root becomes x.
        assertFails(new PersistOperation(list, new XMLContentDescriptor(), new StringData("<x/>"), false), "already exists");
        run(new PersistOperation(list, new XMLContentDescriptor(), new StringData("<x/>"), true));
        assertEquals("x", node("dds://store=main/docs/list.xml#xpointer(/*)").asNode().getNodeName());
    }

    @Test
    public void aLocationNeedsItsParentUnlessParentsAreCreated() throws Exception {
        // /a does not exist, so /a/b can only be created when parents are created too.
        assertFails(new CreateLocationOperation(store.getLocation("/a/b"), null, false), "does not exist");
        run(new CreateLocationOperation(store.getLocation("/a/b"), null, true));
        assertTrue(run(new ExistsStoreChildOperation(store.getLocation("/a/b"))));
    }

    @Test
    public void aDeletedNodeNoLongerExistsAndTheRootCannotBeDeleted() throws Exception {
        XMLNode b = node("dds://store=main/docs/list.xml#xpointer(/list/b)");
        assertTrue(run(new ExistsStoreChildOperation(b)));
        run(new DeleteStoreChildOperation(b));
        assertFalse(run(new ExistsStoreChildOperation(b)));
        assertFails(new DeleteStoreChildOperation(store.getLocation("/")), "cannot be deleted");
    }
}

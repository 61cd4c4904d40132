/*
 * Checks the faults of the web app in two ways. Raw SOAP requests are built from XML templates,
 * and the fault's text is searched in the response. Client SDK proxies must turn the fault back
 * into an exception that carries its message id. The cases are a wrong password, a DQL statement
 * the repository rejects, an unknown context token and a path that names no object.
 */
package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.client.IObjectService;
import com.emc.documentum.fs.services.core.lifecycle.client.ILifecycleService;

import org.junit.Test;

/**
 * The error paths of the web app: a failed login, a statement the repository rejects and an unknown
 * context token come back as the services' faults, and the client SDK turns the fault back into an exception.
 */
public class ServicesWebAppErrorsTest {

    @Test
    public void badPasswordIsTheAuthenticationFault() throws Exception {
        // The template execute.xml is filled from alternating name and value pairs; the checks
        // look for the fault string, the message id and the exception group in the response text.
        String response = WebApp.post("core/QueryService", WebApp.request("execute.xml",
                "user", "alice", "password", "wrong", "dql", "select r_object_id from dm_cabinet"));
        assertTrue(response, response.contains("<faultstring>Authorization failed"));
        assertTrue(response, response.contains("<messageId>E_SERVICE_AUTHORIZATION_FAILED</messageId>"));
        assertTrue(response, response.contains("<exceptionGroup>AUTHENTICATION</exceptionGroup>"));
    }

    @Test
    public void badPasswordThroughTheClientSdkThrowsTheServiceException() throws Exception {
        IObjectService objectService = WebApp.service(IObjectService.class, "core", "bob", "wrong");
        try {
            // Reading bob's home folder with a wrong password must fail; the client must raise a
            // ServiceException whose message id is the authorization one.
            objectService.get(new ObjectIdentitySet(new ObjectIdentity<ObjectPath>(new ObjectPath("/bob"), "demo")), null);
            fail("logged in with a wrong password");
        } catch (ServiceException e) {
            assertEquals("E_SERVICE_AUTHORIZATION_FAILED", e.getMessageId());
        }
    }

    @Test
    public void statementTheRepositoryRejectsIsACoreServiceFault() throws Exception {
        String response = WebApp.post("core/QueryService", WebApp.request("execute.xml",
                "user", "dmadmin", "password", "dmadmin", "dql", "delete from nowhere at all"));
        assertTrue(response, response.contains("<exceptionClass>com.emc.documentum.fs.services.core.CoreServiceException</exceptionClass>"));
        assertTrue(response, response.contains("<messageId>E_QUERY_ACTION_FAILED</messageId>"));
    }

    @Test
    public void unknownContextTokenIsRefusedBeforeTheService() throws Exception {
        String response = WebApp.post("core/RepositoryInquiryService",
                WebApp.request("getRepositoryList-token.xml", "token", "no-such-token"));
        assertTrue(response, response.contains("<messageId>E_UNKNOWN_TOKEN</messageId>"));
        // The missing demo entry shows that the request was refused at the token check and the
        // repository list was never returned.
        assertTrue(response, !response.contains("<return name=\"demo\""));
    }

    @Test
    public void aServiceFaultThroughTheClientSdkIsTheServicesTypedException() throws Exception {
        ObjectIdentity missing = new ObjectIdentity<ObjectPath>(new ObjectPath("/bob/no such object"), "demo");
        // Catching CoreServiceException, not the base ServiceException, checks that the client
        // rebuilds the service's own exception class; any other exception type makes the test
        // error out instead of pass.
        try {
            WebApp.service(ILifecycleService.class, "core", "bob", "bob").getLifecycle(new ObjectIdentitySet(missing), null);
            fail("a missing object has a lifecycle");
        } catch (CoreServiceException e) {
            assertEquals("E_WRONG_ID_PROVIDED", e.getMessageId());
        }
    }
}

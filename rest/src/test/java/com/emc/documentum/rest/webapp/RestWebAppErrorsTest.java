/*
 * Sends one failing request per test and hands its response to assertError. That check needs the
 * HTTP status, the status number in the JSON error body and a code starting with E_ to agree, so
 * each test covers both transport and representation.
 */
package com.emc.documentum.rest.webapp;

import static org.junit.Assert.assertEquals;

import com.emc.documentum.rest.webapp.RestWebApp.Response;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Failures come back as the error representation of the services, with the HTTP status in it.
 */
public class RestWebAppErrorsTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void withoutCredentialsTheRepositoryAnswers401() throws Exception {
        // A null user makes call send no Authorization header.
        assertError(RestWebApp.get("/repositories/demo", null), 401);
    }

    @Test
    public void aWrongPasswordIsRefusedWith401() throws Exception {
        // The colon makes call send the string as-is, so alice is presented with bob's password.
        assertError(RestWebApp.get("/repositories/demo", "alice:bob"), 401);
    }

    @Test
    public void anUnknownObjectAnswers404() throws Exception {
        assertError(RestWebApp.get("/repositories/demo/objects/0900000a0000ffff", "alice"), 404);
    }

    @Test
    public void aDqlThatChangesTheRepositoryIsRefusedWith400() throws Exception {
        String dql = URLEncoder.encode("delete dm_document objects", "UTF-8");
        assertError(RestWebApp.get("/repositories/demo/?dql=" + dql, "dmadmin"), 400);
    }

    @Test
    public void aFolderLinkWhoseHrefIsOnlyASlashIsRefusedWith400() throws Exception {
        // The body is a link whose href is just a slash, sent to the Temp cabinet's child-links.
        String links = "/repositories/demo/folders/" + RestWebAppTest.tempCabinetId() + "/child-links";
        assertError(RestWebApp.call("POST", links, "alice", "application/vnd.emc.documentum+json",
                "{\"href\":\"/\"}".getBytes(StandardCharsets.UTF_8)), 400);
    }

    private static void assertError(Response r, int status) throws Exception {
        assertEquals(r.toString(), status, r.status);
        // A body that is not JSON makes readTree throw, so such an error page fails the test too.
        JsonNode error = JSON.readTree(r.body);
        assertEquals(r.body, status, error.path("status").asInt());
        assertEquals(r.body, true, error.path("code").asText().startsWith("E_"));
    }
}

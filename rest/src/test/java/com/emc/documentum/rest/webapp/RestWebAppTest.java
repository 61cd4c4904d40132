/*
 * Drives the main services over HTTP through RestWebApp, which starts the web app once and sends
 * Basic credentials whose password equals the user name. Most tests read a JSON feed and look for
 * an expected entry by title through titles. tempCabinetId is package-visible because the other
 * test classes also create objects in the Temp cabinet.
 */
package com.emc.documentum.rest.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.rest.webapp.RestWebApp.Response;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The main operations of the REST services over HTTP, with basic authentication against the in-memory
 * repository.
 */
public class RestWebAppTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void homeDocumentNamesTheServicesWithoutLogin() throws Exception {
        // The services document is read without credentials, so it must be open to anonymous
        // callers.
        Response r = RestWebApp.get("/services", null);
        assertEquals(r.toString(), 200, r.status);
        // The key is a link-relation URI used as a field name under resources.
        assertTrue(r.body, JSON.readTree(r.body).path("resources").has("http://identifiers.emc.com/linkrel/repositories"));
    }

    @Test
    public void repositoriesListsTheDemoRepository() throws Exception {
        Response r = RestWebApp.get("/repositories", null);
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, titles(r).contains("demo"));
        // The expected value is absolute and built from base(), so the link must carry the host
        // and port the server was started on, and demo must be the first entry.
        assertEquals(RestWebApp.base() + "/repositories/demo",
                JSON.readTree(r.body).path("entries").get(0).path("content").path("src").asText());
    }

    @Test
    public void repositoryIsReadWithBasicAuthentication() throws Exception {
        Response r = RestWebApp.get("/repositories/demo", "alice");
        assertEquals(r.toString(), 200, r.status);
        assertEquals("demo", JSON.readTree(r.body).path("name").asText());
    }

    @Test
    public void cabinetsAndFolderChildren() throws Exception {
        Response cabinets = RestWebApp.get("/repositories/demo/cabinets", "dmadmin");
        assertEquals(cabinets.toString(), 200, cabinets.status);
        assertTrue(cabinets.body, titles(cabinets).contains("Temp"));
        // Only the status is checked; the folder is the Temp cabinet found through the cabinet
        // feed.
        Response children = RestWebApp.get("/repositories/demo/folders/" + tempCabinetId() + "/objects", "dmadmin");
        assertEquals(children.toString(), 200, children.status);
    }

    @Test
    public void documentIsCreatedWithContentAndReadBack() throws Exception {
        Response created = RestWebApp.call("POST", "/repositories/demo/folders/" + tempCabinetId() + "/documents",
                "alice", "application/vnd.emc.documentum+json",
                "{\"properties\":{\"object_name\":\"note.txt\"}}".getBytes(StandardCharsets.UTF_8));
        // 201 means the document was created; its id comes back under properties.
        assertEquals(created.toString(), 201, created.status);
        String id = JSON.readTree(created.body).path("properties").path("r_object_id").asText();

        // Content is attached as a separate POST to the new object, stored in the crtext format.
        Response content = RestWebApp.call("POST", "/repositories/demo/objects/" + id + "/contents?format=crtext",
                "alice", "text/plain", "hello from REST".getBytes(StandardCharsets.UTF_8));
        assertEquals(content.toString(), 201, content.status);

        Response media = RestWebApp.call("GET", "/repositories/demo/objects/" + id + "/content-media", "alice", null, null,
                "*/*");
        assertEquals(media.toString(), 200, media.status);
        // RestWebApp.read decodes the body as UTF-8, so an exact match means the bytes came back
        // unchanged.
        assertEquals("hello from REST", media.body);
    }

    @Test
    public void dqlQueryReturnsTheMatchingRows() throws Exception {
        // The DQL text is URL-encoded because it holds spaces, quotes and an equals sign.
        String dql = URLEncoder.encode("select r_object_id, object_name from dm_cabinet where object_name = 'Temp'", "UTF-8");
        Response r = RestWebApp.get("/repositories/demo/?dql=" + dql, "bob");
        assertEquals(r.toString(), 200, r.status);
        JsonNode entries = JSON.readTree(r.body).path("entries");
        // Exactly one row must match the single Temp cabinet; zero or duplicates fail here.
        assertEquals(r.body, 1, entries.size());
        assertEquals("Temp", entries.get(0).path("content").path("properties").path("object_name").asText());
    }

    @Test
    public void usersAndGroups() throws Exception {
        Response users = RestWebApp.get("/repositories/demo/users", "dmadmin");
        assertEquals(users.toString(), 200, users.status);
        assertTrue(users.body, titles(users).contains("alice"));
        Response groups = RestWebApp.get("/repositories/demo/groups", "dmadmin");
        assertEquals(groups.toString(), 200, groups.status);
        assertTrue(groups.body, titles(groups).contains("authors"));
    }

    @Test
    public void typesIncludeDocuments() throws Exception {
        Response r = RestWebApp.get("/repositories/demo/types", "bob");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, titles(r).contains("dm_document"));
    }

    /**
     * Asks for the cabinet feed with inline=true so each entry carries its properties, then
     * returns the r_object_id of the first entry titled Temp. When none matches it throws
     * AssertionError holding the feed body, so a caller's test fails with the body as its message
     * instead of going on with an empty id.
     */
    static String tempCabinetId() throws Exception {
        Response cabinets = RestWebApp.get("/repositories/demo/cabinets?inline=true", "dmadmin");
        for (JsonNode entry : JSON.readTree(cabinets.body).path("entries")) {
            if ("Temp".equals(entry.path("title").asText())) {
                return entry.path("content").path("properties").path("r_object_id").asText();
            }
        }
        throw new AssertionError(cabinets.body);
    }

    /**
     * Collects the title of each feed entry in order; a body without entries gives an empty list,
     * since path yields a missing node that iterates nothing.
     */
    private static List<String> titles(Response feed) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonNode entry : JSON.readTree(feed.body).path("entries")) {
            titles.add(entry.path("title").asText());
        }
        return titles;
    }
}

/*
 * Sends HTTP requests through the RestWebApp helpers to the one shared web app and checks status
 * codes and body text for lookups of users, groups and formats, the format list, value assistance
 * in JSON and XML, a type definition, and full-text search. The search test first creates a
 * document with content in the Temp cabinet found by RestWebAppTest.tempCabinetId, so it depends
 * on that helper and on the document's content being searchable right after upload. The tests
 * share only the static mapper and the web app instance.
 */
package com.emc.documentum.rest.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.rest.webapp.RestWebApp.Response;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Requests of the REST services that rest on the repository's types, data dictionary, value lists
 * and search, over HTTP.
 */
public class RestSchemaAndSearchTest {

    /**
     * Used only to parse response bodies into trees; path() on an absent field yields a missing
     * node whose text is empty, so a wrong shape shows up as a failed assertion.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void missingUserGroupAndFormatAreNotFound() throws Exception {
        // The path goes into the assertion message, so a failure names which of the three lookups
        // did not answer 404.
        for (String path : new String[]{"users/nobody", "groups/nogroup", "formats/noformat"}) {
            Response r = RestWebApp.get("/repositories/demo/" + path, "dmadmin");
            assertEquals(path + ": " + r, 404, r.status);
        }
    }

    @Test
    public void formatsAreListed() throws Exception {
        Response r = RestWebApp.get("/repositories/demo/formats", "alice");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("\"crtext\""));
    }

    @Test
    public void valueAssistanceAnswersTheValueListOfTheSettingsUnderItsAttribute() throws Exception {
        // included-properties limits the answer to the two listed attributes.
        String assist = "/repositories/demo/types/dm_document/assist-values?included-properties=object_name,a_status";
        // With a null body, call never opens an output stream, so this POST carries no content; it
        // asks for JSON.
        Response r = RestWebApp.call("POST", assist, "alice", null, null);
        assertEquals(r.toString(), 200, r.status);
        // get(2) is the third value, counting from zero; with fewer values it returns null and the
        // chained path call throws instead of asserting.
        assertEquals(r.body, "approved", JSON.readTree(r.body).path("properties").path("a_status").path("values").get(2)
                .path("value").asText());
        // The same request through the six-argument call, which asks for XML instead of JSON.
        Response xml = RestWebApp.call("POST", assist, "alice", null, null, "application/xml");
        // matches must cover the whole body and its dot does not cross line ends, so the XML must
        // arrive on one line with draft listed before approved.
        assertTrue(xml.toString(), xml.body.matches(".*<properties><a_status [^>]*><value><value>draft</value>.*<value>approved</value>.*"));
    }

    @Test
    public void typeDefinitionComesFromTheDataDictionary() throws Exception {
        Response r = RestWebApp.get("/repositories/demo/types/dm_document", "alice");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("\"label\":\"object_name\""));
    }

    @Test
    public void searchAnswersTheHitWithItsSummary() throws Exception {
        // The creation status is not asserted; if it fails, id below is empty and the later steps
        // fail instead.
        Response created = RestWebApp.call("POST", "/repositories/demo/folders/" + RestWebAppTest.tempCabinetId() + "/documents",
                "alice", "application/vnd.emc.documentum+json",
                "{\"properties\":{\"object_name\":\"figures.txt\"}}".getBytes(StandardCharsets.UTF_8));
        String id = JSON.readTree(created.body).path("properties").path("r_object_id").asText();
        // The content response is ignored; the search below finds the document only through this
        // text.
        RestWebApp.call("POST", "/repositories/demo/objects/" + id + "/contents?format=crtext", "alice", "text/plain",
                "Quarterly figures of the northwind branch".getBytes(StandardCharsets.UTF_8));

        // A single plain word needs no URL encoding.
        Response r = RestWebApp.get("/repositories/demo/search?q=northwind", "alice");
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("Quarterly figures of the northwind branch"));
    }
}

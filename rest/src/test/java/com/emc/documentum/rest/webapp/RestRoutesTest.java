package com.emc.documentum.rest.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.rest.webapp.RestWebApp.Response;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The routes of the REST services over HTTP, each with what it answers: links, lightweight objects,
 * product info, deletes, permissions, subscriptions, archived contents, scheduled lifecycle changes and
 * the error bodies.
 */
public class RestRoutesTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String REPO = "/repositories/demo";
    private static final String DM_JSON = "application/vnd.emc.documentum+json";

    @Test
    public void resourcesAndFeedsCarryTheirLinks() throws Exception {
        JsonNode repository = json(RestWebApp.get(REPO, "alice"), 200);
        assertTrue(repository.toString(), rels(repository).contains("http://identifiers.emc.com/linkrel/cabinets"));
        JsonNode types = json(RestWebApp.get(REPO + "/types?items-per-page=1", "alice"), 200);
        assertTrue(types.toString(), rels(types).contains("\"next\""));
        JsonNode acls = json(RestWebApp.get(REPO + "/acls", "dmadmin"), 200);
        assertTrue(acls.toString(), acls.path("entries").get(0).path("id").asText().startsWith(RestWebApp.base()));
    }

    @Test
    public void atomFeedsAreNamespaceWellFormedXml() throws Exception {
        Response r = RestWebApp.call("GET", REPO + "/types?items-per-page=1", "alice", null, null, "application/atom+xml");
        assertEquals(r.toString(), 200, r.status);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document feed = factory.newDocumentBuilder().parse(new ByteArrayInputStream(r.body.getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, feed.getElementsByTagNameNS("http://a9.com/-/spec/opensearch/1.1/", "page").getLength());
        assertTrue(r.body, feed.getElementsByTagNameNS("http://www.w3.org/2005/Atom", "link").getLength() > 1);
    }

    @Test
    public void lightweightObjectsShareTheirParent() throws Exception {
        String parent = createDocument("alice", "{\"object_name\":\"shared.txt\",\"title\":\"shared title\"}");
        // no lightweight object shares the parent yet: an empty feed
        JsonNode none = json(RestWebApp.get(REPO + "/objects/" + parent + "/lw-objects", "alice"), 200);
        assertEquals(none.toString(), 0, none.path("entries").size());
        JsonNode created = json(post(REPO + "/objects/" + parent + "/lw-objects", "alice",
                "{\"properties\":{\"r_object_type\":\"lw_page\",\"object_name\":\"page 1\",\"page_no\":1}}"), 201);
        assertEquals("shared title", created.path("properties").path("title").asText());
        assertTrue(rels(created), rels(created).contains("shared-parent") && !rels(created).contains("cabinet"));
        String page = created.path("properties").path("r_object_id").asText();
        JsonNode pages = json(RestWebApp.get(REPO + "/objects/" + parent + "/lw-objects", "alice"), 200);
        assertEquals("page 1", pages.path("entries").get(0).path("title").asText());
        JsonNode sharing = json(RestWebApp.get(REPO + "/objects/" + page + "/parent", "alice"), 200);
        assertEquals(parent, sharing.path("properties").path("r_object_id").asText());
        json(RestWebApp.call("PUT", REPO + "/objects/" + page + "/materialization", "alice", null, null), 200);
    }

    @Test
    public void productInfoComesFromTheManifest() throws Exception {
        JsonNode info = json(RestWebApp.get("/product-info", null), 200);
        assertEquals("1.0", info.path("properties").path("major").asText());
    }

    @Test
    public void deleteWithoutDelVersionTakesTheConfiguredPolicy() throws Exception {
        String document = createDocument("alice", "{\"object_name\":\"gone.txt\"}");
        assertEquals(204, RestWebApp.call("DELETE", REPO + "/documents/" + document, "alice", null, null).status);
        assertError(RestWebApp.get(REPO + "/objects/" + document, "alice"), 404);
        String object = createDocument("alice", "{\"object_name\":\"gone too.txt\"}");
        assertEquals(204, RestWebApp.call("DELETE", REPO + "/objects/" + object, "alice", null, null).status);
    }

    @Test
    public void permissionsAreTheAccessorsOwn() throws Exception {
        String acl = "acl" + System.nanoTime();
        Response created = post(REPO + "/acls", "bob", "{\"properties\":{\"object_name\":\"" + acl + "\",\"owner_name\":\"bob\","
                + "\"r_accessor_name\":[\"dm_world\",\"dm_owner\",\"authors\"],\"r_accessor_permit\":[1,7,6],"
                + "\"r_permit_type\":[0,0,0]}}");
        String aclId = json(created, 201).path("properties").path("r_object_id").asText();
        String document = createDocument("bob", "{\"object_name\":\"acl.txt\",\"acl_name\":\"" + acl + "\",\"acl_domain\":\"bob\"}");
        String permissions = REPO + "/objects/" + document + "/permissions";
        assertEquals("Delete", json(RestWebApp.get(permissions, "bob"), 200).path("basic-permission").asText());
        assertError(RestWebApp.call("DELETE", REPO + "/acls/" + aclId, "bob", null, null), 409);
        assertEquals("Write", json(RestWebApp.get(permissions, "alice"), 200).path("basic-permission").asText());
        JsonNode superuser = json(RestWebApp.get(permissions + "?accessor=dmadmin", "bob"), 200);
        assertEquals("Delete", superuser.path("basic-permission").asText());
        assertTrue(superuser.toString(), superuser.path("extend-permissions").asText().contains("CHANGE_OWNER"));
    }

    @Test
    public void subscribedObjectsAreListed() throws Exception {
        String document = createDocument("alice", "{\"object_name\":\"followed.txt\"}");
        String subscription = REPO + "/objects/" + document + "/subscription";
        json(RestWebApp.call("PUT", subscription, "bob", null, null), 201);
        assertTrue(titles(json(RestWebApp.get(REPO + "/subscriptions", "bob"), 200)).contains("\"followed.txt\""));
        assertEquals(204, RestWebApp.call("DELETE", subscription, "bob", null, null).status);
        assertError(RestWebApp.call("DELETE", subscription, "bob", null, null), 404);
    }

    @Test
    public void archivedContentsWalkTheVirtualDocument() throws Exception {
        String book = createDocumentWithContent("book.txt");
        String chapter = createDocumentWithContent("chapter.txt");
        String section = createDocumentWithContent("section.txt");
        addNode(book, chapter);
        addNode(chapter, section);
        String archived = REPO + "/archived-contents?object-id=" + book + "&include-children=true";
        Response children = RestWebApp.call("GET", archived, "alice", null, null, "*/*");
        assertEquals(children.toString(), 200, children.status);
        assertTrue(children.body.contains("chapter.txt") && !children.body.contains("section.txt"));
        Response all = RestWebApp.call("GET", archived + "&depth=2", "alice", null, null, "*/*");
        assertTrue(all.body.contains("book.txt") && all.body.contains("section.txt"));
    }

    @Test
    public void lifecycleChangesAreScheduledAndCancelled() throws Exception {
        JsonNode policy = json(post(REPO + "/folders/" + RestWebAppTest.tempCabinetId() + "/objects", "dmadmin",
                "{\"properties\":{\"r_object_type\":\"dm_policy\",\"object_name\":\"review\","
                        + "\"state_name\":[\"draft\",\"review\"],\"included_type\":[\"dm_document\"]}}"), 201);
        String document = createDocument("alice", "{\"object_name\":\"scheduled.txt\"}");
        String lifecycle = REPO + "/objects/" + document + "/lifecycle";
        assertError(RestWebApp.call("PUT", lifecycle + "/promotion?schedule=" + date(1000), "alice", null, null), 409);
        json(RestWebApp.call("PUT", lifecycle, "alice", DM_JSON, ("{\"lifecycle-id\":\""
                + policy.path("properties").path("r_object_id").asText() + "\"}").getBytes(StandardCharsets.UTF_8)), 201);
        String later = date(3600000);
        assertEquals(200, RestWebApp.call("PUT", lifecycle + "/suspension?schedule=" + later, "alice", null, null).status);
        JsonNode scheduled = json(RestWebApp.get(lifecycle, "alice"), 200);
        assertEquals("suspend", scheduled.path("schedules").get(0).path("action").asText());
        JsonNode cancel = scheduled.path("links").findParent("title");
        assertTrue(cancel.toString(), cancel.path("rel").asText().endsWith("/cancel-suspension"));
        assertEquals(204, RestWebApp.call("DELETE", cancel.path("href").asText(), "alice", null, null).status);
        assertError(RestWebApp.call("DELETE", lifecycle + "/suspension?schedule=" + later, "alice", null, null), 404);
        json(RestWebApp.call("PUT", lifecycle + "/promotion?schedule=" + date(1000), "alice", null, null), 200);
        Thread.sleep(1500);
        assertEquals("review", json(RestWebApp.get(lifecycle, "alice"), 200).path("current-state").asText());
    }

    @Test
    public void aNameUsedTwiceIsAConflict() throws Exception {
        String folders = REPO + "/folders/" + RestWebAppTest.tempCabinetId() + "/folders";
        json(post(folders, "alice", "{\"properties\":{\"object_name\":\"twice\"}}"), 201);
        JsonNode error = json(post(folders, "alice", "{\"properties\":{\"object_name\":\"twice\"}}"), 409);
        assertTrue(error.toString(), error.path("code").asText().equals("E_CONFLICT")
                && error.path("details").asText().contains("/twice"));
    }

    @Test
    public void harmlessMistakesAnswerRestErrors() throws Exception {
        String cabinet = REPO + "/cabinets/" + RestWebAppTest.tempCabinetId();
        assertError(post(cabinet, "dmadmin", "{\"properties\":{\"a_is_hidden\":\"no bool\"}}"), 400);
        assertError(post(REPO + "/folders/0b00000a0000ffff/folders", "alice", "{\"properties\":{\"object_name\":\"f\"}}"), 404);
        String acl = "{\"properties\":{\"object_name\":\"twice" + System.nanoTime() + "\",\"owner_name\":\"bob\"}}";
        json(post(REPO + "/acls", "bob", acl), 201);
        assertError(post(REPO + "/acls", "bob", acl), 409);
        String folder = json(post(REPO + "/folders/" + RestWebAppTest.tempCabinetId() + "/folders", "alice",
                "{\"properties\":{\"object_name\":\"full" + System.nanoTime() + "\"}}"), 201).path("properties").path("r_object_id").asText();
        json(post(REPO + "/folders/" + folder + "/documents", "alice", "{\"properties\":{\"object_name\":\"in.txt\"}}"), 201);
        assertError(RestWebApp.call("DELETE", REPO + "/folders/" + folder, "alice", null, null), 409);
        String document = createDocumentWithContent("once.txt");
        assertError(RestWebApp.call("POST", REPO + "/objects/" + document + "/contents?format=crtext", "alice", "text/plain",
                "twice".getBytes(StandardCharsets.UTF_8)), 409);
        addNode(document, createDocument("alice", "{\"object_name\":\"only child.txt\"}"));
        assertError(RestWebApp.get(REPO + "/objects/" + document + "/vd-nodes?vdm-number=2", "alice"), 404);
    }

    @Test
    public void anXmlBodyActsAsItsJsonTwin() throws Exception {
        String xml = "application/vnd.emc.documentum+xml";
        String body = "<document xmlns=\"http://identifiers.emc.com/vocab/documentum\"><properties><object_name>x.txt"
                + "</object_name><keywords><item>a</item><item>b</item></keywords></properties></document>";
        String documents = REPO + "/folders/" + RestWebAppTest.tempCabinetId() + "/documents";
        Response created = RestWebApp.call("POST", documents, "alice", xml, body.getBytes(StandardCharsets.UTF_8), xml);
        assertTrue(created.toString(), created.status == 201 && created.body.contains("<keywords><item>a</item><item>b</item>"));
        Response single = RestWebApp.call("POST", documents, "alice", xml,
                body.replace("keywords>", "title>").getBytes(StandardCharsets.UTF_8), xml);
        assertTrue(single.toString(), single.status == 400 && single.body.contains("DM_VALIDATION_E_DATATYPE"));
        Response brokenXml = RestWebApp.call("POST", documents, "alice", xml, "<document>".getBytes(StandardCharsets.UTF_8), xml);
        assertTrue(brokenXml.toString(), brokenXml.body.contains("<code>E_INPUT_MESSAGE_NOT_READABLE</code>"));
        assertEquals("E_INPUT_MESSAGE_NOT_READABLE", json(post(documents, "alice", "{\"properties\":{"), 400).path("code").asText());
    }

    @Test
    public void anObjectKeepsItsIdAndType() throws Exception {
        String id = createDocument("alice", "{\"object_name\":\"fixed.txt\"}");
        assertError(post(REPO + "/objects/" + id, "alice", "{\"properties\":{\"r_object_id\":\"0900000a0000fffe\"}}"), 400);
        assertError(post(REPO + "/objects/" + id, "alice", "{\"properties\":{\"r_object_type\":\"dm_folder\"}}"), 400);
        JsonNode saved = json(post(REPO + "/objects/" + id, "alice", "{\"properties\":{\"r_object_id\":\"" + id + "\",\"title\":\"t\"}}"), 200);
        assertEquals("dm_document", saved.path("properties").path("r_object_type").asText());
    }

    @Test
    public void aLifecycleMustBeNamedAndAttachedFirst() throws Exception {
        String lifecycle = REPO + "/objects/" + createDocument("alice", "{\"object_name\":\"no policy.txt\"}") + "/lifecycle";
        JsonNode error = json(RestWebApp.call("PUT", lifecycle, "alice", DM_JSON, "{}".getBytes(StandardCharsets.UTF_8)), 400);
        assertTrue(error.toString(), error.path("details").asText().contains("DM_POLICY_E_NO_DEFAULT_POLICY"));
        assertError(RestWebApp.call("DELETE", lifecycle, "alice", null, null), 409);
    }

    @Test
    public void aRelationNeedsItsTypeAndBothObjects() throws Exception {
        String id = createDocument("alice", "{\"object_name\":\"related.txt\"}");
        assertError(post(REPO + "/relations", "alice", "{\"properties\":{\"relation_name\":\"no_such\",\"parent_id\":\""
                + id + "\",\"child_id\":\"" + id + "\"}}"), 400);
        assertError(post(REPO + "/relations", "alice", "{\"properties\":{\"relation_name\":\"dm_annotation\",\"parent_id\":"
                + "\"0900000a0000fffe\",\"child_id\":\"" + id + "\"}}"), 404);
    }

    @Test
    public void aDocumentIsCreatedWithItsContentInOneMultipartRequest() throws Exception {
        String body = "--b\r\nContent-Disposition: form-data; name=\"metadata\"\r\nContent-Type: " + DM_JSON
                + "\r\n\r\n{\"properties\":{\"object_name\":\"parts.txt\"}}\r\n--b\r\nContent-Disposition: form-data; "
                + "name=\"binary\"\r\nContent-Type: text/plain\r\n\r\nsent in parts\r\n--b--\r\n";
        String id = json(RestWebApp.call("POST", REPO + "/folders/" + RestWebAppTest.tempCabinetId() + "/documents?format=crtext",
                "alice", "multipart/form-data; boundary=b", body.getBytes(StandardCharsets.UTF_8)), 201)
                .path("properties").path("r_object_id").asText();
        Response content = RestWebApp.call("GET", REPO + "/objects/" + id + "/content-media?format=crtext", "alice", null, null, "*/*");
        assertEquals(content.toString(), "sent in parts", content.body);
        // no content-length given: a lightweight object is created with its content as well
        String page = json(RestWebApp.call("POST", REPO + "/objects/" + id + "/lw-objects?format=crtext", "alice",
                "multipart/form-data; boundary=b", body.replace("\"properties\":{", "\"properties\":{\"r_object_type\":\"lw_page\",")
                        .getBytes(StandardCharsets.UTF_8)), 201).path("properties").path("r_object_id").asText();
        content = RestWebApp.call("GET", REPO + "/objects/" + page + "/content-media?format=crtext", "alice", null, null, "*/*");
        assertEquals(content.toString(), "sent in parts", content.body);
    }

    @Test
    public void aWrongTypeAnswersAFilledMessage() throws Exception {
        JsonNode error = json(RestWebApp.get(REPO + "/documents/" + RestWebAppTest.tempCabinetId(), "alice"), 400);
        assertFalse(error.toString(), error.path("message").asText().contains("{0}"));
        Response xml = RestWebApp.call("GET", REPO + "/objects/0900000a0000ffff", "alice", null, null, "application/xml");
        assertTrue(xml.toString(), xml.status == 404 && xml.body.contains("<code>E_RESOURCE_NOT_FOUND</code>"));
    }

    @Test
    public void aDocumentCreatedInABatchHasItsOwnLocation() throws Exception {
        String operation = "{\"id\":\"1\",\"request\":{\"method\":\"POST\",\"uri\":\"" + REPO + "/folders/"
                + RestWebAppTest.tempCabinetId() + "/documents\",\"headers\":[{\"name\":\"Content-Type\",\"value\":\""
                + DM_JSON + "\"}],\"entity\":\"{\\\"properties\\\":{\\\"object_name\\\":\\\"batched.txt\\\"}}\"}}";
        JsonNode batch = json(post(REPO + "/batches", "alice", "{\"operations\":[" + operation + "]}"), 201);
        JsonNode header = batch.path("operations").get(0).path("response").path("headers").get(0);
        assertEquals("Location", header.path("name").asText());
        assertTrue(header.toString(), header.path("value").asText().matches(RestWebApp.base() + REPO + "/documents/\\w{16}"));
    }

    @Test
    public void aFailedTransactionalBatchLeavesNothingOfItsEarlierOperations() throws Exception {
        String document = createDocument("alice", "{\"object_name\":\"tx.txt\"}");
        String operations = "\"operations\":[{\"id\":\"1\",\"request\":{\"method\":\"POST\",\"uri\":\"" + REPO + "/objects/"
                + document + "\",\"headers\":[{\"name\":\"Content-Type\",\"value\":\"" + DM_JSON + "\"}],"
                + "\"entity\":\"{\\\"properties\\\":{\\\"title\\\":\\\"changed\\\"}}\"}},"
                + "{\"id\":\"2\",\"request\":{\"method\":\"DELETE\",\"uri\":\"" + REPO + "/objects/0900000a0000ffff\"}}]}";
        assertError(post(REPO + "/batches", "alice", "{\"transactional\":true," + operations), 400);
        String object = REPO + "/objects/" + document;
        assertEquals("", json(RestWebApp.get(object, "alice"), 200).path("properties").path("title").asText());
        json(post(REPO + "/batches", "alice", "{\"transactional\":false,\"on-error\":\"CONTINUE\"," + operations), 201);
        assertEquals("changed", json(RestWebApp.get(object, "alice"), 200).path("properties").path("title").asText());
    }

    @Test
    public void aNodeAnswersTheOrderNumberItWasGiven() throws Exception {
        String node = addNode(createDocument("alice", "{\"object_name\":\"vd.txt\"}"),
                createDocument("alice", "{\"object_name\":\"part.txt\"}"));
        JsonNode updated = json(post(REPO + "/vd-relations/" + node, "alice", "{\"order-number\":5}"), 200);
        assertEquals(5, updated.path("order-number").asInt());
        Response xml = RestWebApp.call("GET", REPO + "/vd-relations/" + node, "alice", null, null, "application/xml");
        assertTrue(xml.body, xml.body.contains("<selected-object xsi:type=\"dm_document\"><properties>")
                && xml.body.contains("<r_lock_date xsi:nil=\"true\"/>"));
    }

    @Test
    public void aComponentTwiceInADocumentKeepsEachNode() throws Exception {
        String vd = createDocument("alice", "{\"object_name\":\"twice.txt\"}");
        String component = createDocument("alice", "{\"object_name\":\"repeated.txt\"}");
        addNode(vd, createDocument("alice", "{\"object_name\":\"first.txt\"}"));
        String second = addNode(vd, component);
        String third = addNode(vd, component);
        String nodes = json(RestWebApp.get(REPO + "/objects/" + vd + "/vd-nodes", "alice"), 200).path("entries").toString();
        assertTrue(nodes, nodes.contains("/vd-relations/" + second + "?") && nodes.contains("/vd-relations/" + third + "?"));
        assertEquals(2, json(RestWebApp.get(REPO + "/vd-relations/" + second, "alice"), 200).path("order-number").asInt());
    }

    @Test
    public void aSnapshotIsTakenOfAVirtualDocument() throws Exception {
        String vd = createDocument("alice", "{\"object_name\":\"assembled.txt\"}");
        addNode(vd, createDocument("alice", "{\"object_name\":\"component.txt\"}"));
        JsonNode snapshot = json(post(REPO + "/snapshots", "alice", "{\"vd-href\":\"" + RestWebApp.base() + REPO + "/objects/" + vd + "\"}"), 201);
        assertEquals(snapshot.toString(), vd, snapshot.path("properties").path("r_assembled_from_id").asText());
        assertTrue(snapshot.toString(), snapshot.path("vd-href").isMissingNode());
        assertError(RestWebApp.call("POST", REPO + "/snapshots", "alice", DM_JSON, null), 400);
    }

    @Test
    public void checkoutsOfASpecificUserNeedTheUserName() throws Exception {
        String locked = createDocument("alice", "{\"object_name\":\"locked.txt\"}");
        json(RestWebApp.call("PUT", REPO + "/objects/" + locked + "/lock", "alice", null, null), 200);
        assertError(RestWebApp.get(REPO + "/checked-out-objects?checked-out-by=specific-user", "bob"), 400);
        assertError(RestWebApp.get(REPO + "/checked-out-objects?checked-out-by=specific-user&user-name=", "bob"), 400);
        JsonNode alices = json(RestWebApp.get(REPO + "/checked-out-objects?checked-out-by=specific-user&user-name=alice", "bob"), 200);
        assertTrue(alices.toString(), titles(alices).contains("locked.txt"));
    }

    @Test
    public void fieldsAfterAnEmptyObjectOrANestedListAreRead() throws Exception {
        String object = REPO + "/objects/" + createDocument("alice", "{\"object_name\":\"nested.txt\"}");
        json(post(object, "alice", "{\"links\":[{}],\"properties\":{\"title\":\"one\"}}"), 200);
        assertEquals("one", json(RestWebApp.get(object, "alice"), 200).path("properties").path("title").asText());
        json(post(object, "alice", "{\"tags\":[[\"a\",\"b\"]],\"properties\":{\"title\":\"two\"}}"), 200);
        assertEquals("two", json(RestWebApp.get(object, "alice"), 200).path("properties").path("title").asText());
    }

    @Test
    public void anEmptyDqlAnswersTheErrorBody() throws Exception {
        Response r = RestWebApp.call("GET", REPO + "/?dql=", "alice", null, null, "*/*");
        assertError(r, 400);
        assertEquals(r.body, "E_VALIDATION_QUERY_PARAM_MISSING", JSON.readTree(r.body).path("code").asText());
    }

    private static String createDocument(String user, String properties) throws Exception {
        Response created = post(REPO + "/folders/" + RestWebAppTest.tempCabinetId() + "/documents", user,
                "{\"properties\":" + properties + "}");
        return json(created, 201).path("properties").path("r_object_id").asText();
    }

    private static String createDocumentWithContent(String name) throws Exception {
        String id = createDocument("alice", "{\"object_name\":\"" + name + "\"}");
        RestWebApp.call("POST", REPO + "/objects/" + id + "/contents?format=crtext", "alice", "text/plain",
                name.getBytes(StandardCharsets.UTF_8));
        return id;
    }

    private static String addNode(String parent, String child) throws Exception {
        Response node = post(REPO + "/objects/" + parent + "/vd-nodes", "alice", "{\"selected-object-id\":\"" + child + "\"}");
        return json(node, 201).path("relation-id").asText();
    }

    private static Response post(String path, String user, String body) throws Exception {
        return RestWebApp.call("POST", path, user, DM_JSON, body.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonNode json(Response r, int status) throws Exception {
        assertEquals(r.toString(), status, r.status);
        return JSON.readTree(r.body);
    }

    private static void assertError(Response r, int status) throws Exception {
        assertEquals(r.toString(), status, json(r, status).path("status").asInt());
    }

    private static String rels(JsonNode resource) {
        return resource.path("links").findValues("rel").toString();
    }

    private static String titles(JsonNode feed) {
        return feed.path("entries").findValues("title").toString();
    }

    private static String date(long fromNow) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return URLEncoder.encode(format.format(new Date(System.currentTimeMillis() + fromNow)), "UTF-8");
    }
}

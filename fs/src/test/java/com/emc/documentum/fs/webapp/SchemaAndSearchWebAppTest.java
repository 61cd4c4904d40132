/*
 * Calls the schema, user management, object and search services of the web app through client SDK
 * proxies, each made by one helper that logs in as dmadmin. The two schema calls share one options
 * builder that asks for property details and value lists. The validation call relies on the value
 * list of a_status, where "review" is allowed and "lost" is not. The search first creates its
 * document through the object service, then queries for it under a differently cased name.
 */
package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;
import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.admin.usermanagement.User;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.Qualification;
import com.emc.documentum.fs.datamodel.core.ValidationInfo;
import com.emc.documentum.fs.datamodel.core.ValidationIssue;
import com.emc.documentum.fs.datamodel.core.profiles.SchemaProfile;
import com.emc.documentum.fs.datamodel.core.query.Condition;
import com.emc.documentum.fs.datamodel.core.query.ExpressionSet;
import com.emc.documentum.fs.datamodel.core.query.PropertyExpression;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.StructuredQuery;
import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;
import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;
import com.emc.documentum.fs.services.admin.client.IUserManagementService;
import com.emc.documentum.fs.services.core.client.IObjectService;
import com.emc.documentum.fs.services.core.client.ISchemaService;
import com.emc.documentum.fs.services.search.client.ISearchService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Calls to the services web app that rest on the repository's types, data dictionary, value lists and
 * search, called through the client SDK in remote mode.
 */
public class SchemaAndSearchWebAppTest {

    /**
     * Every call in this class goes through here, so all of them run as dmadmin; module is the
     * service group at the start of the address, such as "core", "admin" or "search".
     */
    private static <T> T service(Class<T> type, String module) throws Exception {
        return WebApp.service(type, module, "dmadmin", "dmadmin");
    }

    @Test
    public void userIsRead() throws Exception {
        // The user is qualified by a DQL fragment naming the type and a condition; the first
        // principal returned is cast to User and must be alice.
        AdminObjectIdentitySet ids = new AdminObjectIdentitySet(new AdminObjectIdentity<Qualification<String>>("demo",
                new Qualification<String>("dm_user where user_name = 'alice'")));
        User user = (User) service(IUserManagementService.class, "admin").get(ids, null).getPrincipals().get(0);
        assertEquals("alice", user.getName());
    }

    /**
     * Both schema calls need the properties of a type and the allowed values of a property, so the
     * profile turns on both; a fresh options object is built for each call.
     */
    private static OperationOptions schemaOptions() {
        SchemaProfile profile = new SchemaProfile();
        profile.setIncludeProperties(true);
        profile.setIncludeValues(true);
        OperationOptions options = new OperationOptions();
        options.setSchemaProfile(profile);
        return options;
    }

    @Test
    public void propertyInfoComesFromTheDataDictionaryWithItsValueList() throws Exception {
        // The data dictionary entry of a_status must give EQUAL as its default search condition,
        // and its value list must hold draft, review and approved in that order, since list
        // equality checks order.
        PropertyInfo info = service(ISchemaService.class, "core").getPropertyInfo("demo", "DEFAULT", "dm_document",
                "a_status", schemaOptions());
        assertEquals(Condition.EQUAL, info.getDefaultSearchCondition());
        assertEquals(Arrays.asList("draft", "review", "approved"), info.getValueAssist().getValues());
    }

    @Test
    public void typeInfoListsTheTypeProperties() throws Exception {
        TypeInfo info = service(ISchemaService.class, "core").getTypeInfo("demo", "DEFAULT", "dm_folder", schemaOptions());
        // Names are collected first so that a failure message shows every property the type
        // returned.
        List<String> names = new ArrayList<String>();
        for (PropertyInfo p : info.getPropertyInfos()) {
            names.add(p.getName());
        }
        assertTrue(names.toString(), names.contains("object_name") && names.contains("r_folder_path"));
    }

    @Test
    public void validateReportsAValueOutsideTheValueList() throws Exception {
        // The two documents differ only in a_status: "review" is in the value list, "lost" is not.
        // Validating a package of both must give exactly one ValidationInfo, so an object with no
        // issues yields none, and its first issue must name a_status.
        DataObject ok = new DataObject(new ObjectIdentity("demo"), "dm_document");
        ok.getProperties().set("a_status", "review");
        DataObject bad = new DataObject(new ObjectIdentity("demo"), "dm_document");
        bad.getProperties().set("a_status", "lost");
        DataPackage objects = new DataPackage(ok);
        objects.addDataObject(bad);
        List<ValidationInfo> infos = service(IObjectService.class, "core").validate(objects).getValidationInfos();
        assertEquals(1, infos.size());
        ValidationIssue issue = infos.get(0).getValidationIssues().get(0);
        assertEquals("a_status", issue.getAttributeName());
    }

    @Test
    public void searchEqualIgnoresCase() throws Exception {
        // The stored name and the searched value differ in case on several letters; an EQUAL
        // expression must still match, and exactly one document must come back with its stored
        // spelling intact.
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "Jobs-v3.txt");
        service(IObjectService.class, "core").create(new DataPackage(document), null);

        PropertyExpression name = new PropertyExpression("object_name", Condition.EQUAL, "jobs-V3.TXT");
        ExpressionSet root = new ExpressionSet();
        root.getExpressions().add(name);
        StructuredQuery query = new StructuredQuery();
        query.addRepository("demo");
        query.setObjectType("dm_document");
        query.setRootExpressionSet(root);
        List<DataObject> found = service(ISearchService.class, "search").execute(query, new QueryExecution(0, 10), null)
                .getDataPackage().getDataObjects();
        assertEquals(1, found.size());
        assertEquals("Jobs-v3.txt", found.get(0).getProperties().get("object_name").getValueAsString());
    }
}

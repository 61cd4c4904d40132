/*
 * Drives the remote client SDK end to end against a service URL taken from the first argument. One
 * service context carrying a repository identity is shared by the repository inquiry, object and
 * query services, each obtained from the service factory for the "core" module at the same URL.
 * The object created in the middle step supplies the identity that the later read and the failing
 * call reuse, so the steps must run in this order. A second context with a wrong password
 * exercises the fault path, and its ServiceException is caught and printed.
 */
package com.emc.documentum.fs.example;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.FormatFilter;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.ServiceFactory;
import com.emc.documentum.fs.services.core.client.IObjectService;
import com.emc.documentum.fs.services.core.client.IQueryService;
import com.emc.documentum.fs.services.core.client.IRepositoryInquiryService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The client SDK in remote mode against the running web app (argument: its URL, by default
 * http://localhost:8080/services): lists the repositories, creates a document with content as alice and
 * reads it back, runs a DQL query, and shows the fault of a wrong password.
 */
public class ServicesClientExample {

    public static void main(String[] args) throws Exception {
        // Only the first argument is used; any further arguments are ignored.
        String url = args.length > 0 ? args[0] : "http://localhost:8080/services";
        IServiceContext context = ContextFactory.getInstance().newContext();
        // The identity gives repository, user, password and domain, with the domain passed as an
        // empty string. Every service obtained with this context below sends this identity.
        context.addIdentity(new RepositoryIdentity("demo", "alice", "alice", ""));
        ServiceFactory services = ServiceFactory.getInstance();

        // getRepositoryList is called with null options, and the name of each repository returned
        // is printed.
        for (Repository repository : services.getRemoteService(IRepositoryInquiryService.class, context, "core", url)
                .getRepositoryList(null)) {
            System.out.println("repository: " + repository.getName());
        }

        IObjectService objectService = services.getRemoteService(IObjectService.class, context, "core", url);
        // The identity names only the repository, so the id of the new object comes back from
        // create.
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "example.txt");
        // The content is a single binary content made of UTF-8 bytes in the format named by the
        // second argument. Wrapping Arrays.asList in an ArrayList gives a resizable list instead
        // of a fixed-size view.
        document.setContents(new ArrayList<Content>(Arrays.asList(
                new BinaryContent("written through the client SDK".getBytes(StandardCharsets.UTF_8), "crtext"))));
        // create returns a package whose first data object carries the identity the server gave
        // it; get(0) expects at least one object back.
        ObjectIdentity id = objectService.create(new DataPackage(document), null).getDataObjects().get(0).getIdentity();
        System.out.println("created: " + id);
        OperationOptions options = new OperationOptions();
        ContentProfile contentProfile = new ContentProfile();
        // The content profile with FormatFilter.ANY goes into the options of the get below, and
        // the print after it decodes the first content of the object read as UTF-8.
        contentProfile.setFormatFilter(FormatFilter.ANY);
        options.setContentProfile(contentProfile);
        DataObject read = objectService.get(new ObjectIdentitySet(id), options).getDataObjects().get(0);
        System.out.println("content: " + new String(read.getContents().get(0).getAsByteArray(), StandardCharsets.UTF_8));

        IQueryService queryService = services.getRemoteService(IQueryService.class, context, "core", url);
        // The passthrough query names one repository and runs with default QueryExecution settings
        // and null options; each row comes back as a data object whose object_name property is
        // printed.
        for (DataObject row : queryService.execute(new PassthroughQuery(Arrays.asList("demo"),
                "select r_object_id, object_name from dm_document"), new QueryExecution(), null).getDataObjects()) {
            System.out.println("document: " + row.getProperties().get("object_name").getValueAsString());
        }

        // A separate context holds the bad identity, so the services obtained above keep the
        // working one.
        IServiceContext wrong = ContextFactory.getInstance().newContext();
        wrong.addIdentity(new RepositoryIdentity("demo", "bob", "wrong", ""));
        try {
            // Reading the created object with wrong credentials is expected to fail; the catch
            // prints the fault's message id and exception group instead of letting the exception
            // end main.
            services.getRemoteService(IObjectService.class, wrong, "core", url).get(new ObjectIdentitySet(id), null);
        } catch (ServiceException e) {
            System.out.println("wrong password: " + e.getMessageId() + " (" + e.getExceptionGroup() + ")");
        }
    }
}

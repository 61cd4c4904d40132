/*
 * Round-trips ServiceContext through JAXB to check what survives as XML: token, locale,
 * identities, profiles and runtime properties. It also checks that clone gives a context whose
 * lists can change apart from the original's. Each round trip marshals to a string and unmarshals
 * a new object. The assertions compare the concrete classes and field values of the result, not
 * only the collection sizes.
 */
package com.emc.documentum.fs.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;
import com.emc.documentum.fs.datamodel.core.context.BasicIdentity;
import com.emc.documentum.fs.datamodel.core.context.BinaryIdentity;
import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.IdentityType;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.core.context.SsoIdentity;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * The service context travels as a SOAP header and is registered on the server: identities,
 * profiles and runtime properties must come back as the same types with the same values.
 */
public class ServiceContextJaxbTest {

    /**
     * A context built from ServiceContext alone must still restore the identity and profile
     * subclasses, because the casts in the tests depend on that.
     */
    private static ServiceContext roundTrip(ServiceContext context) throws Exception {
        JAXBContext jc = JAXBContext.newInstance(ServiceContext.class);
        StringWriter xml = new StringWriter();
        jc.createMarshaller().marshal(context, xml);
        return (ServiceContext) jc.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    }

    @Test
    public void identitiesKeepTheirKindAndCredentials() throws Exception {
        ServiceContext context = new ServiceContext();
        context.setToken("temporary/127.0.0.1-1-2");
        context.setLocale("fr");
        context.getIdentities().add(new RepositoryIdentity("docbase1", "alice", "secret", "corp"));
        context.getIdentities().add(new BasicIdentity("bob", "pw"));
        context.getIdentities().add(new SsoIdentity("carol", "ticket", "dm_otds_token"));

        ServiceContext back = roundTrip(context);

        assertEquals("temporary/127.0.0.1-1-2", back.getToken());
        assertEquals("fr", back.getLocale());
        // The identities come back in the order they were added, which the index-based reads below
        // depend on.
        assertEquals(3, back.getIdentities().size());
        RepositoryIdentity repository = (RepositoryIdentity) back.getIdentities().get(0);
        assertEquals(IdentityType.REPOSITORY, repository.getIdentityType());
        assertEquals("docbase1", repository.getRepositoryName());
        assertEquals("alice", repository.getUserName());
        assertEquals("secret", repository.getPassword());
        assertEquals("corp", repository.getDomain());
        Identity basic = back.getIdentities().get(1);
        // The exact class is compared, so the identity must not come back as another Identity
        // class.
        assertEquals(BasicIdentity.class, basic.getClass());
        assertEquals("pw", ((BasicIdentity) basic).getPassword());
        SsoIdentity sso = (SsoIdentity) back.getIdentities().get(2);
        assertEquals("dm_otds_token", sso.getSsoType());
        assertEquals("ticket", sso.getPassword());
        // The SSO request is not set before marshalling and is still null afterwards.
        assertNull(sso.getRequest());
    }

    @Test
    public void binaryCredentialStaysOnTheServer() throws Exception {
        ServiceContext context = new ServiceContext();
        // The credential is an arbitrary Object, not a value that XML can carry.
        context.getIdentities().add(new BinaryIdentity("dave@REALM", new Object(), BinaryIdentity.CredentialType.KERBEROS_TGT));

        BinaryIdentity back = (BinaryIdentity) roundTrip(context).getIdentities().get(0);

        assertEquals("dave@REALM", back.getUserName());
        assertEquals(BinaryIdentity.CredentialType.KERBEROS_TGT, back.getCredentialType());
        // Only the user name and credential type are marshalled; the credential itself comes back
        // null.
        assertNull(back.getCredential());
    }

    @Test
    public void profilesAndRuntimePropertiesKeepTheirTypes() throws Exception {
        ServiceContext context = new ServiceContext();
        ContentTransferProfile transfer = new ContentTransferProfile();
        transfer.setTransferMode(ContentTransferMode.MTOM);
        context.getProfiles().add(transfer);
        context.getProfiles().add(new PropertyProfile(PropertyFilterMode.ALL_NON_SYSTEM));
        // The Long is stored as a runtime property and must come back as a NumberProperty holding
        // a Long.
        context.setRuntimeProperty("page.size", Long.valueOf(50));
        // A String[] becomes a StringArrayProperty whose element order is checked below.
        context.setRuntimeProperty("labels", new String[] {"a", "b"});

        ServiceContext back = roundTrip(context);

        // getProfile looks a profile up by its class, so each profile type must keep its class
        // through the round trip.
        assertEquals(ContentTransferMode.MTOM, back.getProfile(ContentTransferProfile.class).getTransferMode());
        assertEquals(PropertyFilterMode.ALL_NON_SYSTEM, back.getProfile(PropertyProfile.class).getFilterMode());
        NumberProperty size = (NumberProperty) back.getRuntimeProperties().get("page.size");
        assertEquals(Long.valueOf(50), size.getValue());
        StringArrayProperty labels = (StringArrayProperty) back.getRuntimeProperties().get("labels");
        assertEquals(2, labels.getValues().length);
        assertEquals("b", labels.getValues()[1]);
    }

    @Test
    public void cloneDoesNotShareItsLists() {
        ServiceContext context = new ServiceContext();
        context.getIdentities().add(new BasicIdentity("bob", "pw"));
        context.setRuntimeProperty("x", "1");

        // clone is called directly, and the changes below are made only on the clone.
        ServiceContext clone = context.clone();
        clone.getIdentities().clear();
        clone.setRuntimeProperty("y", "2");

        assertEquals(1, context.getIdentities().size());
        assertNull(context.getRuntimeProperties().get("y"));
        // The clone's list does not contain the original's identity, so the identities were not
        // shared after the clone.
        assertFalse(clone.getIdentities().contains(context.getIdentities().get(0)));
        // Properties set before cloning are still present on the clone.
        assertTrue(clone.getRuntimeProperties().get("x") != null);
    }
}

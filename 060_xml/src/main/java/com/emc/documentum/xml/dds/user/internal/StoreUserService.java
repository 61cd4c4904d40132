/*
 * Keeps each user as one XML document in the users location of the application's main store and
 * reads it back with DOM. Every lookup goes through userElement, which turns a bad or unknown id
 * or an unreadable document into UserNotFoundException; getUser maps that to null, while loginUser
 * and logoutUser pass it on. Passwords are compared in the form StringUtils.encrypt gives.
 */
package com.emc.documentum.xml.dds.user.internal;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.configuration.persistence.StoreUserConfiguration;
import com.emc.documentum.xml.dds.configuration.user.UserConfiguration;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Data;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.content.XMLContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.persistence.exception.UserNotFoundException;
import com.emc.documentum.xml.dds.service.exception.ServiceNotAvailableException;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.user.UserService;
import com.emc.documentum.xml.dds.user.exception.BadPasswordException;
import com.emc.documentum.xml.dds.util.internal.StringUtils;

import java.io.StringReader;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Users kept in the main store, one document each: /APPLICATIONS/&lt;application&gt;/users/&lt;id&gt;.xml
 * holding &lt;user&gt;&lt;id/&gt;&lt;encryptedPassword/&gt;&lt;administrator/&gt;&lt;storeUserList&gt;, one
 * &lt;storeUser&gt;&lt;alias/&gt;&lt;id/&gt;&lt;password/&gt;&lt;/storeUser&gt; per store&lt;/storeUserList&gt;&lt;/user&gt;.
 * A user's home is /APPLICATIONS/&lt;application&gt;/home/&lt;id&gt;.
 */
public class StoreUserService implements UserService {

    private final Application application;

    public StoreUserService(Application application) {
        this.application = application;
    }

    protected Store store() {
        return application.getMainStore();
    }

    protected Location applicationLocation() {
        return store().getLocation("/APPLICATIONS/" + application.getName());
    }

    /**
     * E.g. id "ann" gives users/ann.xml below /APPLICATIONS/<application>; the id is not checked
     * here.
     */
    private Container userContainer(String id) {
        return applicationLocation().getDescendantLocation("users").getChildContainer(id + ".xml");
    }

    private Element userElement(String id) throws UserNotFoundException {
        Container container = userContainer(id);
        try {
            // Ids with a slash count as absent, as do null ids and missing documents.
            if (id == null || id.indexOf('/') >= 0 || !store().exists(container)) {
                throw new UserNotFoundException("User not found: " + id);
            }
            Data<?> data = store().retrieve(container, new XMLContentDescriptor());
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader((String) data.content()))).getDocumentElement();
        } catch (UserNotFoundException e) {
            // Rethrown so the generic catch below does not wrap it again.
            throw e;
        } catch (Exception e) {
            // Read and parse failures also become UserNotFoundException.
            throw new UserNotFoundException("User " + id + " could not be read: " + e.getMessage(), e);
        }
    }

    /**
     * First element with that tag anywhere below the user, trimmed, or null; in documents
     * createUser writes, the user's own id comes before any storeUser id, so "id" finds it.
     */
    private static String text(Element user, String name) {
        return user.getElementsByTagName(name).getLength() == 0 ? null
            : user.getElementsByTagName(name).item(0).getTextContent().trim();
    }

    /**
     * Null for any id userElement rejects.
     */
    public User getUser(String id) {
        try {
            return new User(text(userElement(id), "id"));
        } catch (UserNotFoundException e) {
            return null;
        }
    }

    public boolean loginUser(String id, String password)
            throws UserNotFoundException, BadPasswordException, ServiceNotAvailableException {
        String stored = text(userElement(id), "encryptedPassword");
        // Both sides are in the one-way form: encrypt of the typed password must equal the stored
        // text; a null password or a missing stored value also throws, so the method never returns
        // false.
        if (password == null || stored == null || !stored.equals(StringUtils.encrypt(password))) {
            throw new BadPasswordException("Wrong password for user " + id);
        }
        return true;
    }

    /**
     * Only checks that the user can be read.
     */
    public void logoutUser(String id) throws UserNotFoundException, ServiceNotAvailableException {
        userElement(id);
    }

    /**
     * Whether the user exists is not checked.
     */
    public Location getHome(String id) {
        return applicationLocation().getDescendantLocation("home/" + id);
    }

    public User createUser(UserConfiguration configuration) throws DDSException {
        String id = configuration.getId();
        // E.g. "ann.lee@x" passes, while "a/b" and "" fail; this also lets the id go unescaped
        // into the XML below.
        if (id == null || id.length() == 0 || !id.matches("[A-Za-z0-9_.@-]+")) {
            throw new DDSException("Not a valid user id: " + id);
        }
        Container container = userContainer(id);
        // Creating the same id twice throws instead of overwriting.
        if (store().exists(container)) {
            throw new DDSException("User " + id + " already exists");
        }
        store().createLocation(container.getLocation(), null, true);
        // The configuration's encrypted password is stored as given, not encrypted again.
        StringBuilder xml = new StringBuilder("<user><id>" + id + "</id><encryptedPassword>"
            + escape(configuration.getEncryptedPassword()) + "</encryptedPassword><administrator>"
            + configuration.isAdministrator() + "</administrator><storeUserList>");
        for (Map.Entry<String, StoreUserConfiguration> storeUser : configuration.getStoreUsers().entrySet()) {
            xml.append("<storeUser><alias>" + escape(storeUser.getKey()) + "</alias><id>"
                + escape(storeUser.getValue().getId()) + "</id><password>"
                + escape(storeUser.getValue().getPassword()) + "</password></storeUser>");
        }
        xml.append("</storeUserList></user>");
        store().persist(container, new XMLContentDescriptor(), new StringData(xml.toString()), false);
        // Built from the id, not read back from the store.
        return new User(id);
    }

    /**
     * & is replaced before < so the & of &lt; is not escaped again: "a<b&c" gives "a&lt;b&amp;c";
     * null gives empty text.
     */
    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;");
    }

    /**
     * A null user counts as not found.
     */
    public void deleteUser(User user) throws DDSException {
        if (user == null) {
            throw new UserNotFoundException("User not found");
        }
        store().delete(userContainer(user.getId()));
    }
}

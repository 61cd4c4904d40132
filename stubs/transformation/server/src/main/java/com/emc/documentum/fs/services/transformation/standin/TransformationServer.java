// Stand-in for the transformation server: its start (profiles put into the repository) and its one kind of work.
package com.emc.documentum.fs.services.transformation.standin;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * On start, signs in to the repository as the context parameters repository, user and password say and creates
 * the profiles it offers, unless they exist: dm_cts_profile objects "upper" (text to upper case) and "reverse"
 * (text reversed), each from the formats text and crtext to text, with the filter CTSProduct = DOCUMENT.
 */
public class TransformationServer implements ServletContextListener {

    static final String PROFILE_TYPE = "dm_cts_profile";
    static final String JOB_TYPE = "cts_job";

    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();
        String repository = context.getInitParameter("repository");
        try {
            IDfSessionManager manager = DfClient.getLocalClient().newSessionManager();
            manager.setIdentity(repository, new DfLoginInfo(context.getInitParameter("user"), context.getInitParameter("password")));
            IDfSession session = manager.getSession(repository);
            try {
                for (String name : new String[] {"upper", "reverse"}) {
                    if (!hasProfile(session, name)) {
                        IDfPersistentObject profile = session.newObject(PROFILE_TYPE);
                        profile.setString("object_name", name);
                        profile.setString("title", name.equals("upper") ? "Upper case" : "Reversed");
                        profile.setString("subject", name.equals("upper") ? "Text in upper case" : "Text reversed");
                        profile.appendString("filter_name", "CTSProduct");
                        profile.appendString("filter_value", "DOCUMENT");
                        for (String source : new String[] {"text", "crtext"}) {
                            profile.appendString("source_format", source);
                            profile.appendString("target_format", "text");
                        }
                        profile.save();
                    }
                }
            } finally {
                manager.release(session);
            }
            context.log("transformation server stand-in: profiles in repository " + repository);
        } catch (DfException e) {
            throw new IllegalStateException("Cannot put the transformation profiles into repository " + repository, e);
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
    }

    private static boolean hasProfile(IDfSession session, String name) throws DfException {
        IDfCollection rows = new DfQuery("select object_name from " + PROFILE_TYPE).execute(session, 0);
        try {
            while (rows.next()) {
                if (name.equals(rows.getString("object_name"))) {
                    return true;
                }
            }
            return false;
        } finally {
            rows.close();
        }
    }

    /** The transformation of a profile: text (UTF-8) to upper case or reversed. */
    static byte[] transform(String profile, byte[] source) {
        String text = new String(source, StandardCharsets.UTF_8);
        String result = "upper".equals(profile) ? text.toUpperCase(Locale.ROOT) : new StringBuilder(text).reverse().toString();
        return result.getBytes(StandardCharsets.UTF_8);
    }
}

// Stand-in for the transformation server's profile service (client side): profiles read from the repository.
package com.emc.documentum.cts.lb.standin;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfService;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.services.cts.df.profile.ICTSProfile;
import com.documentum.services.cts.df.profile.ICTSProfileFilter;
import com.documentum.services.cts.df.profile.ICTSProfileQueryFilter;
import com.documentum.services.cts.df.profile.ICTSProfileRequest;
import com.documentum.services.cts.df.profile.ICTSProfileService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles are dm_cts_profile objects: object_name, i_vstamp and the filters as repeating filter_name /
 * filter_value pairs (the i-th value belongs to the i-th name; a name may repeat). Only the members the load
 * balancer reads are answered; a request's criteria are accepted and not applied.
 */
public class CTSProfileServiceStandIn implements ICTSProfileService, IDfService {

    /**
     * Supplies one session per getProfiles call, and that session is released before the call
     * returns.
     */
    private final IDfSessionManager sessionManager;

    public CTSProfileServiceStandIn(IDfSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Profile requests and query filters are placeholders: every call on them returns null except
     * toString, so getProfiles returns all profiles whatever they ask for.
     */
    public ICTSProfileRequest newProfileRequest() {
        return (ICTSProfileRequest) ignoring(ICTSProfileRequest.class);
    }

    public ICTSProfileQueryFilter newProfileQueryFilter(String name, String operator, String value) {
        return (ICTSProfileQueryFilter) ignoring(ICTSProfileQueryFilter.class);
    }

    public ICTSProfileQueryFilter newProfileQueryFilter(ICTSProfileQueryFilter first, String operator, ICTSProfileQueryFilter second) {
        return (ICTSProfileQueryFilter) ignoring(ICTSProfileQueryFilter.class);
    }

    /**
     * Lists every dm_cts_profile in object_name order and turns each into an ICTSProfile proxy.
     * The proxy copies its data when it is built, so it stays usable after the session is
     * released.
     */
    public ICTSProfile[] getProfiles(String repositoryName, ICTSProfileRequest request) throws DfException {
        IDfSession session = sessionManager.getSession(repositoryName);
        try {
            List<ICTSProfile> profiles = new ArrayList<ICTSProfile>();
            IDfCollection rows = new DfQuery("select r_object_id from dm_cts_profile order by object_name").execute(session, 0);
            try {
                while (rows.next()) {
                    profiles.add(profile(session.getObject(new DfId(rows.getString("r_object_id")))));
                }
            } finally {
                // The collection is closed here, before the outer finally releases the session.
                rows.close();
            }
            return profiles.toArray(new ICTSProfile[profiles.size()]);
        } finally {
            sessionManager.release(session);
        }
    }

    /**
     * Copies the name, i_vstamp and the filters out of the object up front; the returned proxy
     * answers only from those copies.
     */
    private static ICTSProfile profile(IDfPersistentObject object) throws DfException {
        final String name = object.getString("object_name");
        final int vstamp = object.getInt("i_vstamp");
        final Map<String, List<String>> filters = new LinkedHashMap<String, List<String>>();
        // filter_name and filter_value are walked by the same index. A repeated name collects its
        // values in order, and LinkedHashMap keeps names in first-seen order. Example: names [a,
        // b, a] with values [x, y, z] give a=[x, z] and b=[y].
        for (int i = 0; i < object.getValueCount("filter_name"); i++) {
            String filter = object.getRepeatingString("filter_name", i);
            if (!filters.containsKey(filter)) {
                filters.put(filter, new ArrayList<String>());
            }
            filters.get(filter).add(object.getRepeatingString("filter_value", i));
        }
        return (ICTSProfile) Proxy.newProxyInstance(ICTSProfile.class.getClassLoader(), new Class<?>[] { ICTSProfile.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String m = method.getName();
                        if (m.equals("getObjectName")) {
                            return name;
                        } else if (m.equals("getInt") && "i_vstamp".equals(args[0])) {
                            return vstamp;
                        } else if (m.equals("getProfileFilters")) {
                            List<ICTSProfileFilter> result = new ArrayList<ICTSProfileFilter>();
                            for (String filter : filters.keySet()) {
                                result.add(filter(filter, filters.get(filter)));
                            }
                            return result.toArray(new ICTSProfileFilter[result.size()]);
                        } else if (m.equals("getProfileFilter")) {
                            // An unknown filter name yields null rather than an exception.
                            return filters.containsKey(args[0]) ? filter((String) args[0], filters.get(args[0])) : null;
                        } else if (m.equals("toString")) {
                            return "profile " + name;
                        }
                        // Every other method, equals and hashCode included, throws
                        // UnsupportedOperationException naming the method.
                        throw new UnsupportedOperationException(m);
                    }
                });
    }

    /**
     * getFilterValues builds a new array on each call, so a caller changing it does not alter the
     * list.
     */
    private static ICTSProfileFilter filter(final String name, final List<String> values) {
        return new ICTSProfileFilter() {
            public String getFilterName() {
                return name;
            }

            public String[] getFilterValues() {
                return values.toArray(new String[values.size()]);
            }
        };
    }

    /**
     * Builds a proxy of the given interface whose calls all return null, except toString, which
     * returns "request".
     */
    private static Object ignoring(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("toString") ? "request" : null;
            }
        });
    }
}

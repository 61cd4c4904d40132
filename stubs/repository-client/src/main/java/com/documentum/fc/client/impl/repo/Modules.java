// Stand-in for the repository client library: the repository-side services and modules it hands out.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfModule;
import com.documentum.fc.client.IDfService;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.ci.ICiService;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.services.cluster.IClusterManager;
import com.documentum.services.richtext.IRichTextManager;
import com.documentum.services.workflow.startworkflow.IStartWorkflow;
import com.documentum.fc.common.DfException;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Services and modules by interface name: the ones built in here, or one registered by another module
 * (META-INF/services/NAME); any other name fails as not installed.
 */
public final class Modules {
    private Modules() {
    }

    public static IDfService newService(String name, IDfSessionManager sessionManager) throws DfServiceException {
        if (IStartWorkflow.class.getName().equals(name)) {
            return new StartWorkflowService(sessionManager);
        } else if (IRichTextManager.class.getName().equals(name)) {
            return new RichTextService(sessionManager);
        } else if (IClusterManager.class.getName().equals(name)) {
            return new ClusterService();
        } else if (ICiService.class.getName().equals(name)) {
            return new SearchStoreModule.Ci(sessionManager);
        }
        // Services that are not built in are found here through a META-INF/services resource on
        // the class path, not among the services DFC deploys from its global registry.
        return asService(registered(name, sessionManager));
    }

    /** The object itself when it is an IDfService, else a proxy that is one and passes every call on to it. */
    private static IDfService asService(final Object impl) {
        if (impl instanceof IDfService) {
            return (IDfService) impl;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        for (Class<?> c = impl.getClass(); c != null; c = c.getSuperclass()) {
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        }
        interfaces.add(IDfService.class);
        return (IDfService) Proxy.newProxyInstance(impl.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(impl, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    /**
     * A service another module provides: the class named on the first line of the class-path resource
     * META-INF/services/NAME, made with a (IDfSessionManager) constructor, else a no-argument one.
     */
    private static Object registered(String name, IDfSessionManager sessionManager) throws DfServiceException {
        ClassLoader[] loaders = {Thread.currentThread().getContextClassLoader(), Modules.class.getClassLoader()};
        for (ClassLoader loader : loaders) {
            if (loader == null) {
                continue;
            }
            InputStream in = loader.getResourceAsStream("META-INF/services/" + name);
            if (in == null) {
                continue;
            }
            String className = null;
            try {
                try {
                    BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    for (String line; (line = r.readLine()) != null && className == null; ) {
                        String t = line.trim();
                        if (t.length() > 0 && !t.startsWith("#")) {
                            className = t;
                        }
                    }
                } finally {
                    in.close();
                }
                if (className == null) {
                    continue;
                }
                Class<?> c = Class.forName(className, true, loader);
                try {
                    return c.getConstructor(IDfSessionManager.class).newInstance(sessionManager);
                } catch (NoSuchMethodException e) {
                    return c.getConstructor().newInstance();
                }
            } catch (Exception e) {
                DfServiceException s = notInstalled(name);
                s.initCause(e);
                throw s;
            }
        }
        throw notInstalled(name);
    }

    public static IDfModule newModule(String docbase, String name, IDfSessionManager sessionManager) throws DfServiceException {
        if (IDfSearchStoreService.class.getName().equals(name)) {
            return new SearchStoreModule(sessionManager, docbase);
        }
        // Only the search store module is built in here, and any other name fails as not
        // installed, whereas DFC loads any module deployed to the given repository.
        throw notInstalled(name);
    }

    public static IDfSearchService searchService(IDfSessionManager sessionManager, String docbase) throws DfException {
        return com.documentum.fc.client.search.impl.Search.service(sessionManager, docbase);
    }

    static DfServiceException notInstalled(String name) {
        return new DfServiceException("DM_VEL_INSTANTIATION_ERROR", new Object[]{name});
    }
}

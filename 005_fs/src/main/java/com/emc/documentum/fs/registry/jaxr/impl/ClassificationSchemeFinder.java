package com.emc.documentum.fs.registry.jaxr.impl;

import com.emc.documentum.fs.registry.ServiceRegistryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Finds classification schemes in the registry and keeps local copies of them
 * in a cache.
 */
public class ClassificationSchemeFinder
        extends RegistryActor
{
    public ClassificationSchemeFinder(ServiceRegistry serviceRegistry)
            throws ServiceRegistryException
    {
        super(serviceRegistry);
    }

    /**
     * Locate a classification scheme by its canonical name.
     *
     * @param schemeName any non-null String.
     *
     * @return the ClassificationScheme instance corresponding to the given scheme
     * name, or null if no such scheme was found.
     *
     * @throws javax.xml.registry.JAXRException
     */
    public ClassificationScheme findClassificationSchemeByName(String schemeName)
            throws JAXRException
    {
        Collection findQualifiers = new ArrayList();
        findQualifiers.add(FindQualifier.EXACT_NAME_MATCH);
        Collection namePatterns = new ArrayList();
        namePatterns.add(schemeName);
        BusinessQueryManager bqm = getBusinessQueryManager();
        BulkResponse response = bqm.findClassificationSchemes(findQualifiers, namePatterns, null, null);

        // Find the first one in the collection, if there is one.
        Iterator iSchemes = response.getCollection().iterator();
        ClassificationScheme scheme = null;
        // With several exact matches only the first in registry order is returned; an empty
        // response returns null and caches nothing.
        if (iSchemes.hasNext())
        {
            scheme = (ClassificationScheme) iSchemes.next();
        }
        else
        {
            return null;
        }

        // found a matching scheme.  Cache it,
        // using a local copy of the scheme
        cacheClassificationScheme(scheme);

        // Returns the registry's object, not the cached copy.
        return scheme;
    }

    /**
     * Locate a named classification scheme given its unique JAXR ID.
     *
     * @param id any non-null String.
     *
     * @return the ClassificationScheme instance corresponding to the given
     * id, or null if no such scheme was found.
     *
     * @throws javax.xml.registry.JAXRException
     */
    public ClassificationScheme findClassificationSchemeById(String id)
            throws JAXRException
    {
        // Check the cache for an entry; if found, there's no point
        // in hitting the registry server for this information.
        ClassificationScheme scheme = getCachedClassificationScheme(id);
        if (scheme == null)
        {
            // not found in the cache.
            BusinessQueryManager bqm = getBusinessQueryManager();
            RegistryObject obj = bqm.getRegistryObject(id, LifeCycleManager.CLASSIFICATION_SCHEME);
            // instanceof is also false for null, so an unknown id returns null and nothing is
            // cached.
            if (obj instanceof ClassificationScheme)
            {
                scheme = (ClassificationScheme) obj;
                cacheClassificationScheme(scheme);
            }
        }

        return scheme;
    }

    /**
     * Acquire a classification scheme from the local cache.
     *
     * @param id the unique identifier for the classification scheme.
     *
     * @return the cached ClassificationScheme instance for the given id, or null
     * if none is cached.
     */
    private synchronized ClassificationScheme getCachedClassificationScheme(String id)
    {
        // Cache access is synchronized because HashMap is not safe for concurrent use; both
        // accessors lock this instance.
        return m_cache.get(id);
    }

    /**
     * Store a local copy of a classification scheme in the cache.
     *
     * @param scheme the scheme to be cached.
     *
     * @throws javax.xml.registry.JAXRException
     */
    private synchronized void cacheClassificationScheme(ClassificationScheme scheme)
            throws JAXRException
    {
        // Use the JAXR lifecycle manager to create a copy of the local
        // definition, using the JAXR key in the cache.
        BusinessLifeCycleManager blcm = getBusinessLifeCycleManager();
        // The cached copy carries only the scheme's name and key, with no description or other
        // details, so callers served from the cache get this reduced object rather than the
        // registry's.
        ClassificationScheme cacheScheme =
                blcm.createClassificationScheme(scheme.getName(), null);
        cacheScheme.setKey(scheme.getKey());
        String id = scheme.getKey().getId();
        // Keyed by JAXR id, so a scheme found by name is later served by
        // findClassificationSchemeById without a registry query; a later put for the same id
        // replaces the earlier copy.
        m_cache.put(id, cacheScheme);
    }

    // Map of JAXR classification scheme ids to local copies of the schemes.
    private Map<String, ClassificationScheme> m_cache = new HashMap<String, ClassificationScheme>();
}

/*
 * Carries an application name, its data sets and, for each data set, a set of locales and a
 * default locale, in a form GWT can send to the client. Callers fill it through the add and set
 * methods. The getters return the live collections, so changes made through them also change this
 * object.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.application;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SerializableApplicationContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private String application;

    private Set<String> dataSets = new HashSet<String>();

    /**
     * Keyed by data set name. Its keys need not appear in dataSets, because addLocale never adds
     * to that set.
     */
    private Map<String, Set<String>> locales = new HashMap<String, Set<String>>();

    private String defaultDataSet;

    private Map<String, String> defaultLocales = new HashMap<String, String>();

    /**
     * GWT serialization needs this no-argument constructor.
     */
    public SerializableApplicationContext() {
    }

    public SerializableApplicationContext(String application) {
        this();
        this.application = application;
    }

    public String getApplicationName() {
        return application;
    }

    public Collection<String> getDataSets() {
        return dataSets;
    }

    public Map<String, Set<String>> getLocales() {
        return locales;
    }

    public String getDefaultDataSet() {
        return defaultDataSet;
    }

    public void setDefaultDataSet(String defaultDataSet) {
        this.defaultDataSet = defaultDataSet;
    }

    /**
     * Returns null for a data set that has no default locale.
     */
    public String getDefaultLocale(String dataSet) {
        return defaultLocales.get(dataSet);
    }

    public void setDefaultLocale(String dataSet, String defaultLocale) {
        defaultLocales.put(dataSet, defaultLocale);
    }

    public void addDataSet(String dataSet) {
        dataSets.add(dataSet);
    }

    public void addLocale(String dataSet, String locale) {
        // Creates the data set's locale set on first use. For example, calling addLocale("a","en")
        // twice leaves {a=[en]}, because the set drops the duplicate.
        Set<String> localeCollection = locales.get(dataSet);
        if (localeCollection == null) {
            localeCollection = new HashSet<String>();
            locales.put(dataSet, localeCollection);
        }
        localeCollection.add(locale);
    }

}

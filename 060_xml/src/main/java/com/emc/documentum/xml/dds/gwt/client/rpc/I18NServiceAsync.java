/*
 * Mirrors I18NService for client code: each call returns at once and passes its result, a list, a
 * map or a single string, to the AsyncCallback when the server replies. Client code gets instances
 * from DDSServices.getI18NService rather than implementing this interface.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The async counterpart of <code>I18NService</code>.
 */
public interface I18NServiceAsync {
    
    /*
     * Locale/Language related methods.
     */
    
    void getISO2LanguageCodes(AsyncCallback<List<String>> callback);
    
    void getISO3LanguageCodes(AsyncCallback<List<String>> callback);
    
    void getISO2Languages(String locale, AsyncCallback<Map<String, String>> callback);
    
    void getISO3Languages(String locale, AsyncCallback<Map<String, String>> callback);
    
    /**
     * The parameter names differ from I18NService (language here, code there). GWT ignores names;
     * only the parameter types and their order must match.
     */
    void getLanguageName(String language, String locale, AsyncCallback<String> callback);
    
    void getLanguages(String locale, Set<String> languages, AsyncCallback<Map<String, String>> callback);
    
    /*
     * Country/Region related methods.
     */
    
    void getISO2CountryCodes(AsyncCallback<List<String>> callback);
    
    void getISO3CountryCodes(AsyncCallback<List<String>> callback);
    
    void getISO2Countries(String locale, AsyncCallback<Map<String, String>> callback);
    
    void getISO3Countries(String locale, AsyncCallback<Map<String, String>> callback);
    
    void getCountryName(String country, String locale, AsyncCallback<String> callback);
    
    void getCountries(String locale, Set<String> countries, AsyncCallback<Map<String, String>> callback);
}

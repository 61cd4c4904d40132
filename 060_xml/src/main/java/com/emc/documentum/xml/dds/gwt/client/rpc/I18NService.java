/*
 * Declares the remote calls a GWT client can make for language and country codes and their names,
 * served at the path I18NService relative to the module base URL. Most calls come in two-letter
 * and three-letter code variants.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The client side stub for the i18n server.
 */
@RemoteServiceRelativePath("I18NService")
public interface I18NService extends RemoteService {
    
    /*
     * Locale/Language related methods.
     */
    
    List<String> getISO2LanguageCodes();
    
    List<String> getISO3LanguageCodes();
    
    /**
     * Each method here needs a twin in I18NServiceAsync with the same name and parameter types,
     * plus a trailing callback.
     */
    Map<String, String> getISO2Languages(String locale);
    
    Map<String, String> getISO3Languages(String locale);
    
    String getLanguageName(String code, String locale);
    
    Map<String, String> getLanguages(String locale, Set<String> codes);
    
    /*
     * Country/Region related methods.
     */
    
    List<String> getISO2CountryCodes();
    
    List<String> getISO3CountryCodes();    
    
    Map<String, String> getISO2Countries(String locale);
    
    Map<String, String> getISO3Countries(String locale);

    String getCountryName(String code, String locale);

    Map<String, String> getCountries(String locale, Set<String> codes);
}

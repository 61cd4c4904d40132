/*
 * Serves ISO language and country codes, and their display names in a requested locale, from the
 * JDK's Locale tables. Code lists come from Locale.getISOLanguages and Locale.getISOCountries and
 * are converted to three-letter forms where asked. Names come from getDisplayLanguage or
 * getDisplayCountry, using the locale that localeForCode builds from the caller's string. No state
 * is kept between calls.
 */
package com.emc.documentum.xml.dds.gwt.server;

import com.emc.documentum.xml.dds.gwt.client.rpc.I18NService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class I18NServiceImpl extends AbstractDDSService implements I18NService {

    private static final long serialVersionUID = 1L;

    /**
     * Maps each two-letter code to its three-letter form in the JDK's order; for example, de
     * becomes deu.
     */
    public List<String> getISO3LanguageCodes() {
        ArrayList<String> result = new ArrayList();
        for (String code : Locale.getISOLanguages()) {
            String iso3 = new Locale(code).getISO3Language();
            if (iso3 != null) {
                result.add(iso3);
            }
        }
        return result;
    }

    /**
     * Copies the JDK's two-letter language codes unchanged into a new mutable list.
     */
    public List<String> getISO2LanguageCodes() {
        ArrayList<String> result = new ArrayList();
        for (String code : Locale.getISOLanguages()) {
            result.add(code);
        }
        return result;
    }

    /**
     * Keys are three-letter codes and values are the language names in the requested locale; with
     * locale en, for example, fra maps to French. If two codes gave the same three-letter form,
     * HashMap would keep only the later entry.
     */
    public Map<String, String> getISO3Languages(String locale) {
        Locale localLocale = localeForCode(locale);
        Map<String, String> result = new HashMap();
        for (String languageCode : Locale.getISOLanguages()) {
            if (languageCode != null) {
                Locale loc = new Locale(languageCode);
                result.put(loc.getISO3Language(), loc.getDisplayLanguage(localLocale));
            }
        }
        // HashMap allows one null key, so this clears any entry stored under it.
        result.remove(null);
        return result;
    }

    public Map<String, String> getISO2Languages(String locale) {
        Locale localLocale = localeForCode(locale);
        Map<String, String> result = new HashMap();
        for (String languageCode : Locale.getISOLanguages()) {
            if (languageCode != null) {
                Locale loc = new Locale(languageCode);
                result.put(languageCode, loc.getDisplayLanguage(localLocale));
            }
        }
        result.remove(null);
        return result;
    }

    /**
     * getDisplayLanguage falls back to the code itself when it has no name for it, so an unknown
     * code comes back rather than an error.
     */
    public String getLanguageName(String isoCode, String locale) {
        Locale localLocale = localeForCode(locale);
        Locale loc = new Locale(isoCode);
        return loc.getDisplayLanguage(localLocale);
    }

    /**
     * Only the requested codes are looked up. Keys keep the exact spelling passed in, while Locale
     * normalises case for the lookup. A null set throws NullPointerException in the loop.
     */
    public Map<String, String> getLanguages(String locale, Set<String> isoCodes) {
        Locale localLocale = localeForCode(locale);
        Map<String, String> result = new HashMap();
        for (String languageCode : isoCodes) {
            Locale loc = new Locale(languageCode);
            result.put(languageCode, loc.getDisplayLanguage(localLocale));
        }
        return result;
    }

    public List<String> getISO3CountryCodes() {
        ArrayList<String> result = new ArrayList();
        for (String code : Locale.getISOCountries()) {
            // getISO3Country needs a country-only Locale with an empty language; for example, US
            // gives USA.
            String iso3 = new Locale("", code).getISO3Country();
            if (iso3 != null) {
                result.add(iso3);
            }
        }
        return result;
    }

    public List<String> getISO2CountryCodes() {
        ArrayList<String> result = new ArrayList();
        for (String code : Locale.getISOCountries()) {
            result.add(code);
        }
        return result;
    }

    /**
     * Same shape as the language maps: a three-letter country code mapped to its display name, for
     * example DEU to Germany for locale en.
     */
    public Map<String, String> getISO3Countries(String locale) {
        Locale localLocale = localeForCode(locale);
        Map<String, String> result = new HashMap();
        for (String countryCode : Locale.getISOCountries()) {
            Locale loc = new Locale("", countryCode);
            result.put(loc.getISO3Country(), loc.getDisplayCountry(localLocale));
        }
        result.remove(null);
        return result;
    }

    /**
     * Keyed by the two-letter code straight from Locale.getISOCountries.
     */
    public Map<String, String> getISO2Countries(String locale) {
        Locale localLocale = localeForCode(locale);
        Map<String, String> result = new HashMap();
        for (String countryCode : Locale.getISOCountries()) {
            Locale loc = new Locale("", countryCode);
            result.put(countryCode, loc.getDisplayCountry(localLocale));
        }
        result.remove(null);
        return result;
    }

    /**
     * As with getLanguageName, an unrecognised code comes back as the code itself.
     */
    public String getCountryName(String isoCode, String locale) {
        Locale localLocale = localeForCode(locale);
        Locale loc = new Locale("", isoCode);
        return loc.getDisplayCountry(localLocale);
    }

    /**
     * Keys are the codes exactly as passed; a null set throws NullPointerException.
     */
    public Map<String, String> getCountries(String locale, Set<String> isoCodes) {
        Locale localLocale = localeForCode(locale);
        Map<String, String> result = new HashMap();
        for (String countryCode : isoCodes) {
            Locale loc = new Locale("", countryCode);
            result.put(countryCode, loc.getDisplayCountry(localLocale));
        }
        return result;
    }

    /**
     * A null code selects the JVM default locale. Any other string is taken as a language code
     * only, so en_US is not split into a language and a country.
     */
    private Locale localeForCode(String code) {
        return (code==null)?Locale.getDefault():new Locale(code);
    }

}

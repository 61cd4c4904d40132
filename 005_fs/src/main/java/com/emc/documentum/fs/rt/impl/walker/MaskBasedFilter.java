/*
 * Decides whether strings should be rejected, using wildcard masks read from numbered runtime
 * configuration properties. loadFilter collects the include and exclude masks and hands them to
 * initFilter. initFilter stores the lists and compiles each mask into a cached regex. filter then
 * returns true when a string matches no include mask or matches any exclude mask. The
 * first-include flag only sets which of the two checks is evaluated first; the result is the same
 * either way.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.configuration.DfsConfigurationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MaskBasedFilter {

    private IDfsLogger LOG = DfsLogger.getLogger(this.getClass());


    /**
     * Returns the shared static DEBUGFILTER when it is set; otherwise returns a new, unconfigured
     * instance.
     */
    public static MaskBasedFilter createFilter() {
        if (DEBUGFILTER != null)
            return DEBUGFILTER;
        return new MaskBasedFilter();
    }

    protected static MaskBasedFilter DEBUGFILTER = null;

    private MaskBasedFilter() {

    }

    boolean m_includeFilterFirst;
    /**
     * A null list means no restriction of that kind; an empty list is turned into null by
     * loadFilter.
     */
    List<String> m_includeFilter;
    List<String> m_excludeFilter;
    /**
     * Compiled regex for each mask, keyed by the mask text, so a mask is compiled only once.
     */
    Map<String,Pattern> patterns = new HashMap<String,Pattern>();


    public void loadFilter (String includePropertyPrefix,String excludePropertyPrefix, String firstIncludeProperty)
                throws DfsConfigurationException{
        List<String> incl = new ArrayList<String>();
        List<String> excl = new ArrayList<String>();
        boolean hasIncl = true;
        boolean hasExcl = true;

        int index = 0;
        // Each list stops at its own first missing index: with include0, include1 and include3,
        // include3 is never read, while exclude keeps being read.
        while (hasIncl || hasExcl) {
            if (hasIncl) {
                hasIncl = getPropertyToList(incl, includePropertyPrefix + index);
            }
            if (hasExcl) {
                hasExcl = getPropertyToList(excl, excludePropertyPrefix + index);
            }
            index ++;
        }
        boolean firstInclude = true;
        try {
            // Defaults to true; if the lookup throws, the exception is ignored and true is kept.
            firstInclude = ConfigurationBuilder.RUNTIME.getBoolean(firstIncludeProperty, true);
        } catch (Exception e1) {
            // ignore
        }
        initFilter(firstInclude, incl.isEmpty() ? null :incl,excl.isEmpty() ? null : excl);

    }

    boolean getPropertyToList(List<String> dest, String propertyName ) {
        boolean got = false;
        try {
                // A failed lookup counts as a missing property, which ends that list.
                String val =  ConfigurationBuilder.RUNTIME.getString(propertyName);
                if (val != null) {
                    dest.add(val);
                    got = true;
                }
        } catch (Exception e) {
            // ignore
        }
        return got;
    }


    public void initFilter(boolean includeFilterFirst, List<String> includeFilter, List<String> excludeFilter) {

        this.m_includeFilterFirst = includeFilterFirst;
        this.m_includeFilter = includeFilter;
        this.m_excludeFilter = excludeFilter;
        initPatterns(this.m_includeFilter);
        initPatterns(this.m_excludeFilter);
    }


    void initPatterns( List<String> masks){
        if (masks != null){
            for (String mask : masks){
                try {
                    // Masks that are already cached, including masks shared between the two lists,
                    // are not compiled again.
                    if (patterns.containsKey(mask))
                        continue;

                    final String REG_MASK_ESCAPES = "[.]";

                    // Brackets are escaped, each dot becomes a literal [.], and * becomes .*; for
                    // example, *.txt becomes .*[.]txt.
                    String regMask = mask.replaceAll("\\[", "\\\\[");
                    regMask = regMask.replaceAll("\\]", "\\\\]");
                    regMask = regMask.replaceAll(REG_MASK_ESCAPES,"[.]");
                    regMask = regMask.replaceAll("[*]",".*");
                    Pattern p = Pattern.compile(regMask);
                    patterns.put(mask, p);
                } catch (Exception e) {
                    // A mask that fails to compile is left out of the cache, so probeMask later
                    // treats it as not matching.
                    LOG.warn("initPatterns: Unable to initialize pattern->"+mask);
                    LOG.debug("initPatterns: exception", e);
                }
            }
        }
    }


    /**
     * Returns true if the item is not matched by the include masks or is matched by the exclude masks.
     */
    public boolean filter(String string) {
        boolean result;
        if (m_includeFilterFirst){
            result =  (filterIncludeFilter(string) ||
                       filterExcludeFilter(string));
        } else {
            result = (filterExcludeFilter(string) ||
                      filterIncludeFilter(string));
        }
        return result;
    }

    /**
     * Returns true (reject) only when include masks exist and none of them matches; with no
     * include list, it returns false.
     */
    boolean filterIncludeFilter(String string){
        boolean result = false;
        if (m_includeFilter != null){
            result = true;
            for (String mask: m_includeFilter){
                if (probeMask(mask,string)){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns true (reject) when any exclude mask matches.
     */
    boolean filterExcludeFilter(String string){
        boolean result = false;
        if (m_excludeFilter != null){
            result = false;
            for (String mask: m_excludeFilter){
                if (probeMask(mask,string)){
                    result = true;
                    break;
                }
            }
        }

        return result;
    }


    boolean probeMask(String mask, String value){
        boolean result;
        try {
            Pattern pattern = patterns.get(mask);
            // matches() must cover the whole value; a null pattern throws here, which is caught
            // and treated as no match.
            result = pattern.matcher(value).matches();
        } catch (Exception e) {
            LOG.warn("probeMask: "+e);
            LOG.debug("initPatterns: exception", e);
            result = false;
        }
        return result;
    }

}

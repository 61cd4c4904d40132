/*
 * Splits a facet constraint string on a delimiter using commons-lang StrTokenizer, but keeps a
 * backslash-escaped copy of the ignored string inside a token. prepareString runs inside the super
 * call, before any validation. It swaps each escaped ignored string for REPLACE_STRING and strips
 * every other backslash. After the superclass splits the prepared text on the delimiter, tokenize
 * swaps REPLACE_STRING back to the ignored string. With delim "," and ignored "|", input "a\|b,c"
 * yields the tokens "a|b" and "c".
 */
package com.emc.documentum.rest.search.facet;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * Same behaviour as well-known {@link org.apache.commons.lang.text.StrTokenizer},
 * but modified to support an escaped ignored char, which is kept inside the tokens.
 * <p/>
 * Note that a char cannot be set as delimiter and in the mean time ignored one in this tokenizer
 *
 */

public class FacetConstraintTokenizer extends StrTokenizer {
    /**
     * Temporary marker for an escaped ignored string, placed by prepareString and removed again by
     * tokenize. Input that contains it, and parameters found inside it, are rejected.
     */
    public static final String REPLACE_STRING = "_facet_tokenizer_replacement_string";

    private String ignored;

    public FacetConstraintTokenizer(String input, String delim, String charIgnored) {
        // prepareString has to be static because it runs before the superclass constructor
        // finishes. A null input stays null.
        super(prepareString(input, charIgnored), delim);
        // Validation only runs after the superclass is built, so a blank delimiter or ignored
        // string still throws, even though prepareString has already used that ignored value.
        validateParams(delim, charIgnored);
        ignored = charIgnored;
    }

    private void validateParams(String delimParam, String ignoredParam) {
        validateParam(delimParam);
        validateParam(ignoredParam);
    }

    private void validateParam(String ignoreParam) {
        if (StringUtils.isBlank(ignoreParam))
            throw new IllegalArgumentException("FacetConstraintTokenizer parameter cannot be blank.");

        // Any substring of the marker is refused, such as "_" or "facet", not only the whole
        // marker.
        if (REPLACE_STRING.contains(ignoreParam))
            throw new IllegalArgumentException("Value: " + ignoreParam + " is not supported as FacetConstraintTokenizer parameter");
    }

    private static String prepareString(String input, String ignoredChar) {
        if (null != input) {
            if(input.contains(REPLACE_STRING)){
                throw new IllegalArgumentException("Value containing "+REPLACE_STRING+" is not supported by this tokenizer");
            }
            // Turns "a\|b" with ignored "|" into "a" + REPLACE_STRING + "b", so the superclass
            // cannot split there.
            String stringToTokenize = StringUtils.replace(input, '\\' + ignoredChar,  REPLACE_STRING);
            // Any backslash that does not escape the ignored string is dropped, so "a\b" becomes
            // "ab".
            return StringUtils.replace(stringToTokenize, "\\", "");
        }
        return null;
    }


    @Override
    protected List tokenize(char[] chars, int offset, int count) {
        // These tokens still hold the marker wherever an escaped ignored string was.
        List<String> tokens = super.tokenize(chars, offset, count);
        List<String> finalList = new ArrayList<String>();
        for (String token : tokens) {
            // Puts the ignored string back where the marker stands, using the value saved by the
            // constructor.
            finalList.add(StringUtils.replace(token, REPLACE_STRING, ignored));
        }
        return finalList;
    }

    /**
     * Ignored-string handling is done by the escape scheme, so the superclass ignored-matcher
     * setters are turned off and throw.
     */
    public StrTokenizer setIgnoredMatcher(StrMatcher ignored) {
        throw new UnsupportedOperationException();
    }

    public StrTokenizer setIgnoredChar(char ignored) {
        throw new UnsupportedOperationException();
    }
}

/*
 * Builds a new Jackson JsonFactory on each call that interns parsed field names and closes the
 * input source when parsing finishes.
 */
package com.emc.documentum.rest.parser.util;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;

public enum RestJsonFactory {
    INSTANCE;

    public JsonFactory get(){
        JsonFactory f = new JsonFactory();
        f.configure(JsonParser.Feature.INTERN_FIELD_NAMES, true);
        f.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        return f;
    }
}

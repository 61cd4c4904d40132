/*
 * Extends PersistentObject with a summary, a score kept as a string and a list of matched terms.
 * It also names a fixed set of six attributes as its mandatory fields.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One result of a full-text search: the object's attributes, plus the summary, the relevance
 * score and the matching terms the search engine returned for it.
 */
@SerializableType(value = "search-result", inheritValue = true, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class RepositorySearchResult extends PersistentObject {

    /**
     * Unmodifiable and shared by every instance, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final List<String> MANDATORY_FIELDS = Collections.unmodifiableList(Arrays.asList("r_object_id",
            "r_object_type", "object_name", "r_modify_date", "r_modifier", "owner_name"));

    private String summary;

    private String score;

    /**
     * Starts as an empty list, but setTerms can replace it with any list, null included.
     */
    private List<String> terms = new ArrayList<String>();

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The score is passed through as text and is never parsed as a number here.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getTerms() {
        return terms;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }
}

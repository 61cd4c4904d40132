/*
 * Extends an Atom entry with a relevance score and a list of matched terms for a search hit.
 * fieldOrder places score and terms after content. Each new field uses its own namespace,
 * relevance and dm, while the entry itself stays in the Atom namespace.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType(
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "title", "author", "summary", "updated", "published", "links", "content", "score", "terms"},
        inheritValue = true,
        xmlNS = "http://www.w3.org/2005/Atom",
        xmlNSPrefix = "atom"
)
public class SearchAtomEntry extends AtomEntry {

    @SerializableField(xmlNS = "http://a9.com/-/opensearch/extensions/relevance/1.0/", xmlNSPrefix = "relevance")
    private String score;

    // Starts as an empty list, but getTerms has no null guard, so after setTerms(null) it returns
    // null.
    @SerializableField(xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm", xmlListItemName = "term")
    private List<String> terms = new ArrayList<String>();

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

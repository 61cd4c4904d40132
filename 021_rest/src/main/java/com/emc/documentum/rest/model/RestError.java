/*
 * Models an error body. With fieldVisibility set to NONE, only the fields marked
 * @SerializableField are listed, in the order status, code, message, details, id. details has no
 * setter: addDetail appends to detailList and rebuilds the joined string, and clearDetails empties
 * both, so the two always match.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of an error response.
 */
@SerializableType(value = "error", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = {"status", "code", "message", "details", "id"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class RestError {
    @SerializableField
    private int status;

    @SerializableField
    private String code;

    @SerializableField
    private String message;

    @SerializableField
    private String details;

    @SerializableField
    private String id;

    // Not annotated and not listed in fieldOrder; it only holds the entries that details is joined
    // from.
    private final List<String> detailList = new ArrayList<String>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The details, one per line, or null when there are none.
     */
    public String getDetails() {
        return details;
    }

    // Null is ignored, so details stays null until a non-null detail arrives; an empty string
    // still counts and makes details "".
    public void addDetail(String detail) {
        if (detail != null) {
            detailList.add(detail);
            details = joinDetails();
        }
    }

    // Sets details back to null, not "", the same state as before any detail was added.
    public void clearDetails() {
        detailList.clear();
        details = null;
    }

    // A newline goes only between entries: adding "a" then "b" gives "a\nb". Because the check
    // looks at the text built so far, "" then "b" gives "b" with no leading newline.
    private String joinDetails() {
        StringBuilder joined = new StringBuilder();
        for (String detail : detailList) {
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(detail);
        }
        return joined.toString();
    }
}

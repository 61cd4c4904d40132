package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Object representation of a preference object.
 *
 */

@SerializableType(
        value = "preference",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = { "client",  "owner-name", "title", "subject", "keywords", "creation-date", "modify-date", "preference-content", "links" },
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        jsonWriteRootAsField = true, jsonRootField = "name"
)
public class PreferenceObject extends AbstractLinkable {

    // The annotation values come from the constants below, which must stay compile-time constants.
    @SerializableField(PROPERTY_CLIENT)
    private String client;

    // Serialized as "owner-name", but read and written through getUser and setUser.
    @SerializableField(PROPERTY_USER)
    private String ownerName;

    @SerializableField(PROPERTY_TITLE)
    private String title;

    @SerializableField(PROPERTY_SUBJECT)
    private String subject;

    // Null until setKeywords or the first addKeyword call. In XML the list stays wrapped, with
    // each entry as an "item" element.
    @SerializableField(PROPERTY_KEYWORDS)
    @SerializableField4XmlList(unwrap = false, itemName = "item")
    private List<String> keywords;

    @SerializableField(PROPERTY_CREATE)
    private Date createDate;

    // Serialized as "modify-date" and exposed through getUpdateDate and setUpdateDate.
    @SerializableField(PROPERTY_UPDATE)
    private Date modifyDate;

    @SerializableField(PROPERTY_CONTENT)
    private String preferenceContent;

    /**
    * Defines the specific  property
    */
    public static final String PROPERTY_CLIENT = "client";
    public static final String PROPERTY_USER = "owner-name";
    public static final String PROPERTY_CONTENT = "preference-content";
    public static final String PROPERTY_TITLE = "title";
    public static final String PROPERTY_SUBJECT = "subject";
    public static final String PROPERTY_KEYWORDS = "keywords";
    public static final String PROPERTY_CREATE = "creation-date";
    public static final String PROPERTY_UPDATE = "modify-date";
    // Unlike the fields above, this field has no @SerializableField annotation.
    protected DocumentObject originDocument = null;
    /**
    *Get the client from Preference object.
    */
    public String getClient() {
        return client;
    }
    /**
    *Set the client into Preference object.
    */
    public void setClient(String client) {
        this.client = client;
    }
    /**
    *Get the user from Preference object.
    */
    public String getUser() {
        return ownerName;
    }
    /**
    *Set the user into Preference object.
    */
    public void setUser(String user) {
        this.ownerName = user;
    }
    /**
    *Get the content from Preference object.
    */
    public String getContent() {
        return preferenceContent;
    }

    /**
    *Set the content into Preference object.
    */
    public void setContent(String preferenceContent) {
        this.preferenceContent = preferenceContent;
    }
    /**
    * Get Title from preference object.
    */
    public String getTitle() {
        return title;
    }
    /**
    * Set the title into preference object.
    */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
    * Get subject from Preference object.
    */
    public String getSubject() {
        return subject;
    }
    /**
    * set subject into Preference object.
    */
    public void setSubject(String subject) {
        this.subject = subject;
    }
    /**
     * Get keywords from Preference object.
    */
    public List<String> getKeywords() {
        return keywords;
    }
    /**
    * Set the keywords into Preference object.
    */
    public void setKeywords(List<String> keywords) {
        // Stores the given list itself rather than a copy.
        this.keywords = keywords;
    }

    // Creates the list lazily. A list passed to setKeywords is appended to directly, so the
    // caller's list changes too.
    public void addKeyword(String keyword) {
        if (keywords == null) {
            keywords = new ArrayList<String>();
        }
        keywords.add(keyword);
    }
    /**
    * Get CreateDate from PreferenceObject.
    */
    public Date getCreateDate() {
        return createDate;
    }
    /**
    * Set CreateDate into preferenceObject
    */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    /**
    * Get updateDate from PreferenceObject.
    */
    public Date getUpdateDate() {
        return modifyDate;
    }
    /**
     * Set UpdateDate into PreferenceObject.
    */
    public void setUpdateDate(Date updateDate) {
        this.modifyDate = updateDate;
    }
    /*
    * Get OriginDocument object.
    */
    public DocumentObject getOriginDocument() {
        return originDocument;
    }
    /*
    * Set originDocument for PreferenceObject.
    */
    public void setOriginDocument(DocumentObject originDocument) {
        this.originDocument = originDocument;
    }
}

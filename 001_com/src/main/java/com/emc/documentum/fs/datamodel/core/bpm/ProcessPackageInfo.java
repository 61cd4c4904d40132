/*
 * Describes one package of a process template and collects what is put into it before a start.
 * Template-side attributes have plain setters, and the form template is set as one triple.
 * Documents and notes are added one at a time and read back by count and index. Both lists stay
 * null until the first add, so the count methods are the way to test for emptiness.
 */
package com.emc.documentum.fs.datamodel.core.bpm;

import com.emc.documentum.fs.datamodel.core.ObjectId;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A package of a process: what the template asks of it (type, labels, whether it is optional
 * or visible, its form template) and the documents and notes the caller puts into it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessPackageInfo", propOrder = {
    "packageName",
    "requiredType",
    "requiredLabels",
    "isOptional",
    "isVisible",
    "formTemplateId",
    "formTemplateName",
    "formForProperties",
    "documentIds",
    "notes"
})
public class ProcessPackageInfo {

    protected String packageName;
    protected String requiredType;
    protected List<String> requiredLabels;
    protected boolean isOptional;
    protected boolean isVisible;
    protected ObjectId formTemplateId;
    protected String formTemplateName;
    protected boolean formForProperties;
    protected List<ObjectId> documentIds;
    protected List<ProcessNoteInfo> notes;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String value) {
        this.packageName = value;
    }

    public String getRequiredType() {
        return requiredType;
    }

    public void setRequiredType(String value) {
        this.requiredType = value;
    }

    public List<String> getRequiredLabels() {
        return requiredLabels;
    }

    public void setRequiredLabels(List<String> value) {
        this.requiredLabels = value;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setIsOptional(boolean value) {
        this.isOptional = value;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean value) {
        this.isVisible = value;
    }

    // Sets the three form fields together, since there is no separate setter for each. Passing
    // null or false here overwrites an earlier value.
    public void setFormTemplateInfo(ObjectId templateId, String templateName, boolean forProperties) {
        this.formTemplateId = templateId;
        this.formTemplateName = templateName;
        this.formForProperties = forProperties;
    }

    public ObjectId getFormTemplateId() {
        return formTemplateId;
    }

    public String getFormTemplateName() {
        return formTemplateName;
    }

    public boolean isFormForProperties() {
        return formForProperties;
    }

    // Creates the list on the first call and then appends, so ids keep insertion order and a
    // repeated id is stored twice.
    public void addDocument(ObjectId id) {
        if (documentIds == null) {
            documentIds = new ArrayList<ObjectId>();
        }
        documentIds.add(id);
    }

    public int getDocumentCount() {
        return documentIds == null ? 0 : documentIds.size();
    }

    // The index must be below getDocumentCount(). Before any addDocument the list is null and this
    // call throws NullPointerException.
    public ObjectId getDocumentId(int index) {
        return documentIds.get(index);
    }

    // Wraps the pair in a new ProcessNoteInfo. getNoteText and getNotePersistence read it back by
    // the same index, which must be below getNoteCount().
    public void addNote(String text, boolean persistent) {
        if (notes == null) {
            notes = new ArrayList<ProcessNoteInfo>();
        }
        notes.add(new ProcessNoteInfo(text, persistent));
    }

    public int getNoteCount() {
        return notes == null ? 0 : notes.size();
    }

    public String getNoteText(int index) {
        return notes.get(index).getNoteText();
    }

    public boolean getNotePersistence(int index) {
        return notes.get(index).isPersistent();
    }

}

/*
 * Holds one package note as its text plus a persistence flag, both bound by JAXB straight from the
 * fields.
 */
package com.emc.documentum.fs.datamodel.core.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A note attached to a process package.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessNoteInfo", propOrder = {
    "noteText",
    "persistent"
})
public class ProcessNoteInfo {

    protected String noteText;
    protected boolean persistent;

    // JAXB uses this no-argument constructor when it builds the object from XML.
    // ProcessPackageInfo.addNote uses the two-argument one instead.
    public ProcessNoteInfo() {
    }

    public ProcessNoteInfo(String noteText, boolean persistent) {
        this.noteText = noteText;
        this.persistent = persistent;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String value) {
        this.noteText = value;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean value) {
        this.persistent = value;
    }

}

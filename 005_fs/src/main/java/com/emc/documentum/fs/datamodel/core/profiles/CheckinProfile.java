/*
 * Carries three check-in options as XML attributes on a Profile subtype bound by JAXB: a hint
 * about deleting the local file, whether the checked-in version becomes current, and a
 * checkinOnlyVDMRoot flag. Instances are plain mutable holders, and clone builds a fresh copy flag
 * by flag.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CheckinProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class CheckinProfile extends Profile {
    @XmlAttribute
    private boolean deleteLocalFileHint;
    @XmlAttribute
    private boolean makeCurrent;
    @XmlAttribute
    private boolean checkinOnlyVDMRoot;

    public CheckinProfile() {
        super();
        
    }
    
    /**
     * Leaves checkinOnlyVDMRoot at its default of false.
     */
    public CheckinProfile(boolean deleteLocalFile, boolean makeCurrent) {
        super();
        
        this.deleteLocalFileHint = deleteLocalFile;
        this.makeCurrent = makeCurrent;
    }

    public boolean isDeleteLocalFileHint() {
        return this.deleteLocalFileHint;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException; the same holds for setMakeCurrent.
     */
    public void setDeleteLocalFileHint(Boolean deleteLocalFileHint) {
        this.deleteLocalFileHint = deleteLocalFileHint;
    }

    public boolean isMakeCurrent() {
        return this.makeCurrent;
    }

    public void setMakeCurrent(Boolean makeCurrent) {
        this.makeCurrent = makeCurrent;
    }
    
    public void setCheckinOnlyVDMRoot(boolean checkinOnlyVDMRoot){
    	this.checkinOnlyVDMRoot = checkinOnlyVDMRoot;   	
    }
    
    public boolean isCheckinOnlyVDMRoot(){
    	return this.checkinOnlyVDMRoot;
    }
    
    /**
     * Copies only the three flags declared here, starting from the no-argument constructor and
     * going through the setters.
     */
    public CheckinProfile clone() {
    	CheckinProfile clone = new CheckinProfile();
    	clone.setDeleteLocalFileHint(this.isDeleteLocalFileHint());
    	clone.setMakeCurrent(this.isMakeCurrent());
    	clone.setCheckinOnlyVDMRoot(this.isCheckinOnlyVDMRoot());
    	
    	return clone;
    }
}

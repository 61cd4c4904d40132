/*
 * Holds a list of Profile values that JAXB binds as the XML type getProfilesResponse, with each
 * entry written as its own return element.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.Profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProfilesResponse", propOrder = {
    "_return"
})
public class GetProfilesResponse {

    @XmlElement(name = "return")
    protected List<Profile> _return;

    // There is no setter. getReturn creates the list on its first call and returns the live list,
    // so callers add Profiles to it directly.
    public List<Profile> getReturn() {
        if (_return == null) {
            _return = new ArrayList<Profile>();
        }
        return this._return;
    }

}

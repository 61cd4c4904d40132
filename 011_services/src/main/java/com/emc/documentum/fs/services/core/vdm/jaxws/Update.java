package com.emc.documentum.fs.services.core.vdm.jaxws;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for java web service
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "update", namespace = "http://vdm.core.services.fs.documentum.emc.com/", propOrder = {
    "parent",
    "children",
    "options"
})
@XmlRootElement(name = "update", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class Update {

    // The element order is parent, children, options. The service reads back only the parent's
    // identity after applying the children.
    @XmlElement(name = "parent", namespace = "", required = false)
    private DataObject parent;
    // Without a wrapper element, each list entry is written as its own repeated "children"
    // element. If none are present the list is left null.
    @XmlElement(name = "children", namespace = "", required = false)
    private List<VdmChildrenActionInfo> children;
    // An absent options element stays null, and update then replaces it with a new options object.
    @XmlElement(name = "options", namespace = "", required = false)
    private OperationOptions options;

    /**
     * @return the value for the parent property
     */
    public DataObject getParent() {
        return parent;
    }

    /**
     * @param value the value to be set for the parent property
     */
    public void setParent(final DataObject value) {
        this.parent = value;
    }

    /**
     * @return the value for the children property
     */
    public List<VdmChildrenActionInfo> getChildren() {
        return children;
    }

    /**
     * @param value the value to be set for the children property
     */
    public void setChildren(final List<VdmChildrenActionInfo> value) {
        this.children = value;
    }

    /**
     * @return the value for the options property
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * @param value the value to be set for the options property
     */
    public void setOptions(final OperationOptions value) {
        this.options = value;
    }

}

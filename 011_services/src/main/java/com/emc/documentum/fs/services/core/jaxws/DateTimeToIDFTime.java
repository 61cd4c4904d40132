/*
 * Holds the single input of a dateTimeToIDFTime XML element, a DateProperty bound directly to the
 * private field under field access.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.properties.DateProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no propOrder, so child order is left undefined. With one field this has no effect, but
 * a second field would need an explicit order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dateTimeToIDFTime", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "dateTimeToIDFTime", namespace = "http://core.services.fs.documentum.emc.com/")
public class DateTimeToIDFTime {

    /**
     * The element name dteDateTime matches the field name and is unqualified. If the element is
     * absent on reading, the field stays null.
     */
    @XmlElement(name = "dteDateTime", namespace = "")
    private DateProperty dteDateTime;

    /**
     * 
     * @return
     *     returns DateProperty
     */
    public DateProperty getDteDateTime() {
        return this.dteDateTime;
    }

    /**
     * 
     * @param dteDateTime
     *     the value for the dteDateTime property
     */
    public void setDteDateTime(DateProperty dteDateTime) {
        this.dteDateTime = dteDateTime;
    }

}

/*
 * Holds a deadline for JAXB binding as either a relative Duration or an absolute
 * XMLGregorianCalendar, marshalled from its fields with timePeriod first, then pointOfTime.
 */
package org.example.ws_ht.api.xsd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A deadline, as a period from now or a point in time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TTime", propOrder = {
    "timePeriod",
    "pointOfTime"
})
public class TTime {

    // Nothing here makes the two fields exclusive: both may be set at once, and an unset field
    // stays null and is left out when marshalled.
    protected Duration timePeriod;
    protected XMLGregorianCalendar pointOfTime;

    public Duration getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(Duration value) {
        this.timePeriod = value;
    }

    public XMLGregorianCalendar getPointOfTime() {
        return pointOfTime;
    }

    public void setPointOfTime(XMLGregorianCalendar value) {
        this.pointOfTime = value;
    }

}

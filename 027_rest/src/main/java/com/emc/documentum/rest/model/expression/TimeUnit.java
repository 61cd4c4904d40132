/*
 * Time units for RelativeDateExpression, each mapped to a java.util.Calendar field constant, e.g.
 * DAY to Calendar.DAY_OF_MONTH.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.Calendar;

@SerializableType(value = "time-unit",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public enum TimeUnit {
    MILLISECOND(Calendar.MILLISECOND), SECOND(Calendar.SECOND), MINUTE(Calendar.MINUTE), HOUR(Calendar.HOUR), DAY(Calendar.DAY_OF_MONTH), WEEK(Calendar.WEEK_OF_MONTH), MONTH(Calendar.MONTH), YEAR(Calendar.YEAR), ERA(Calendar.ERA);

    private int calendarUnit;

    TimeUnit(int calendarUnit) {
        this.calendarUnit = calendarUnit;
    }

    /**
     * Returns a Calendar field number usable as the field argument of Calendar.add or
     * Calendar.get; HOUR maps to the 12-hour Calendar.HOUR field.
     */
    public int getCalendarUnit() {
        return calendarUnit;
    }
}

package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.google.gwt.user.datepicker.client.DatePicker;

/**
 * A date picker whose header lets the user pick the year and the month from lists, besides
 * stepping month by month.
 */
public class DatePickerWithYearSelector extends DatePicker {
    public DatePickerWithYearSelector() {
        setYearAndMonthDropdownVisible(true);
        setVisibleYearCount(201);
    }
}

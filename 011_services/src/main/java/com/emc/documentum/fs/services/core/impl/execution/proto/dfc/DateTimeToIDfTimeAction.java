/*
 * Turns the value of a DateProperty into the string form of a DFC time, built with DfClientX. A
 * null property is logged and rejected. Otherwise the value is formatted as text and compared at
 * whole-second precision with the first instant of year 1. That minimum date is converted from
 * empty strings, and any other date from its formatted text.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Service Action Class DateTimeToIDfTimeAction 
 * Converting DataTime to IDfTime with DFC Help Functions
 */
public class DateTimeToIDfTimeAction implements IServiceAction<String, DateProperty, DfcOperationException> {
	
	public DateTimeToIDfTimeAction(OperationOptions operationOptions) {
		m_operationOptions = operationOptions;
	}

	@Override
	public String execute(DateProperty dteDateTime) throws DfcOperationException {
		long startTime = System.currentTimeMillis();
		String result = null;

		// A null property is logged as an error with no object, session or repository, and
		// rejected with an UnsupportedOperationException rather than a DfcOperationException.
		if (dteDateTime == null) {
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_FAILED_DATE_TIME_IS_MANDATORY");
			DfsEventLogger.logErrorEvent("DateTimeToIDfTimeAction", DfsUtil.getEventData(State.FAIL,
					unsupportedOperationException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		} else {
			IDfClientX clientX = new DfClientX();
			// The Calendar constants set year 1, January, day 1 and midnight (0 hours, minutes and
			// seconds) in the default time zone; the milliseconds are left as they are.
			Calendar calendar = Calendar.getInstance();
			calendar.set(1, 1);
			calendar.set(2, 0);
			calendar.set(5, 1);
			calendar.set(11, 0);
			calendar.set(12, 0);
			calendar.set(13, 0);
			Date minDate = calendar.getTime();
			String minDateString = null;
			// Both dates pass through the same formatter, so the minimum date is recognised
			// whenever the input matches it to the second, even if their milliseconds differ.
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			minDateString = dateFormat.format(minDate);
			String dateString = dateFormat.format(dteDateTime.getValue());
			if (dateString.equals(minDateString)) {
				// A value equal to that minimum is converted from empty date and pattern strings
				// instead of from its formatted text.
				result = clientX.getTime("", "").toString();
			} else {
				result = clientX.getTime(dateString, "mm/dd/yyyy hh:mi:ss").toString();
			}
			DfsEventLogger.logDebugEvent("DateTimeToIDfTimeAction", DfsUtil.getEventData(State.SUCCESS,
					new StringBuilder().append("Result : ").append(result).toString()), DfsUtil.getDuration(startTime));
		}
		return result;

	}

	
	
	private final OperationOptions m_operationOptions;

}

/*
 * Formats each log record as one line holding the level name, a bracketed date and time and the
 * formatted message, followed by the stack trace of any attached throwable.
 */
package com.emc.documentum.xml.le.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class SimpleFormatter extends Formatter {
	// Create a Date object once, allocate only once.
	//
	private static final Date DATE = new Date();

	// Date and time pattern for the record timestamp.
	//
	private static final String FORMAT = "{0,date} {0,time}";

	private MessageFormat formatter;

	// Shared argument array for the timestamp format.
	//
	private static final Object[] ARGS = new Object[1];

	private static final String LINE_SEP = System
			.getProperty("line.separator");

	@Override
	public String format(final LogRecord record) {
		// DATE and ARGS are static and rewritten on every call, and MessageFormat is not
		// thread-safe, so all formatting across every instance runs under the class lock.
		synchronized (SimpleFormatter.class) {
			final StringBuffer sb = new StringBuffer();

			DATE.setTime(record.getMillis());
			ARGS[0] = DATE;

			final StringBuffer text = new StringBuffer();
			sb.append(record.getLevel().getLocalizedName());
			sb.append(" [");
			if (formatter == null) {
				formatter = new MessageFormat(FORMAT);
			}
			formatter.format(ARGS, text, null);
			sb.append(text);
			sb.append("]: ");

			final String message = formatMessage(record);
			sb.append(message);
			sb.append(LINE_SEP);
			
			if (record.getThrown() != null) {
				try {
					final StringWriter sw = new StringWriter();
					final PrintWriter pw = new PrintWriter(sw);
					record.getThrown().printStackTrace(pw);
					// Closing the writer flushes it, so the whole stack trace is in the
					// StringWriter before it is read.
					pw.close();
					sb.append(sw.toString());
				} catch (final Exception ex) {
					ex.getCause();
				}
			}
			return sb.toString();
		}
	}
}

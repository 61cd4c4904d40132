package com.emc.documentum.fs.datamodel.core.query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A given log line, where each log line represents an event sent from a source.
 */
@XmlType(name = "RepositoryEvent", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryEvent
{

    private static final String DATE_FORMAT = "yyyy-MM-dd hh:mm:ss:SSS a Z";
    /** This is the source repository for an event. */
    @XmlAttribute
    private String source;

    /**
     * The time of the event.
     */
    @XmlAttribute
    private Date time;

    /** A given log line is translated by an Id. */
    @XmlAttribute
    private RepositoryEventId eventId;

    /** A given log line is then further categorized. */
    @XmlAttribute
    private RepositoryEventSubId eventSubId;

    /**
     * The message of the event.
     */
    @XmlAttribute
    private String message;

    /**
     * An exception that was logged with the log line is listed separately.
     */
    @XmlElement
    private String exception;

    public RepositoryEvent()
    {

    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public Date getTime()
    {
        return time;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public RepositoryEventId getEventId()
    {
        return eventId;
    }

    public void setEventId(RepositoryEventId eventId)
    {
        this.eventId = eventId;
    }

    public RepositoryEventSubId getEventSubId()
    {
        return eventSubId;
    }

    public void setEventSubId(RepositoryEventSubId eventSubId)
    {
        this.eventSubId = eventSubId;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getException()
    {
        return exception;
    }

    public void setException(String exception)
    {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj != null && obj instanceof RepositoryEvent)
        {
            RepositoryEvent val = (RepositoryEvent)obj;
            return new EqualsBuilder().append(source, val.source)
                    .append(time, val.time)
                    .append(eventId, val.eventId)
                    .append(eventSubId, val.eventSubId)
                    .append(message, val.message).isEquals();
        }
        return false;
    }

    /**
     * The exception is left out of the string form.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(100);

        builder.append("RepositoryEvent ");
        builder.append("[").append(formatTime(getTime())).append("] ");
        builder.append("[").append(getSource()).append("]");
        builder.append(" (").append(getEventId()).append(", ").append(
                getEventSubId()).append(")");
        builder.append(" Sent [").append(translateForMessageFormat(getMessage()))
                .append("]");
        return builder.toString();
    }

    /**
     * Format the time for the string form.
     * 
     * @param time
     * @return the formatted time, empty if none
     */
    private String formatTime(Date time)
    {
        if (time == null)
        {
            return "";
        }
        DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        return formatter.format(time);
    }

    /**
     * Replaces each numbered placeholder such as {0} in the message.
     * 
     * @param msg
     * @return the translated message, null if msg is null
     */
    private String translateForMessageFormat(String msg)
    {
        if (msg != null)
        {
            final String regex = "\\{([0-9]+)\\}";
            return msg.replaceAll(regex, "[$1]");
        }
        return null;
    }

    /**
     * Hashes on the source and the time.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37).append(getSource())
                .append(getTime()).toHashCode();
    }
}

/*
 * Carries the session, initiator session, activity and deployment identifiers of an activity, plus
 * auto-close and closed flags, as a JAXB-bound type whose fields map to XML attributes. The
 * session id and a cookie header string are kept in step. setSessionId rewrites the JSESSIONID
 * entry of the header, setCookies reads the session id back out of a header, and getCookies builds
 * a minimal header on demand when only a session id is known. The cookie string is XmlTransient,
 * so only the session id travels in the XML form. Equality and hashing consider just the session
 * id, activity id and target deployment id.
 */
package com.emc.documentum.fs.datamodel.core.content;

import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.ucf.Cookie;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ActivityInfo", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityInfo implements Cloneable {

    public static final String UCF_ACTIVITY = "ucf-session-id";

    @XmlAttribute(required = true)
    private String sessionId;

    @XmlAttribute
    private String initiatorSessionId;

    @XmlAttribute(required = true)
    private String activityId;

    @XmlAttribute
    private boolean autoCloseConnection = true;

    @XmlAttribute
    private boolean closed = false;

    @XmlAttribute(required = false)
    private String targetDeploymentId;

    @XmlAttribute(required = false)
    private String initiatorDeploymentId;

    /**
     * Raw cookie header kept in step with sessionId; it may stay null until getCookies or
     * setSessionId fills it.
     */
    @XmlTransient
    private String cookies;

    /**
     * Package-private no-argument constructor so that JAXB can create instances while
     * unmarshalling.
     */
    ActivityInfo() {
    }

    public ActivityInfo(boolean autoCloseConnection) {
        this.autoCloseConnection = autoCloseConnection;
    }

    public ActivityInfo(String sessionId, String initiatorSessionId, String activityId, String targetDeploymentId, boolean autoCloseConnection) {
        this.sessionId = sessionId;
        this.initiatorSessionId = initiatorSessionId;
        this.activityId = activityId;
        this.autoCloseConnection = autoCloseConnection;
        this.targetDeploymentId = targetDeploymentId;
    }

    /**
     * Unlike the five-argument constructor, this one leaves autoCloseConnection at its field
     * default of true.
     */
    public ActivityInfo(String sessionId, String initiatorSessionId, String activityId, String targetDeploymentId) {
        this.sessionId = sessionId;
        this.activityId = activityId;
        this.initiatorSessionId = initiatorSessionId;
        this.targetDeploymentId = targetDeploymentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Parses the current header, drops any JSESSIONID cookie and appends one holding the new id,
     * then serialises the collection back. For example, with cookies "a=1; JSESSIONID=x",
     * setSessionId("y") keeps a=1 and replaces x with y; the exact layout is whatever
     * Cookie.toCookieHeader produces. A null id removes the JSESSIONID entry and keeps the other
     * cookies.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;

        Collection<Cookie> cookies = Cookie.parse(this.cookies);

        Cookie toRemove = null;

        // The name match ignores case, and only the first matching cookie is taken because of the
        // break.
        for (Cookie cookie : cookies) {
            if ("JSESSIONID".equalsIgnoreCase(cookie.getName())) {
                toRemove = cookie;
                break;
            }
        }

        // Removal happens after the loop, because removing during the for-each would invalidate
        // the iterator.
        if (toRemove != null) {
            cookies.remove(toRemove);
        }
        if (sessionId != null) {
            cookies.add(new Cookie("JSESSIONID", sessionId));
        }
        this.cookies = Cookie.toCookieHeader(cookies);
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getInitiatorSessionId() {
        return initiatorSessionId;
    }

    public void setInitiatorSessionId(String initiatorSessionId) {
        this.initiatorSessionId = initiatorSessionId;
    }

    public boolean isAutoCloseConnection() {
        return autoCloseConnection;
    }

    public void setAutoCloseConnection(boolean autoCloseConnection) {
        this.autoCloseConnection = autoCloseConnection;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getTargetDeploymentId() {
        return targetDeploymentId;
    }

    public void setTargetDeploymentId(String targetDeploymentId) {
        this.targetDeploymentId = targetDeploymentId;
    }

    public String getInitiatorDeploymentId() {
        return initiatorDeploymentId;
    }

    public void setInitiatorDeploymentId(String initiatorDeploymentId) {
        this.initiatorDeploymentId = initiatorDeploymentId;
    }

    public String getCookies() {

        // Lazily builds a one-cookie header from the session id, e.g. sessionId "abc" gives
        // "JSESSIONID=abc;". The field itself is updated, so a later setSessionId parses this
        // string.
        if (this.cookies == null && sessionId != null) {
            this.cookies = String.format("%s=%s;", "JSESSIONID", sessionId);
        }
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
        // The session id follows the new header and replaces any earlier value, keeping the two
        // fields consistent.
        this.sessionId = HttpSessionUtil.getJSessionIdFromHttpHeader(cookies);
    }

    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activityId='" + activityId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", initiatorSessionId='" + initiatorSessionId + '\'' +
                ", autoCloseConnection=" + autoCloseConnection +
                ", closed=" + closed +
                ", targetDeploymentId='" + targetDeploymentId + '\'' +
                ", initiatorDeploymentId='" + initiatorDeploymentId + '\'' +
                '}';
    }

    /**
     * super.clone already copies every field; the setters then re-apply them. Order matters:
     * setCookies derives sessionId from the header, and the final setSessionId restores the
     * original id and rewrites the JSESSIONID entry. Calling getCookies on this instance may also
     * set this object's own cookie field as a side effect.
     */
    @Override
    public ActivityInfo clone() {
        try {
            ActivityInfo clone = (ActivityInfo)super.clone();
            clone.setActivityId(this.getActivityId());
            clone.setAutoCloseConnection(this.isAutoCloseConnection());
            clone.setClosed(this.isClosed());
            clone.setCookies(this.getCookies());
            clone.setInitiatorDeploymentId(this.getInitiatorDeploymentId());
            clone.setTargetDeploymentId(this.getTargetDeploymentId());
            clone.setInitiatorSessionId(this.getInitiatorSessionId());
            clone.setSessionId(this.getSessionId());
            return clone;
        } catch (CloneNotSupportedException e) {
            // This should never happen
            throw new AssertionError();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityInfo that = (ActivityInfo) o;

        if (activityId != null ? !activityId.equals(that.activityId) : that.activityId != null) return false;
        if (targetDeploymentId != null ? !targetDeploymentId.equals(that.targetDeploymentId) : that.targetDeploymentId != null) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (activityId != null ? activityId.hashCode() : 0);
        result = 31 * result + (targetDeploymentId != null ? targetDeploymentId.hashCode() : 0);
        return result;
    }
}

/*
 * Presents two ActivityInfo objects, an original and a newer one, as a single UcfActivityInfo.
 * Every getter first runs merge(), which copies the newer object's fields onto the original and
 * into this object's inherited state, so reads reflect the newer values. Every setter writes the
 * same value to both wrapped objects and to the inherited state. close() marks this object and
 * both wrapped ones closed.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.rt.impl.content.UcfActivityInfo;

import javax.xml.bind.annotation.XmlTransient;

public class ActivityInfoMerger extends UcfActivityInfo {
	/**
	 * Excluded from JAXB binding; both wrapped objects must be non-null, since close, merge and
	 * every setter dereference them.
	 */
	@XmlTransient
	ActivityInfo m_newActivityInfo;
	@XmlTransient
	ActivityInfo m_original;

	ActivityInfoMerger(ActivityInfo original, ActivityInfo newActivityInfo) {
		// The superclass gets nulls; its fields are filled by merge() on a getter call or by a
		// setter.
		super(null, null, null, null);
		this.m_original = original;
		this.m_newActivityInfo = newActivityInfo;
	}

	public void close() {
		// Only the inherited flag is set here; each wrapped object is closed separately, a
		// UcfActivityInfo through its own close() and any other ActivityInfo through its closed
		// flag.
		super.setClosed(true);

		if (m_newActivityInfo instanceof UcfActivityInfo)
			((UcfActivityInfo) m_newActivityInfo).close();
		else
			m_newActivityInfo.setClosed(true);

		if (m_original instanceof UcfActivityInfo)
			((UcfActivityInfo) m_original).close();
		else
			m_original.setClosed(true);
	}

	public String getActivityId() {
		// Refreshing first lets changes made directly on the newer object show up here.
		merge();
		return super.getActivityId();
	}

	public String getInitiatorSessionId() {
		merge();
		return super.getInitiatorSessionId();
	}

	public String getSessionId() {
		merge();
		return super.getSessionId();
	}

	public boolean isAutoCloseConnection() {
		merge();
		return super.isAutoCloseConnection();
	}

	public boolean isClosed() {
		merge();
		return super.isClosed();
	}

	public String getTargetDeploymentId() {
		merge();
		return super.getTargetDeploymentId();
	}

	public String getInitiatorDeploymentId() {
		merge();
		return super.getInitiatorDeploymentId();
	}

	public void setActivityId(String activityId) {
		// Writing all three keeps them equal until a wrapped object is changed directly.
		m_original.setActivityId(activityId);
		m_newActivityInfo.setActivityId(activityId);
		super.setActivityId(activityId);
	}

	public void setAutoCloseConnection(boolean autoCloseConnection) {
		m_original.setAutoCloseConnection(autoCloseConnection);
		m_newActivityInfo.setAutoCloseConnection(autoCloseConnection);
		super.setAutoCloseConnection(autoCloseConnection);
	}

	public void setClosed(boolean closed) {
		m_original.setClosed(closed);
		m_newActivityInfo.setClosed(closed);
		super.setClosed(closed);
	}

	public void setInitiatorSessionId(String initiatorSessionId) {
		m_original.setInitiatorSessionId(initiatorSessionId);
		m_newActivityInfo.setInitiatorSessionId(initiatorSessionId);
		super.setInitiatorSessionId(initiatorSessionId);
	}

	public void setSessionId(String sessionId) {
		m_original.setSessionId(sessionId);
		m_newActivityInfo.setSessionId(sessionId);
		super.setSessionId(sessionId);
	}

	private void merge() {
		// The newer object wins: each field goes onto the original, then into the inherited state.
		m_original.setActivityId(m_newActivityInfo.getActivityId());
		m_original.setCookies(m_newActivityInfo.getCookies());
		m_original.setSessionId(m_newActivityInfo.getSessionId());
		m_original.setInitiatorSessionId(m_newActivityInfo.getInitiatorSessionId());
		m_original.setClosed(m_newActivityInfo.isClosed());
		m_original.setTargetDeploymentId(m_newActivityInfo.getTargetDeploymentId());
		m_original.setInitiatorDeploymentId(m_newActivityInfo.getInitiatorDeploymentId());
		// Auto-close acts as a logical AND. If the original is false and the newer is true, the
		// newer is set to false, so this object reports false. An original of true leaves the
		// newer untouched, and the original's flag is never overwritten.
		if (!m_original.isAutoCloseConnection()) // only in one way we can change it - from true to false. 
			m_newActivityInfo.setAutoCloseConnection(m_original.isAutoCloseConnection());
		super.setActivityId(m_newActivityInfo.getActivityId());
		super.setCookies(m_newActivityInfo.getCookies());
		super.setSessionId(m_newActivityInfo.getSessionId());
		super.setInitiatorSessionId(m_newActivityInfo.getInitiatorSessionId());
		super.setClosed(m_newActivityInfo.isClosed());
		super.setTargetDeploymentId(m_newActivityInfo.getTargetDeploymentId());
		super.setInitiatorDeploymentId(m_newActivityInfo.getInitiatorDeploymentId());
		super.setAutoCloseConnection(m_newActivityInfo.isAutoCloseConnection());
	}
	
	public String toString() {
		return new StringBuilder( "ActivityInfoMerger{" )
			.append( "m_newActivityInfo=" )
			.append( m_newActivityInfo )
			.append( ", m_original=" )
			.append( m_original )
			.append( '}' )
			.toString();
	}
}

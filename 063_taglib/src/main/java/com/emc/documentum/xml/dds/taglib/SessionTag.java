package com.emc.documentum.xml.dds.taglib;

import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.exception.CommitFailedException;
import com.emc.documentum.xml.dds.operation.exception.RollbackFailedException;
import com.emc.documentum.xml.dds.persistence.Session;
import com.xhive.error.XhiveDeadlockException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TryCatchFinally;
import javax.xml.transform.Templates;

/**
 * A tag that renders the body within a session.
 * <p/>
 * <br/>This handler implements the following attributes:<br/>
 * <li>userName</li>
 * <li>readonly</li>
 * <li>retries</li>
 */
public class SessionTag extends AbstractBodyTag implements TryCatchFinally {
    /**
     * The default retry limit. With 100 retries, the body can be evaluated up to 101 times.
     */
    private static final int NROFRETRIES = 100;
    private boolean readonly;
    private boolean outer;
    private String userName;
    /**
     * Counts re-evaluations after deadlocks and is compared against retries.
     */
    private int counter;
    /**
     * A per-tag cache of Templates, created lazily and dropped by reset.
     */
    private Map<String, Templates> transformerMap;

    // default nr of retries when a deadlock occurs. The body output is buffered,
    // so a retried evaluation is not noticed by the client.
    private int retries = NROFRETRIES;

    Map<String, Templates> getTransformerMap() {
        if (transformerMap == null) {
            transformerMap = new HashMap<String, Templates>();
        }
        return transformerMap;
    }

    /*
    * ---------- implementation of Tag interface ----------
    *
    */
    public int doStartTag() throws JspException {
        // Overrides the base check for an earlier throwable, so a session tag always starts its
        // body.
        counter = 0;
        return performStartTag();
    }

    public int performStartTag() throws JspException {
        try {
            // detect whether the current session begins
            outer = TagHelper.isOuter(pageContext, this);
            if (outer) {
                // if this is the first session, set the specified
                // user name and/or readonly flag
                TagHelper.setReadOnly(pageContext, readonly);
                if (userName != null) {
                    TagHelper.setUser(pageContext, userName);
                }
            }
            // always evaluate body
            return EVAL_BODY_BUFFERED;
        } catch (Exception e) {
            LogCenter.exception(this, e);

            throw new JspException(e);
        }
    }

    public int doAfterBody() throws JspException {
        try {
            if (outer) {
                // Throwables recorded by the doCatch of tags inside the body are picked up here.
                Throwable t = TagHelper.getThrowable(pageContext);
                if (t != null) {
                    // Errors other than deadlocks are rethrown so the catch tag sees them, and
                    // doFinally then rolls back.
                    if (!isDeadlock(t)) {
                        // re-throw exception to signal to the catch tag
                        // that an exception was thrown
                        if (t instanceof JspException) {
                            throw (JspException) t;
                        } else {
                            throw new JspException(t);
                        }
                    }
                    else {
                        // a deadlock happened which is not necessarily an issue. Just re-evaluate body a number of times.
                        // roll back the current session
                        boolean wasReadonly = readonly;
                        String user = userName;
                        end(false);
                        // A retries value of zero or less turns retrying off.
                        if (counter < retries) {
                            counter++;
                            // end() cleared this tag's state, so start the session again.
                            readonly = wasReadonly;
                            userName = user;
                            performStartTag();
                            // Discards the failed attempt's output, so the client sees only the
                            // last evaluation.
                            bodyContent.clearBuffer();
                            // re-execute the body, from the beginning.
                            return EVAL_BODY_AGAIN;
                        }
                    }
                }
                // emit buffered output
                bodyContent.writeOut(bodyContent.getEnclosingWriter());

                end(true);
            }
        } catch (IOException e) {
            throw new JspException(e);
        }

        bodyContent.clearBody();
        return SKIP_BODY;
    }

    private boolean isDeadlock(Throwable t) {
        // Walks the whole cause chain, so a deadlock wrapped at any depth is still treated as
        // retryable.
        while (t != null) {
            if (t instanceof XhiveDeadlockException) {
                return true; //deadlock
            }
            t = t.getCause();
        }
        return false;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    /*
    * ---------- tag attributes ----------
    *
    */

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public boolean getReadonly() {
        return readonly;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return max nr of retries when deadlock occurs.
     */
    public int getRetries() {
        return retries;
    }

    /**
     * Sets max nr of retries when deadlock occurs.
     *
     * @param retries max nr of retries
     */
    public void setRetries(int retries) {
        this.retries = retries;
    }

    /*
    * ---------- doCatch ----------
    *
    */

    /**
     * @param throwable
     * @see TryCatchFinally#doCatch
     */
    public void doCatch(Throwable throwable) throws Throwable {
        // Unlike the base classes, this logs and rethrows rather than recording the throwable.
        // doFinally still runs afterwards.
        LogCenter.exception(this, throwable);
        throw throwable;
    }

    /*
    * ---------- doFinally ----------
    *
    */

/**
 * @see TryCatchFinally#doFinally
 */
public void doFinally() {
    // After a successful commit, end() has already cleared outer, so this rollback does nothing.
    // It acts only when the body failed.
    end(false);
}

    private void end(boolean commit) {
        // Nested session tags never end sessions. The top-level tag ends all of them.
        if (outer) {
            // clean up remaining sessions; "outer" indicates
            // whether this is the top-level session tag
            Stack<Session> stack = TagHelper.getSessionStack(pageContext);
            if (stack != null) {
                while (!stack.empty()) {
                    // end the current session
                    Session session = stack.pop();
                    if (commit) {
                        try {
                            session.commit();
                        } catch (CommitFailedException cfe) {
                            // Failures are logged and the loop continues, so every session is
                            // still popped.
                            LogCenter.exception(this, cfe);
                            // don't throw the exception here since otherwise
                            // session closing would be aborted
                        }
                    } else {
                        // abort changes and end session
                        try {
                            session.rollback();
                        } catch (RollbackFailedException rfe) {
                            LogCenter.exception(this, rfe);
                            // don't throw the exception here since otherwise
                            // session closing would be aborted
                        }
                    }
                }
            }

            // Clears this tag's state, including outer, before the page-level state is reset.
            reset();
            TagHelper.reset(this.pageContext);
        }
    }

    /*
    * ---------- tag lifecycle ----------
    *
    */

    public void release() {
        super.release();
        reset();
    }

    /*
    * ---------- internal implementation ----------
    *
    */

    private void reset() {
        this.readonly = false;
        this.outer = false;
        this.userName = null;
        // reset cache
        this.transformerMap = null;
    }
}

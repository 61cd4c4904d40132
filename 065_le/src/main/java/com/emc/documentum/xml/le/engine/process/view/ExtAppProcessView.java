/*
 * Contract for external-application views: it exposes the invocation the process is waiting on.
 * The invocation can be cancelled, or answered by submitting the application's response; either
 * way the next process view is returned.
 */
package com.emc.documentum.xml.le.engine.process.view;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * An external application process view.
 */
public interface ExtAppProcessView extends ProcessView {

    ExtAppInvocation getExtAppInvocation();

    ProcessView cancelExtAppInvocation() throws ProcessException;

    ProcessView submitExtAppInvocation(ExtAppResponse extAppResponse) throws ProcessException;
}

/*
 * External-application view that holds the invocation the process instance is waiting on. It
 * forwards cancel and submit to that instance, which returns the next view. The invocation is
 * fixed when the view is constructed.
 */
package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.ExtAppProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.error.ProcessException;

public final class ExtAppProcessViewImpl extends AbstractProcessViewImpl implements ExtAppProcessView {

    private final ExtAppInvocation extAppInvocation;

    public ExtAppProcessViewImpl(ProcessInstanceImpl processInstance, ExtAppInvocation extAppInvocation) {
        super(VIEW_EXTAPP, processInstance);
        this.extAppInvocation = extAppInvocation;
    }

    public ExtAppInvocation getExtAppInvocation() {
        return extAppInvocation;
    }

    public ProcessView cancelExtAppInvocation() throws ProcessException {
        return getProcessInstanceImpl().cancelExtAppInvocation();
    }

    public ProcessView submitExtAppInvocation(ExtAppResponse extAppResponse) throws ProcessException {
        // The response is forwarded unchanged; any validation happens in the process instance.
        return getProcessInstanceImpl().submitExtAppInvocation(extAppResponse);
    }
}

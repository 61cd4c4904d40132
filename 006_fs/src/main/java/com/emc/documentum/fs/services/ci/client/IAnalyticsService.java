/*
 * Declares a client contract for an analytics call that takes a set of object identities plus
 * operation options and returns a list of analytics results.
 */
package com.emc.documentum.fs.services.ci.client;

import com.emc.documentum.fs.datamodel.ci.AnalyticsResult;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.ci.CIServiceException;

import java.util.List;

public interface IAnalyticsService extends IContextHolder {
    
    /**
     * Callers must handle both ServiceException and CIServiceException.
     */
    List<AnalyticsResult> analyze(ObjectIdentitySet analytics, OperationOptions options)
            throws ServiceException, CIServiceException;

}

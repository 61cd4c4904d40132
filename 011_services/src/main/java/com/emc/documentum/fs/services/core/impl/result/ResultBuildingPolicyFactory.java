package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.UnsupportedServiceOperation;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;

/**
 * This is a factory class to obtain instances of implementations of the <code>IActionDataProcessor</code>
 * interface based on a profile type.
 *
 */
public class ResultBuildingPolicyFactory {

    /**
     * Single shared instance. The private constructor stops other instances from being made.
     */
    private static ResultBuildingPolicyFactory INSTANCE = new ResultBuildingPolicyFactory();

    public static ResultBuildingPolicyFactory getInstance() {
        return ResultBuildingPolicyFactory.INSTANCE;
    }

    /**
     * Returns an instance of an implementation of the {@link IActionDataProcessor} interface  that will allow
     * users of the interface to process the results of an operation
     *
     * @param operationOptions operation options containing a {@link PropertyProfile} for the current operation
     * @return an instance of an <code>IActionDataProcessor</code>
     * @throws UnsupportedServiceOperation if no property profile is given or its filter mode is not supported
     */
	public IActionDataProcessor getFilteringPolicy(
			OperationOptions operationOptions, IActionContext operationContext) {
		
        // A property profile is required. Missing options or a missing profile throw rather than
        // fall back to a default.
        if (operationOptions == null || operationOptions.getPropertyProfile() == null) {
            throw new UnsupportedServiceOperation("E_SERVICE_POFILE_FILTER_RETRIEVAL_FAILED", PropertyProfile.class.getSimpleName());
        } else {
            // One processor per filter mode, and ALL_NON_SYSTEM wraps a full-object policy. Any
            // other mode throws E_SERVICE_VERSION_UNSUPPORTED_FILTER.
            if (PropertyFilterMode.NONE == operationOptions.getPropertyProfile().getFilterMode())
                return new IdOnlyResultPolicy(operationContext);
            else if (PropertyFilterMode.ALL == operationOptions.getPropertyProfile().getFilterMode())
                return new FullObjectResultPolicy(operationContext);
            else if (PropertyFilterMode.SPECIFIED_BY_EXCLUDE == operationOptions.getPropertyProfile().getFilterMode())
                return new PropertyProfileExcludeFilter(null, operationOptions.getPropertyProfile(), operationContext);
            else if (PropertyFilterMode.SPECIFIED_BY_INCLUDE == operationOptions.getPropertyProfile().getFilterMode())
                return new PropertyProfileIncludeFilter(null, operationOptions.getPropertyProfile(), operationContext);
            else if (PropertyFilterMode.ALL_NON_SYSTEM == operationOptions.getPropertyProfile().getFilterMode())
                return new AllNonSystemPropertiesResultPolicy(new FullObjectResultPolicy(operationContext), operationContext);
            else
                throw new UnsupportedServiceOperation("E_SERVICE_VERSION_UNSUPPORTED_FILTER",
                        operationOptions.getPropertyProfile().getFilterMode(), PropertyProfile.class.getSimpleName());
        }
	}

    /**
     * Returns an instance of an implementation of the {@link IActionDataProcessor} interface  that will allow
     * users of the interface to process the content of the results of an operation
     *
     * @return an instance of an <code>IActionDataProcessor</code>
     */
    public IActionDataProcessor getContentPolicy(OperationOptions options, IActionContext operationContext) {
        return new ContentObjectResultPolicy(options, operationContext);
    }

    public IActionDataProcessor getPermissionPolicy(OperationOptions options, IActionContext operationContext) {
        return new PermissionResultPolicy(options, operationContext);
    }

    /**
     * Runs filtering, then content, then permission policies on each item in that fixed order. The
     * first exception stops the rest. All three are built here, so a missing property profile
     * throws from getPolicy, not from process.
     */
    public IActionDataProcessor getPolicy(final OperationOptions options, final IActionContext operationContext) {
        IActionDataProcessor iActionDataProcessor = new IActionDataProcessor(){
            IActionDataProcessor[] processors = new IActionDataProcessor[]{
            		getFilteringPolicy(options, operationContext),
                    getContentPolicy(options, operationContext),
                    getPermissionPolicy(options, operationContext)};
            public void process(IActionData object) throws CoreServiceException, ServiceInvocationException {
                for (IActionDataProcessor processor : processors) {
                    processor.process(object);
                }
            }
        };
        return iActionDataProcessor;
    }

    private ResultBuildingPolicyFactory() {}

}

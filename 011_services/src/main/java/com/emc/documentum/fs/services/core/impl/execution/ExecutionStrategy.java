/*
 * Runs a service action in two phases. First, the payload policy chosen from the operation options
 * processes the action. Then each action data item passes through the result-building policy and
 * the relation-profile processor before the action's result is returned.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.UnsupportedServiceOperation;
import com.emc.documentum.fs.services.core.impl.payload.PayloadPolicyFactory;
import com.emc.documentum.fs.services.core.impl.result.RelationProfileResultPolicyFactory;
import com.emc.documentum.fs.services.core.impl.result.ResultBuildingPolicyFactory;

public class ExecutionStrategy
{	
	public static <T> T process(IServiceAction<T> action, OperationOptions operationOptions) throws CoreServiceException
	{
		try
		{
			PayloadPolicyFactory.getInstance().getPolicy(operationOptions).process(action);
			
			final ResultBuildingPolicyFactory policyFactory = ResultBuildingPolicyFactory.getInstance();
			final IActionDataProcessor relationProcessor = RelationProfileResultPolicyFactory.getInstance().getRelationPolicy(operationOptions, action.getContext());
			
			for(final IActionData data : action.getActionData())
			{
				// With a null context, no result or relation policy runs for any item. The result
				// policy is looked up again for each item from the same options and context.
				if(action.getContext() != null)
				{
					policyFactory.getPolicy(operationOptions, action.getContext()).process(data);
					relationProcessor.process(data);
				}
			}
		
			return action.getActionResult();
		}
		catch(CoreServiceException e)
		{
			throw e;
		}		
		catch(UnsupportedServiceOperation e)
		{
			throw e;
		}
		catch(ServiceInvocationException e)
		{
			throw new CoreServiceException(
					"E_EXECUTION_STRATEGY_COULD_NOT_PROCESS_ACTION", 
					 e, new Object[]{action.getClass().getName(), operationOptions});
		}	
	}
}

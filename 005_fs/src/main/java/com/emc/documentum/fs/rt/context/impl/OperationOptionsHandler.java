package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * The purpose of this class is to properly manage the use of an OperationOptions object on a per call basis.
 * 
 * Basically, it makes a clone of the local service context if there is one.
 * Then it looks for Operation Options on the call and stashes any properties or profiles it finds in the current
 * local context. It then calls the underlying service. On the 
 * return it cleans up by restoring the context to the above state.
 */
public class OperationOptionsHandler implements InvocationHandler { 
	private static final IDfsLogger LOG = DfsLogger.getLogger(OperationOptionsHandler.class);
	InvocationHandler m_handler;
	/**
	 * Caller's activity info, set while merging a call's options and cleared when that call
	 * returns.
	 */
	ActivityInfo m_activityInfo;
	    
	public OperationOptionsHandler(InvocationHandler handler) {
		m_handler = handler;
	}
	
	/**
	 * Before the service call is invoked, any Operation Options on the call are merged into the current
	 * service context. Then the proxied service is invoked. On the return from invoking the service, any content activity
	 * is restored, the original context is restored and the call returns.
	 * 
	 * Errors while merging the Operation Options are logged and the call still goes ahead.
	 */
	@Override
	public Object invoke(Object proxy, Method method,Object[] args)	throws Throwable {
		IServiceContext oldContext = null; 
		OperationOptions operationOptions = null;
		try {
			oldContext = (IServiceContext)ThreadLocalStorage.get(ThreadLocalStorage.Entry.SERVICE_CONTEXT);
			if(oldContext!=null) {
				// The context is cloned before merging, because the merges change the live thread
				// context. The clone is what gets put back afterwards.
				oldContext = oldContext.clone();
			}
			// With no args nothing is merged. With args but no OperationOptions, the merges run
			// with null, which still adds a ContentTransferProfile to the context.
			if(args!=null) {
				for(Object arg : args) {
					if(arg instanceof OperationOptions) {
						operationOptions = (OperationOptions)arg;
						break;
					}
				}
				mergeOperationOptionsProfiles(operationOptions);
				mergeProperties(operationOptions);
				mergeOverridePermission(operationOptions);
			}
			
		} catch(Throwable t) {
			// Merge failures are only logged, and the call goes ahead with whatever was merged
			// before the failure.
			LOG.error(t);
		}

		try {
			return m_handler.invoke(proxy, method, args);
		}
		finally {
			// write the most current activity info back into the caller's content transfer profile once the call is done
			restoreActivityInfo(operationOptions);
			
			// Regardless if we succeed or fail, always put the context back the way we found it.
			ThreadLocalStorage.set(ThreadLocalStorage.Entry.SERVICE_CONTEXT, oldContext);		
		}
	}
	
	private void restoreActivityInfo(OperationOptions operationOptions){
		// Non-null only when the options carried a ContentTransferProfile. Its activity info is
		// merged with the context's latest one and written back into the caller's profile, so the
		// caller sees it.
		if (m_activityInfo != null) {
			operationOptions.getContentTransferProfile().setActivityInfo(ActivityInfoUtil.mergeActivityInfo(m_activityInfo,ActivityInfoUtil.getActivityInfo(ThreadLocalContextStorage.get())));
			m_activityInfo = null;
		}
	}
	
	private void mergeOperationOptionsProfiles(OperationOptions options){
		IServiceContext serviceContext = ThreadLocalContextStorage.get();
		if(serviceContext == null){
			return;
		}
		// Afterwards the context always has a ContentTransferProfile, even when options is null.
		if(serviceContext.getProfile(ContentTransferProfile.class) == null){
			serviceContext.setProfile(new ContentTransferProfile());
		}
		if(options != null){
			for(Profile profile : options.getProfiles()){
				// Null entries in the profile list are skipped.
				if(profile == null)
					continue;
				if(profile instanceof ContentTransferProfile){
					ContentTransferProfile ctp = (ContentTransferProfile)profile;
					m_activityInfo = ctp.getActivityInfo();
					// The context's activity is read before the caller's profile replaces the
					// context's profile on the next line.
					ActivityInfo currentActivity = ActivityInfoUtil.getActivityInfo(serviceContext);
					serviceContext.setProfile(profile);
					
					// If this Operation Options carries no activity but the context already has one,
					// copy over the activity that has been established.
					if(ActivityInfoUtil.isNewActivityInfoNeeded(m_activityInfo, null) && !ActivityInfoUtil.isNewActivityInfoNeeded(currentActivity, null)){
						ActivityInfoUtil.serviceContextActivityUpdate(serviceContext, currentActivity);
					}
				}else{
					serviceContext.setProfile(profile);
				}
			}
		}
	}
	
	private void mergeProperties(OperationOptions options){
		IServiceContext serviceContext = ThreadLocalContextStorage.get();
		if ((serviceContext == null) || (options==null) || (options.getProperties() == null)) {
			return;
		}
		for (Iterator iter = options.getProperties().iterator();iter.hasNext();) {
			Property property = (Property) iter.next();
			// Each entry must be a Property. Any other type throws ClassCastException, which
			// invoke logs.
			serviceContext.setRuntimeProperty(property.getName(),property.getValueAsObject());
		}
	}
	
	private void mergeOverridePermission(OperationOptions operationOptions){
		IServiceContext serviceContext = ThreadLocalContextStorage.get();
		if ((serviceContext == null) || (operationOptions==null)|| (operationOptions.getOverridePermission()==null)) {
			return;
		}
		// Copied only when set, so a null override permission leaves the context's value
		// unchanged.
		serviceContext.setOverridePermission(operationOptions.getOverridePermission());
	}
}

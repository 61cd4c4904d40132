package com.emc.documentum.fs.rt.impl.content;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;

public class ContentTransferModeUtil {
	
	/**
	 * Checks whether given service context requests the specific transfer mode.
	 */
	public static boolean isTransferOf(ContentTransferMode transferMode, IServiceContext serviceContext) {
		// A null context, or one without a transfer profile, falls back to a newly constructed
		// profile's default mode.
		ContentTransferProfile profile = serviceContext != null ? serviceContext.getProfile(ContentTransferProfile.class) : null;
		if (profile == null) {
			profile = new ContentTransferProfile();
		}
		// transferMode must not be null. A profile whose mode is null compares as false.
		return transferMode.equals(profile.getTransferMode());
	}

	/**
	 * Checks whether given operation options request the specific transfer mode.
	 */
	public static boolean isTransferOf(ContentTransferMode transferMode, OperationOptions operationOptions) {
		// Same fallback as the service-context variant: null options or no profile means the
		// default profile's mode.
		ContentTransferProfile profile = operationOptions != null ? (ContentTransferProfile)operationOptions.getProfile(ContentTransferProfile.class) : null;
		if (profile == null) {
			profile = new ContentTransferProfile();
		}
		return transferMode.equals(profile.getTransferMode());
	}

	/**
	 * Checks whether UCF transfer is requested.
	 */
	public static boolean isUcfTransfer(IServiceContext serviceContext) {
		return isTransferOf(ContentTransferMode.UCF, serviceContext);
	}

	/**
	 * Checks whether UCF transfer is requested.
	 */
	public static boolean isUcfTransfer(OperationOptions operationOptions) {
		return isTransferOf(ContentTransferMode.UCF, operationOptions);
	}

	/**
	 * Checks whether UCF transfer is requested.
	 */
	public static boolean isUcfTransfer() {
		// Uses the current thread's context. If none is set, the answer reflects the default
		// profile.
		return isTransferOf(ContentTransferMode.UCF, ThreadLocalContextStorage.get());
	}

	/**
	 * Checks whether MTOM transfer is requested.
	 */
	public static boolean isMtomTransfer(IServiceContext serviceContext) {
		return isTransferOf(ContentTransferMode.MTOM, serviceContext);
	}

	/**
	 * Checks whether MTOM transfer is requested.
	 */
	public static boolean isMtomTransfer(OperationOptions operationOptions) {
		return isTransferOf(ContentTransferMode.MTOM, operationOptions);
	}

	/**
	 * Checks whether MTOM transfer is requested.
	 */
	public static boolean isMtomTransfer() {
		// Depends on the thread-local context; the answer is only meaningful on the thread
		// handling the request.
		return isTransferOf(ContentTransferMode.MTOM, ThreadLocalContextStorage.get());
	}

	/**
	 * Checks whether Base64 transfer is requested.
	 */
	public static boolean isBase64Transfer(IServiceContext serviceContext) {
		return isTransferOf(ContentTransferMode.BASE64, serviceContext);
	}

	/**
	 * Checks whether Base64 transfer is requested.
	 */
	public static boolean isBase64Transfer(OperationOptions operationOptions) {
		return isTransferOf(ContentTransferMode.BASE64, operationOptions);
	}

	/**
	 * Checks whether Base64 transfer is requested.
	 */
	public static boolean isBase64Transfer() {
		// A missing thread context is treated like a context with no transfer profile.
		return isTransferOf(ContentTransferMode.BASE64, ThreadLocalContextStorage.get());
	}

}

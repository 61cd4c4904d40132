/*
 * Turns DFC operation callbacks into events for an IProgressListener. Each progress report finds
 * the current step's position in the operation's step list, builds a message key from the step
 * name, and sends an ended event once the operation reaches 100 percent, otherwise a changed
 * event, before deferring to the base monitor. Error and yes/no callbacks log the error on its
 * operation and return 1. close sends a final ended event and drops the listener, so later reports
 * send nothing until setProgressListener is called again.
 */
package com.emc.documentum.fs.rt.impl.notification;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.operations.DfOperationMonitor;
import com.documentum.operations.IDfOperation;
import com.documentum.operations.IDfOperationError;
import com.documentum.operations.IDfOperationNode;
import com.documentum.operations.IDfOperationStep;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

public class DfcOperationMonitorAdapter extends DfOperationMonitor implements
		IProgressProvider {
	private IDfsLogger LOG = DfsLogger.getLogger(this.getClass());

	public DfcOperationMonitorAdapter(final IProgressListener progressListener) {
		super();
		m_progressListener = progressListener;
	}

	@Override
	public int progressReport(final IDfOperation operation,
			final int operationPercentDone, final IDfOperationStep step,
			final int stepPercentDone, final IDfOperationNode node)
			throws DfException {
		if (m_progressListener != null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("progressReport: operation->" + operation);
				LOG.debug("progressReport: operationPercentDone->"
						+ operationPercentDone);
				LOG.debug("progressReport: step->" + step);
				LOG.debug("progressReport: stepPercentDone->" + stepPercentDone);
				LOG.debug("progressReport: node->" + node);
			}
			// 1-based position of the current step; defaults to 1 if not found
			int stepNum = 1;
			final IDfList allSteps = operation.getSteps();
			// Steps are matched with equals; if the current step is the third in the list, the
			// match is at i = 2 and stepNum becomes 3.
			for (int i = 0; i < allSteps.getCount(); i++) {
				final Object curStep = allSteps.get(i);
				if (curStep.equals(step)) {
					stepNum = i + 1;
					break;
				}
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("progressReport: found stepNum->" + stepNum);
			}

			// Spaces in the step name become underscores, so a step named "Copy Content" gives the
			// key "MSG_DF_OP_PROGRESS_Copy_Content".
			final String key = "MSG_DF_OP_PROGRESS_"
					+ step.getName().replace(' ', '_');

			// The event takes the overall operation percent on a fixed 0 to 100 range; the step's
			// own percent is only logged.
			final ProgressEvent progressEvent = new ProgressEvent(this,
					key, stepNum, 0, 100, operationPercentDone);

			if (operationPercentDone >= 100) {
				m_progressListener.progressEnded(progressEvent);
			} else {
				m_progressListener.progressChanged(progressEvent);
			}
		}
		// The base monitor's result is returned whether or not a listener is set.
		return super.progressReport(operation, operationPercentDone, step,
				stepPercentDone, node);
	}

	@Override
	public int reportError(IDfOperationError iDfOperationError)
			throws DfException {
		logError(iDfOperationError, "reportError");
		int result = 1;
		if (LOG.isDebugEnabled()) {
			LOG.debug("reportError: return->" + result);
		}

		return result;
	}

	@Override
	public int getYesNoAnswer(IDfOperationError iDfOperationError)
			throws DfException {
		logError(iDfOperationError, "getYesNoAnswer");
		int result = 1;
		if (LOG.isDebugEnabled()) {
			LOG.debug("getYesNoAnswer: return->" + result);
		}

		return result;
	}

	@Override
	public void close() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("close:");
		}
		if (m_progressListener != null) {
			// A step number of -1 and a null key mark the closing event, which always reports 100
			// percent.
			final ProgressEvent progressEvent = new ProgressEvent(this, null,
					-1, 0, 100, 100);
			m_progressListener.progressEnded(progressEvent);
			// Clearing the listener means a second close sends no further ended event.
			m_progressListener = null;
		}
	}

	@Override
	public void setProgressListener(final IProgressListener listener) {
		m_progressListener = listener;
	}

	@Override
	public String getName() {
		return "DFC";
	}

	private void logError(final IDfOperationError iDfOperationError,
			final String methodName) throws DfException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(methodName + ": iDfOperationError->" + iDfOperationError);
			if (iDfOperationError != null) {
				LOG.debug(methodName + ": message->"
						+ iDfOperationError.getMessage());
				if (iDfOperationError.getException() != null) {
					LOG.debug(methodName
							+ ": exception->"
							+ iDfOperationError.getException()
									.getStackTraceAsString());
				}
			}
		}

		// The error is logged on its operation even when debug logging is off.
		if (iDfOperationError != null) {
			iDfOperationError.getOperation().logError(iDfOperationError);
		}
	}

	private IProgressListener m_progressListener;
}

/*
 * Process view that carries a steps-content string to the client, with its type fixed to
 * VIEW_STEPS and the previous and next flags handed to the baseline view superclass.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

public class SerializableStepsProcessView extends
	SerializableBaselineProcessView {
    private String                      stepsContent;

    public SerializableStepsProcessView() {
    }

    public SerializableStepsProcessView(
	    SerializableDataModuleRef processDataModuleRef,
	    SerializableProcessOwner processOwner, String stepsContent,
	    boolean canPrevious, boolean canNext) {

	super(processDataModuleRef, processOwner, SerializableProcessView.VIEW_STEPS,
		canPrevious, canNext);
	this.stepsContent = stepsContent;

    }

    /**
     * May be null when the no-argument constructor was used.
     */
    public String getStepsContent() {
	return stepsContent;
    }
}

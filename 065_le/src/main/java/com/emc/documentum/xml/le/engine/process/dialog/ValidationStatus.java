/*
 * Declares a validation result as a valid flag plus messages, and STATUS_VALID is one shared
 * instance.
 */
package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.impl.ValidationStatusImpl;

import java.util.List;

public interface ValidationStatus
{

    public static ValidationStatus STATUS_VALID = new ValidationStatusImpl();

    public boolean isValid();

    public List<String> getMessages();

}

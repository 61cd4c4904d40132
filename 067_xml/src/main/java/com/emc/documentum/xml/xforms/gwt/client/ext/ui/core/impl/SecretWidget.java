/*
 * Password entry for an XForms secret control: when the control is incremental every key-up writes
 * the box's text to the control, otherwise only a value change does. Model values are written into
 * the box by setValue, and read-only and focus map straight onto the box.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.PasswordTextBox;

public class SecretWidget extends GWTXFormsCoreWidget implements KeyUpHandler, ValueChangeHandler<String> {
    private final PasswordTextBox passwordBox = new PasswordTextBox();
    
    public SecretWidget(final XFormsCoreControl control) {
        super(control);
        if (control.isIncremental())
            passwordBox.addKeyUpHandler(this);
        else
        	passwordBox.addValueChangeHandler(this);
        passwordBox.addKeyDownHandler(this);
        initXFormsWidget(passwordBox, true);
        addStyleName("xforms-secret");
    }

	public void onKeyUp(KeyUpEvent event) {
		getXFormsControl().setValue(passwordBox.getText());
	}
	
	public void onValueChange(ValueChangeEvent<String> event) {
		// Ignores value changes that come from any widget other than this box.
		if (event.getSource() == passwordBox)
            getXFormsControl().setValue(passwordBox.getText());
	}

    public void setReadonly(boolean readonly) {
        passwordBox.setReadOnly(readonly);
    }

    @Override
    public void setValue(String value) {
       passwordBox.setText(value);
    }

    @Override
    public boolean setFocus() {
        passwordBox.setFocus(true);
        return true;
    }
}

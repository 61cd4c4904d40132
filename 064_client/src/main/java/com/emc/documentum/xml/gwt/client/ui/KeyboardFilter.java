package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;

/**
 * <p>A keyboard filter based on a white-list of characters. It's attached to
 * a textbox or text area keyboard listener events.</p> <p>It deals only with
 * regular keys; special keys like backspace, cursor arrows, delete and ctrl
 * keys are not filtered.</p>
 *
 */
@Deprecated
public class KeyboardFilter implements KeyPressHandler, KeyboardListener {
    private boolean skipFilter;
    private final String allowedChars;

    public KeyboardFilter(String legalChars) {
        allowedChars = legalChars;
    }

    /**
     * Navigation and modifier keys set skipFilter, so the keypress that follows the same keydown
     * is not filtered. Any other key clears it.
     */
    public void onKeyDown(Widget widget, char keyCode, int modifiers) {
        switch (keyCode) {
            case KeyboardListener.KEY_ESCAPE:
            case KeyboardListener.KEY_ENTER:
            case KeyboardListener.KEY_BACKSPACE:
            case KeyboardListener.KEY_DELETE:
            case KeyboardListener.KEY_TAB:
            case KeyboardListener.KEY_UP:
            case KeyboardListener.KEY_RIGHT:
            case KeyboardListener.KEY_LEFT:
            case KeyboardListener.KEY_DOWN:
            case KeyboardListener.KEY_HOME:
            case KeyboardListener.KEY_END:
            case KeyboardListener.KEY_PAGEUP:
            case KeyboardListener.KEY_PAGEDOWN:
            case KeyboardListener.KEY_SHIFT:
            case KeyboardListener.KEY_CTRL:
            case KeyboardListener.KEY_ALT:
                skipFilter = true;
                break;

            default:
                skipFilter = false;
        }
    }

    public void onKeyPress(Widget widget, char keyCode, int modifiers) {
        // Only text boxes and areas can have a key canceled; other senders pass through.
        if (!skipFilter && widget instanceof TextBoxBase && !isAllowed(keyCode)) {
            ((TextBoxBase)widget).cancelKey();
        }
    }

    public void onKeyPress(KeyPressEvent event) {
        Object sender = event.getSource();
        char keyCode = event.getCharCode();
        if (!skipFilter && keyCode != 0 && sender instanceof TextBoxBase && !isAllowed(keyCode)) {
            ((TextBoxBase)sender).cancelKey();
        }
    }

    public void onKeyUp(Widget widget, char keyCode, int modifiers) {
    }

    /**
     * Plain characters match exactly, and "c1-c2" matches the inclusive range. A leading or
     * trailing '-' is literal. With "0-9.", '0'–'9' and '.' pass. An empty string throws here.
     */
    private boolean isAllowed(char keyCode) {
        char current = allowedChars.charAt(0);
        int count = allowedChars.length();
        char next;
        for (int i = 1; i < count - 1; i ++) {
            next = allowedChars.charAt(i);
            // special-case the '-' char to allow for A-Z, a-z, 0-9 ranges and such
            if (next == '-') {
                next = allowedChars.charAt(++ i);
                // the '-' char marks a range in the form c1-c2, so just compare
                // in between, including the two margins
                if (keyCode >= current && keyCode <= next) {
                    return true;
                }
                if (++ i < count - 1) {
                    next = allowedChars.charAt(i);
                }
            } else {
                if (keyCode == current) {
                    return true;
                }
            }
            current = next;
        }
        // The last character is checked here because the loop never reaches it.
        return keyCode == current || keyCode == allowedChars.charAt(count - 1);
    }
}

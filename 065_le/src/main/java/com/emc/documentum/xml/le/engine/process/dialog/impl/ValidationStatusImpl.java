/*
 * Immutable validation result made of a valid flag and a message list wrapped by
 * CollectionUtil.immutableList. Constructors that take messages always produce an invalid status,
 * while the no-argument one produces a valid status with the standard valid message.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;

import java.util.List;

/**
 * Dialog item validation status implementation.
 *
 */
public class ValidationStatusImpl implements ValidationStatus
{
    /**
     * Looked up once when the class loads and shared by every valid instance.
     */
    private static final String MSG_VALID = MessageUtil.getMessage("le.messages.dialog.validation.itemValid");
    
    private final boolean valid;
    private final List<String> messages;

    private ValidationStatusImpl(boolean valid, List<String> messages)
    {
        this.valid = valid;
        this.messages = CollectionUtil.immutableList(messages);
    }
    
    /**
     * Wraps the single message as a list so that both private constructors store the same shape.
     */
    private ValidationStatusImpl(boolean valid, String message)
    {
        this(valid, CollectionUtil.immutableList(message));
    }
    
    public ValidationStatusImpl(String message)
    {
        this(false, message);
    }
    
    public ValidationStatusImpl(List<String> messages)
    {
        this(false, messages);
    }
    
    public ValidationStatusImpl()
    {
        this(true, MSG_VALID);
    }

    public List<String> getMessages()
    {
        return messages;
    }

    public boolean isValid()
    {
        return valid;
    }
}

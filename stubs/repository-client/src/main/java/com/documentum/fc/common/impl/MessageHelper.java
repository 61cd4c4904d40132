// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common.impl;

import java.text.MessageFormat;

/** A message id with its arguments; the text is "[ID]error:  args" unless the id is itself a whole text. */
public class MessageHelper {
    private final String m_messageId;
    private final Object[] m_args;

    public MessageHelper(String messageId, Object[] args) {
        m_messageId = messageId;
        m_args = args == null ? new Object[0] : args.clone();
    }

    public String getMessageId() {
        return m_messageId;
    }

    public Object[] getArgs() {
        return m_args.clone();
    }

    public String getMessage() {
        if (m_messageId == null || !m_messageId.matches("[A-Z][A-Z0-9_]+")) {
            return m_args.length == 0 ? m_messageId : MessageFormat.format(String.valueOf(m_messageId), m_args);
        }
        StringBuilder b = new StringBuilder("[").append(m_messageId).append("]error:  \"");
        for (int i = 0; i < m_args.length; i++) {
            b.append(i == 0 ? "" : ", ").append(m_args[i]);
        }
        return b.append('"').toString();
    }

    public String toString() {
        return getMessage();
    }
}

/*
 * Turns a trimmed action string such as "dfs:edit?app=..." into a UCF launch-application request
 * for a local file. The text before "?" picks a handler method from HANDLERS, which init resolves
 * by reflection once and caches in m_inokingMethod and m_handler. The text after "?" becomes
 * m_param and is passed to that handler. Each handler queues a request on the session, executes
 * it, and reports certain launch errors through the session's notification monitor instead of
 * throwing.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.documentum.ucf.common.transport.IResponseError;
import com.documentum.ucf.common.transport.TransportException;
import com.documentum.ucf.server.ServerFactory;
import com.documentum.ucf.server.transport.IRequestResponseIterator;
import com.documentum.ucf.server.transport.IRequestResponsePair;
import com.documentum.ucf.server.transport.IServerRequest;
import com.documentum.ucf.server.transport.IServerResponse;
import com.documentum.ucf.server.transport.IServerSession;
import com.documentum.ucf.server.transport.requests.spi.ILaunchApplicationRequest;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;

public class ActionParser {

    private IDfsLogger LOG = DfsLogger.getLogger(getClass());

    /**
     * Each row holds a command name, a public method name and the object to call it on. Every
     * listed method must take (String, String, IServerSession), because init looks up exactly that
     * signature.
     */
    public final Object[][] HANDLERS = { { "dfs:view", "processViewCommand", this }, { "dfs:edit", "processEditCommand", this }, };

    public static final String EDIT_PARAM = "app";
    public static final String COMMAND_DELIMITER = "?";
    public static final String VALUE_DELIMITER = "=";

    ActionParser(String command, IServerSession ucfSession) {
        // Trimming lets " dfs:view " match a handler name. A null command stays null, and
        // parseAndExecuteCommand then does nothing.
        m_command = command != null ? command.trim() : null;
        m_ucfSession = ucfSession;
    }

    /**
     * Parses the command and invokes the matching handler for the given local file.
     */
    void parseAndExecuteCommand(String localFilePath) {
        if (!StringUtils.isBlank(m_command)) {
            // Parsing happens only on the first call. Later calls reuse the cached method, handler
            // and parameter.
            if (null == m_inokingMethod) {
                init();
            }
            try {
                // Exceptions thrown inside the handler, including its own
                // ServiceInvocationRuntimeException or TransportException, arrive here wrapped in
                // InvocationTargetException and are wrapped once more.
                m_inokingMethod.invoke(m_handler, m_param, localFilePath, m_ucfSession);
            } catch (IllegalAccessException e) {
                LOG.debug("parseAndExecuteCommand: exception", e);
                throw new ServiceInvocationRuntimeException(e);
            } catch (InvocationTargetException e) {
                LOG.debug("parseAndExecuteCommand: exception", e);
                throw new ServiceInvocationRuntimeException(e);
            }
        }
    }

    void init() {
        // The character class "[?]" makes "?" literal rather than a regex quantifier. For example,
        // "dfs:edit?app=x" gives ["dfs:edit", "app=x"], while "a?b?c" gives three parts and is
        // rejected. Trailing empty strings are dropped, so "dfs:view?" yields one part.
        final String[] commands = m_command.split(String.format("[%s]", COMMAND_DELIMITER));
        if (commands.length <= 0 || commands.length > 2 || StringUtils.isBlank(commands[0])) {
            // E_INVALID_ACTION_FORMAT
            throw new ServiceInvocationRuntimeException("E_INVALID_ACTION_FORMAT", m_command);
        }

        commands[0] = commands[0].trim();

        // With no "?", m_param stays null, and the handlers treat that as blank.
        if (commands.length > 1) {
            commands[1] = commands[1].trim();
            m_param = commands[1];
        }

        //  E_UNKNOWN_COMMAND
        String errorMessage = "E_UNKNOWN_COMMAND";
        // The first matching row wins. errorMessage is cleared only after its method is found, so
        // an unmatched name falls through to E_UNKNOWN_COMMAND.
        for (final Object[] objects : HANDLERS) {
            if (commands[0].equals(objects[0])) {
                try {
                    m_handler = objects[2]; // to invoke method from the same object     
                    m_inokingMethod = m_handler.getClass().getMethod((String) objects[1], String.class,
                        String.class, IServerSession.class);
                    errorMessage = null;
                } catch (NoSuchMethodException e) {
                    LOG.debug("parseAndExecuteCommand: exception", e);
                    throw new ServiceInvocationRuntimeException(e);
                }
                break;
            }
        }
        if (null != errorMessage) {
            throw new ServiceInvocationRuntimeException("E_UNKNOWN_COMMAND", commands[0]);
        }

    }

    /**
     * Request OS to open the file specified by clientFilePath. 
     */
    public void processViewCommand(String command, String clientFilePath, IServerSession ucfSession)
        throws TransportException {
        // View takes no parameter, so "dfs:view?x" is rejected here at invocation time, not in
        // init.
        if (!StringUtils.isBlank(command)) {
            throw new ServiceInvocationRuntimeException("E_INVALID_ACTION_FORMAT", command);
        }
        ucfSession.addRequest(ucfSession.getRequestFactory().newLaunchApplicationRequest(clientFilePath,
            1));
        executeCommand(ucfSession);
    }

    /**
     * Request OS to open the file specified by clientFilePath for editing. 
     */
    public void processEditCommand(String command, String clientFilePath, IServerSession ucfSession)
        throws TransportException {
        if (!StringUtils.isBlank(command)) {
            // The limit of 2 keeps any later "=" inside the value, so "app=a=b" gives ["app",
            // "a=b"].
            final String[] commands = command.split(VALUE_DELIMITER, 2);
            if (commands.length != 2 || StringUtils.isBlank(commands[1])) {
                // E_INVALID_ACTION_FORMAT
                throw new ServiceInvocationRuntimeException("E_INVALID_ACTION_FORMAT", command);
            }
            //  The only argument we support is app
            if (EDIT_PARAM.equals(commands[0].trim())) {
                // split on '&' not preceded by a backslash, then unescape "\&"
                final String[] params = commands[1].split("(?<!\\\\)&");
                // A "&" preceded by a backslash is not split on and is unescaped here. For
                // example, "ed&-n\&x" becomes ["ed", "-n&x"], which is passed as the application
                // arguments with the file path.
                for (int i = 0; i < params.length; i++) {
                    params[i] = params[i].replace("\\&", "&").trim();
                }
                ucfSession.addRequest(ucfSession.getRequestFactory().newLaunchApplicationRequest(params,
                    new String[] { clientFilePath }));
                executeCommand(ucfSession);
            } else {
                // E_UNKNOWN_COMMAND
                throw new ServiceInvocationRuntimeException("E_UNKNOWN_COMMAND",
                    commands[0]);
            }
        } else {
            // just launch an application
            ucfSession.addRequest(ucfSession.getRequestFactory().newLaunchApplicationRequest(clientFilePath,
                3));
            executeCommand(ucfSession);
        }
    }

    public static ActionParser getInstance(String command, IServerSession ucfSession) {
        return new ActionParser(command, ucfSession);
    }

    private void executeCommand(IServerSession ucfSession) throws TransportException {
        // Runs every request queued on the session and walks each request/response pair.
        final IRequestResponseIterator reqRespIter = ucfSession.execute();

        while (reqRespIter.hasNext()) {
            final IRequestResponsePair pair = reqRespIter.next();
            final IServerResponse response = pair.getResponse();
            final IServerRequest request = pair.getRequest();
            final IResponseError[] errors = response.getErrors();

            if (request instanceof ILaunchApplicationRequest) {
                for (final IResponseError error : errors) {
                    // Either code is reported under the UCF_E_SPECIFY_APPLICATION message key,
                    // with the error's own text as the format argument. Any other error code is
                    // ignored without an exception.
                    if (error.getCode().equals("UCF_E_SPECIFY_APPLICATION") ||
                    error.getCode().equals("UCF_E_JNI_NATIVE_ERROR")){
                        String msg = ServerFactory.getNotificationResourceBundle(ucfSession.getClientLocale())
                                .getFormattedString("UCF_E_SPECIFY_APPLICATION", new String[] { error.getMessage() });
                        ucfSession.getNotificationMonitor().notifyEvent("UCF_E_SPECIFY_APPLICATION", msg, 1,  null);
                        // Returning after the first notification means the remaining pairs are not
                        // inspected.
                        return;
                    }
                }
            }
        }
    }

    String m_command;
    String m_param;
    IServerSession m_ucfSession;
    /**
     * Null until init finds a handler; being non-null is what skips re-parsing on later calls.
     */
    Method m_inokingMethod;
    Object m_handler;
}

/*
 * Runs a queue of GWT commands one at a time, each only once its dependencies are cleared. A
 * dependency can be another command, an async callback, or a data source. A callback is cleared
 * when the wrapper handed out for it completes; a data source is cleared when it fires a data
 * change. execute starts a repeating timer with a 1 ms period. Each tick runs the first queued
 * command that has no dependencies left, and the timer stops when nothing can run. Completions and
 * data changes call execute again to resume. When the queue is empty the optional final command
 * runs, and any exception goes to onException, which runs the exception command and clears
 * everything.
 */
package com.emc.documentum.xml.gwt.client;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DependingCommand {
    private final List<com.google.gwt.user.client.Command> commands = new LinkedList<com.google.gwt.user.client.Command>();
    /**
     * IdentityHashMap keys commands by reference, so commands that are equal by equals still get
     * separate sets. A queued command with no entry here can run; an entry is removed as soon as
     * its set becomes empty.
     */
    private final Map<com.google.gwt.user.client.Command, Set<Object>> dependencies = new IdentityHashMap<com.google.gwt.user.client.Command, Set<Object>>();
    private final DataChangeHandler dataChangeHandler = new DataChangeHandler();
    private final DependingRepeatingCommand repeatingCommand = new DependingRepeatingCommand();
    private com.google.gwt.user.client.Command currentCommand;
    private com.google.gwt.user.client.Command finalCommand;
    private Throwable exception;
    private com.google.gwt.user.client.Command exceptionCommand;
    /**
     * True while the repeating command is scheduled, so repeated execute calls never start a
     * second timer.
     */
    private boolean scheduled;

    /**
     * The command waits on the original callback, but only the returned wrapper clears that
     * dependency and resumes the queue. The wrapper must therefore be the one passed to the async
     * call.
     */
    public <T> AsyncCallback<T> addCommand(com.google.gwt.user.client.Command command, AsyncCallback<T> callback) {
        if (!commands.contains(command)) {
            commands.add(command);
        }

        AsyncCallbackWrapper<T> callbackWrapper = new AsyncCallbackWrapper<T>(callback);
        dependenciesOf(command).add(callback);
        return callbackWrapper;
    }

    /**
     * Makes command run before previous by adding command to previous's dependencies. A null
     * command instead makes previous wait for every queued command.
     */
    public void addCommand(com.google.gwt.user.client.Command previous, com.google.gwt.user.client.Command command) {
        if (command == null) {
            addCommandAsLast(previous);
        }
        else {
            if (!commands.contains(command)) {
                commands.add(command);
            }
            if (!commands.contains(previous)) {
                commands.add(previous);
            }
            dependenciesOf(previous).add(command);
        }
    }

    public void addCommand(com.google.gwt.user.client.Command command, SourcesDataChangeEvents dataSource) {
        if (!commands.contains(command)) {
            commands.add(command);
        }

        dataSource.addDataChangeListener(dataChangeHandler);
        dependenciesOf(command).add(dataSource);
    }

    /**
     * Moves the command to the front and drops all its dependencies, so the next tick runs it.
     */
    public void addCommandAsFirst(com.google.gwt.user.client.Command command) {
        commands.remove(command);
        commands.add(0, command);
        dependencies.remove(command);
    }

    /**
     * Makes the command depend on every other queued command: with queue [A, B], adding C makes C
     * wait on A and B. On an empty queue it is simply added with no dependencies.
     */
    public void addCommandAsLast(com.google.gwt.user.client.Command command) {
        if (commands.isEmpty()) {
            commands.add(command);
        }
        else {
            commands.remove(command);
            commands.add(command);
            Set<Object> deps = dependenciesOf(command);
            deps.addAll(commands);
            deps.remove(command);
            if (deps.isEmpty()) {
                dependencies.remove(command);
            }
        }
    }

    /**
     * scheduled is left as it is; a running timer sees the empty queue on its next tick and either
     * stops or runs the final command.
     */
    public void clear() {
        currentCommand = null;
        commands.clear();
        dependencies.clear();
    }

    public void execute() {
        if (!scheduled) {
            scheduled = true;
            Scheduler.get().scheduleFixedPeriod(repeatingCommand, 1);
        }
    }

    public com.google.gwt.user.client.Command getCurrentCommand() {
        return currentCommand;
    }

    public Throwable getException() {
        return exception;
    }

    public void setExceptionCommand(com.google.gwt.user.client.Command exceptionCommand) {
        this.exceptionCommand = exceptionCommand;
    }

    public void setFinalCommand(com.google.gwt.user.client.Command finalCommand) {
        this.finalCommand = finalCommand;
    }

    public int size() {
        return commands.size();
    }

    /**
     * Only commands already queued wait for the callback; commands added later do not.
     */
    public <T> AsyncCallback<T> waitFor(AsyncCallback<T> callback) {
        AsyncCallbackWrapper<T> callbackWrapper = new AsyncCallbackWrapper<T>(callback);
        addToAllCommands(callback);
        return callbackWrapper;
    }

    public void waitFor(SourcesDataChangeEvents dataSource) {
        dataSource.addDataChangeListener(dataChangeHandler);
        addToAllCommands(dataSource);
    }

    /**
     * The exception command runs before the queue is emptied, and the finally block still clears
     * the queue if that command throws.
     */
    void onException(Throwable e) {
        exception = e;

        if (exceptionCommand == null) {
            clear();
        }
        else {
            try {
                exceptionCommand.execute();
            }
            finally {
                clear();
            }
        }
    }

    /**
     * Clears a satisfied dependency from every command's set. Only a set that held it and is now
     * empty drops its entry, which makes that command runnable.
     */
    void removeFromDependencies(Object dependency) {
        for (Iterator<Map.Entry<Command, Set<Object>>> entries = dependencies.entrySet().iterator(); entries.hasNext();) {
            Map.Entry<com.google.gwt.user.client.Command, Set<Object>> dependency2 = entries.next();
            Set<Object> deps = dependency2.getValue();

            if (deps.remove(dependency) && deps.isEmpty()) {
                entries.remove();
            }
        }
    }

    private Set<Object> dependenciesOf(com.google.gwt.user.client.Command command) {
        Set<Object> deps = dependencies.get(command);

        if (deps == null) {
            deps = new HashSet<Object>();
            dependencies.put(command, deps);
        }

        return deps;
    }

    private void addToAllCommands(Object dependency) {
        for (com.google.gwt.user.client.Command command : commands) {
            dependenciesOf(command).add(dependency);
        }
    }

    private final class AsyncCallbackWrapper<T> implements AsyncCallback<T> {
        private AsyncCallback<T> callback;

        AsyncCallbackWrapper(AsyncCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * An exception thrown by the caller's own callback goes to onException, but the dependency
         * is still cleared and the queue resumed.
         */
        public void onFailure(Throwable caught) {
            try {
                callback.onFailure(caught);
            }
            catch (Throwable caught2) {
                onException(caught2);
            }

            removeFromDependencies(callback);
            execute();
        }

        /**
         * Same order as onFailure: the callback runs first, then its dependency is cleared and
         * execution resumes even if it threw.
         */
        public void onSuccess(T result) {
            try {
                callback.onSuccess(result);
            }
            catch (Throwable caught) {
                onException(caught);
            }

            removeFromDependencies(callback);
            execute();
        }
    }

    private final class DataChangeHandler implements DataChangeListener {
        /**
         * The listener is removed in a deferred command rather than here. A source that fires
         * through DataChangeListenerCollection is in the middle of a for-each over that ArrayList,
         * and removing from it now would throw ConcurrentModificationException.
         */
        public void onDataChange(final SourcesDataChangeEvents dataSource) {
            Scheduler.get().scheduleDeferred(new Command() {
                public void execute() {
                    dataSource.removeDataChangeListener(DataChangeHandler.this);
                }
            });

            removeFromDependencies(dataSource);
            DependingCommand.this.execute();
        }
    }

    private final class DependingRepeatingCommand implements Scheduler.RepeatingCommand {
        public boolean execute() {
            // finalCommand is never cleared, so it runs again whenever the queue next empties. If
            // it queued new commands, returning true keeps the timer going so they get processed.
            if (commands.isEmpty()) {
                if (finalCommand == null) {
                    currentCommand = null;
                    scheduled = false;
                    return false;
                }

                currentCommand = finalCommand;
                finalCommand.execute();

                if (commands.isEmpty()) {
                    currentCommand = null;
                    scheduled = false;
                    return false;
                }
                else {
                    return true;
                }
            }

            // Each tick runs at most one command: the first runnable one in queue order. It is
            // taken out of the queue and out of other commands' dependencies before it runs, so
            // its dependents become runnable even if it throws.
            for (Iterator<com.google.gwt.user.client.Command> commandIter = commands.iterator(); commandIter.hasNext();) {
                com.google.gwt.user.client.Command command = commandIter.next();

                if (!dependencies.containsKey(command)) {
                    commandIter.remove();
                    removeFromDependencies(command);

                    try {
                        currentCommand = command;
                        currentCommand.execute();
                    }
                    catch (Throwable e) {
                        onException(e);
                    }

                    return true;
                }
            }

            // Nothing can run yet, so the timer stops; a later callback completion or data change
            // calls execute to start it again.
            currentCommand = null;
            scheduled = false;
            return false;
        }
    }
}

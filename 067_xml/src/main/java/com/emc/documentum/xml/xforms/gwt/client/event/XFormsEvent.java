package com.emc.documentum.xml.xforms.gwt.client.event;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.timepedia.exporter.client.Export;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.Exportable;
import org.timepedia.exporter.client.NoExport;

/**
 * Representation of an XForms event.
 * <p/>
 * An event is dispatched as soon as it is constructed.
 */
@Export("XFormsEvent")
@ExportPackage("emc.xforms")
public final class XFormsEvent implements Exportable {

    public static final String NS_XML_EVENTS = "http://www.w3.org/2001/xml-events";

    /**
     * Filled once by the static block and only read afterwards. Keys are lower-cased event types.
     */
    private static final Map<String, Name> nameLookup = new HashMap<String, Name>();

    static {
        // Keys come from Name.toString, so "DOMActivate" is stored as "domactivate"; getName
        // lower-cases its input too, so lookup ignores case.
        for (Name name : Name.class.getEnumConstants()) {
            nameLookup.put(name.toString().toLowerCase(), name);
        }
    }

    @NoExport
    @SuppressWarnings("UnusedDeclaration")
    public static XFormsEvent dispatch(final String event, final XFormsObject target) {
        // bubbles and cancelable are both true, but they only take effect when the name is not a
        // standard event.
        return new XFormsEvent(event, target, true, true);
    }

    /**
     * Dispatches an event by name.
     *
     * @param event      The event to fire as a String.
     * @param target     The targeted {@link com.emc.documentum.xml.xforms.gwt.client.XFormsObject}
     * @param bubbles    Should the event bubble, if it is a custom event.
     * @param cancelable Is this a cancelable event, if it is a custom event.
     * @return The newly constructed XFormsEvent.
     */
    @NoExport
    @SuppressWarnings("UnusedDeclaration")
    public static XFormsEvent dispatch(final String event, final XFormsObject target,
                                       final boolean bubbles, final boolean cancelable) {
        return new XFormsEvent(event, target, bubbles, cancelable);
    }

    /**
     * Dispatches a supported XForms event.
     *
     * @param event  The event name to be dispatched.
     * @param target The targeted {@link com.emc.documentum.xml.xforms.gwt.client.XFormsObject}
     * @return The newly constructed XFormsEvent.
     */
    @NoExport
    @SuppressWarnings("UnusedDeclaration")
    public static XFormsEvent dispatch(final Name event, final XFormsObject target) {
        // No context is attached, so getContext(key) returns null for every key.
        return new XFormsEvent(event, target, null);
    }

    /**
     * Dispatches a supported XForms event with included context that can be retrieved by XForms event listeners.
     *
     * @param event   The event name to be dispatched.
     * @param target  The targeted {@link com.emc.documentum.xml.xforms.gwt.client.XFormsObject}.
     * @param context Any context relevant for the specified <code>event</code>.
     * @return The newly constructed XFormsEvent.
     */
    @NoExport
    public static XFormsEvent dispatch(final Name event, final XFormsObject target,
                                       final Map<String, Object> context) {
        return new XFormsEvent(event, target, context);
    }

    /**
     * JavaScript entry point; it takes XFormsObjectImpl because that is the type the exporter
     * exposes.
     */
    @Export
    @SuppressWarnings("UnusedDeclaration")
    public static XFormsEvent dispatch(final String event, final XFormsObjectImpl target,
                                final boolean bubbles, final boolean cancelable) {
        return new XFormsEvent(event, target, bubbles, cancelable);
    }

    /**
     * Returns the event name associated with the specified Javascript string.
     *
     * @param event The String representation of an XForms event to be dispatched.
     * @return The corresponding event name; or null for a custom event.
     */
    @NoExport
    public static Name getName(final String event) {
        // A null event throws NullPointerException. An unknown name returns null, which the
        // constructor treats as a custom event.
        return nameLookup.get(event.toLowerCase());
    }

    /**
     * Context data dispatched along with the event; may be null.
     */
    private final Map<String, Object> context;

    /**
     * Name of a custom event; null for a standard one.
     */
    private final String customEventName;

    /**
     * The object whose listeners are currently being notified.
     */
    private XFormsObject currentTarget;
    /**
     * Whether the event bubbles up through the target's parents.
     */
    private boolean bubbles = true;
    /**
     * Whether a custom event may be canceled.
     */
    private boolean cancelable = true;
    /**
     * The target of the event; also gives access to the document.
     */
    private final XFormsObject target;
    private final Name eventName;

    /**
     * Starts false and becomes true only through preventDefault.
     */
    private boolean canceled;

    @NoExport
    private XFormsEvent(final String event, final XFormsObject target,
                        final boolean bubbles, final boolean cancelable) {
        // Any name not found in the lookup becomes a custom event, and the caller's flags apply to
        // it.
        eventName = getName(event);
        context = null;
        if (eventName == null) {
            customEventName = event;
            this.bubbles = bubbles;
            this.cancelable = cancelable;
        } else {
            customEventName = null;
            // For standard events the caller's bubbles and cancelable are ignored: cancelable
            // comes from Name, and only next, previous and focus stop at the target.
            this.bubbles = (eventName != Name.XFORMS_PREVIOUS)
                 && (eventName != Name.XFORMS_NEXT)
                 && (eventName != Name.XFORMS_FOCUS);
        }
        this.target = target;
        // Must stay last, because dispatch runs inside the constructor and listeners read the
        // fields set above.
        dispatchEvent();
    }

    @NoExport
    private XFormsEvent(final Name event, final XFormsObject target,
                        final Map<String, Object> context) {
        eventName = event;
        this.target = target;
        this.context = context;
        customEventName = null;
        // Same bubbling rule as the String constructor; keep the two in step.
        bubbles = (eventName != Name.XFORMS_PREVIOUS)
             && (eventName != Name.XFORMS_NEXT)
             && (eventName != Name.XFORMS_FOCUS);
        // Must stay last, because listeners receive this object while it is still being
        // constructed.
        dispatchEvent();
    }

    /**
     * Notifies the target and, if the event bubbles, each of its ancestors, unless
     * processing of the document is halted.
     */
    private void propagate() {
        final XFormsDocument document = (XFormsDocument) target.getDocument();
        // While processing is halted no listener runs and the document's current event stays
        // untouched.
        if (!document.isProcessingHalted()) {
            // Saves the previous current event so a nested dispatch from a listener restores the
            // outer event on return.
            final XFormsEvent lastEvent = document.setCurrentEvent(this);
            try {
                notifyListeners(target);
                if (bubbles) {
                    // Walks parents until one returns null, notifying every non-repeat ancestor up to
                    // the root.
                    for (XFormsObject control = target.getParent(); control != null; control = control.getParent()) {
                        //Repeats themselves are skipped; bubbling continues past them.
                        if (!(control instanceof XFormsRepeat)) {
                            notifyListeners(control);
                        }
                    }
                }
            } finally {
                document.setCurrentEvent(lastEvent);
            }
        }
    }

    private void notifyListeners(XFormsObject object) {
        // Set before any listener runs so getCurrentTarget reports the object now being notified.
        // After dispatch it keeps the last object notified.
        currentTarget = object;
        // A null list means no registered listeners; the object and its model item may still be
        // notified below.
        final List<XFormsEventListener> listeners = object.getEventListeners();
        if (listeners != null) {
            for (final XFormsEventListener listener : listeners) {
                listener.onXFormsEvent(this);
            }
        }

        /*
         * The object itself and its bound model item may also listen.
         */
        if (object instanceof XFormsEventListener) {
            ((XFormsEventListener) currentTarget).onXFormsEvent(this);
        }
        // The bound model item must implement XFormsEventListener, or the cast throws
        // ClassCastException.
        if (object instanceof HasAttrsSingleNode) {
            final AttrsSingleNode modelItem =
                 ((HasAttrsSingleNode) currentTarget).getAttrsSingleNode();
            if (modelItem != null) {
                ((XFormsEventListener) modelItem).onXFormsEvent(this);
            }
        }
    }

    private void dispatchEvent() {
        final XFormsDocument document =
             (XFormsDocument) target.getDocument();
        // When enterHandler returns true, runtime exceptions are caught here, leaveHandler runs,
        // and onException receives them. Otherwise exceptions propagate to the caller.
        if (document.enterHandler()) {
            try {
                propagate();
                document.leaveHandler();
            } catch (final RuntimeException exception) {
                document.leaveHandler();
                document.onException(exception);
            }
        } else {
            propagate();
            document.leaveHandler();
        }
    }

    /**
     * Returns a context value for the specified <code>key</code>.
     *
     * @param key  A key name for a context value captured along with the event dispatch.
     * @param <T>  An assumed class type.
     * @return An arbitrary object stored for <code>key</code>; or null if not found.
     */
    @NoExport
    @SuppressWarnings("unchecked")
    public <T> T getContext(final String key) {
        return (context == null) ? null : (T) context.get(key);
    }

    /**
     * Returns an unmodifiable map of all context objects; empty if there is none.
     *
     * @return A map of all context objects.
     */
    @NoExport
    public Map<String, Object> getContext() {
        // Returns a read-only view, so later changes to the map passed at dispatch stay visible.
        // Without context it is a new empty map.
        return Collections.unmodifiableMap(context == null ? new HashMap<String, Object>() : context);
    }

    /**
     * Returns the {@link com.emc.documentum.xml.xforms.gwt.client.XFormsObject} whose listeners
     * are currently being notified.
     *
     * @return The current target for this event.
     */
    @NoExport
    public XFormsObject getCurrentTarget() {
        return currentTarget;
    }

    /**
     * Returns the {@link Name} that identifies this event.
     *
     * @return The event name; null for a custom event.
     */
    @NoExport
    public Name getName() {
        return eventName;
    }

    /**
     * Returns the String form of the event name that identifies this event uniquely.
     *
     * @return The event name.
     */
    @Export("getName")
    public String getNameAsString() {
        // A custom event reports the string it was dispatched with, in its original case.
        return eventName == null ? customEventName : eventName.toString();
    }

    /**
     * Returns the {@link com.emc.documentum.xml.xforms.gwt.client.XFormsObject} that served as the target of this event.
     *
     * @return The target for this event.
     */
    @NoExport
    public XFormsObject getTarget() {
        return target;
    }

    /**
     * Returns <code>true</code> if event {@link #preventDefault()} was called.
     *
     * @return Whether the default action for this event was prevented.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Returns whether this event is a non-standard one.
     *
     * @return <code>true</code> if not one of the standard events listed in {@link Name}.
     */
    public boolean isCustomEvent() {
        return eventName == null;
    }

    @SuppressWarnings("unused")
    @Export("getTarget")
    public XFormsObjectImpl getTargetImpl() {
        // The cast requires the target to be an XFormsObjectImpl.
        return (XFormsObjectImpl) getTarget();
    }

    @SuppressWarnings("unused")
    @Export("getContext")
    public String getContextAsString(String key) {
        // Throws NullPointerException when no value is stored for key.
        return getContext(key).toString();
    }

    /**
     * Prevents the default action for the event from executing, only if <code>cancelable</code>
     * is <code>true</code> for the event.
     */
    public void preventDefault() {
        // A custom event uses the flag given at dispatch; a standard event uses its Name's flag.
        // If the event may not be canceled, nothing happens.
        if (eventName == null ? cancelable : eventName.isCancelable()) {
            canceled = true;
        }
    }

    /**
     * Standard XForms and DOM events, each with its event type string and whether it may be
     * canceled.
     */
    public enum Name {
        XFORMS_MODEL_CONSTRUCT("xforms-model-construct", false),
        XFORMS_MODEL_CONSTRUCT_DONE("xforms-model-construct-done", false),
        XFORMS_READY("xforms-ready", false),
        XFORMS_MODEL_DESTRUCT("xforms-model-destruct", false),
        XFORMS_REBUILD("xforms-rebuild", true),
        XFORMS_RECALCULATE("xforms-recalculate", true),
        XFORMS_REVALIDATE("xforms-revalidate", true),
        XFORMS_REFRESH("xforms-refresh", true),
        XFORMS_RESET("xforms-reset", true),
        XFORMS_NEXT("xforms-next", true),
        XFORMS_PREVIOUS("xforms-previous", true),
        XFORMS_FOCUS("xforms-focus", true),
        XFORMS_HELP("xforms-help", true),
        XFORMS_HINT("xforms-hint", true),
        XFORMS_SUBMIT("xforms-submit", true),
        XFORMS_SUBMIT_SERIALIZE("xforms-submit-serialize", false),
        XFORMS_INSERT("xforms-insert", false),
        XFORMS_DELETE("xforms-delete", false),
        XFORMS_VALUE_CHANGED("xforms-value-changed", false),
        XFORMS_VALID("xforms-valid", false),
        XFORMS_INVALID("xforms-invalid", false),
        XFORMS_READONLY("xforms-readonly", false),
        XFORMS_READWRITE("xforms-readwrite", false),
        XFORMS_REQUIRED("xforms-required", false),
        XFORMS_OPTIONAL("xforms-optional", false),
        XFORMS_ENABLED("xforms-enabled", false),
        XFORMS_DISABLED("xforms-disabled", false),
        /**
         * The DOM names keep their mixed case here; matching on lookup is case-insensitive.
         */
        DOM_ACTIVATE("DOMActivate", true),
        DOM_FOCUS_IN("DOMFocusIn", false),
        DOM_FOCUS_OUT("DOMFocusOut", false),
        XFORMS_SELECT("xforms-select", false),
        XFORMS_DESELECT("xforms-deselect", false),
        XFORMS_IN_RANGE("xforms-in-range", false),
        XFORMS_OUT_OF_RANGE("xforms-out-of-range", false),
        XFORMS_SCROLL_FIRST("xforms-scroll-first", false),
        XFORMS_SCROLL_LAST("xforms-scroll-last", false),
        XFORMS_SUBMIT_DONE("xforms-submit-done", false),
        XFORMS_COMPUTE_EXCEPTION("xforms-compute-exception", false),
        XFORMS_LINK_ERROR("xforms-link-error", false),
        XFORMS_LINK_EXCEPTION("xforms-link-exception", false),
        XFORMS_OUTPUT_ERROR("xforms-output-error", false),
        XFORMS_SUBMIT_ERROR("xforms-submit-error", false),
        XFORMS_VERSION_EXCEPTION("xforms-version-exception", false);

        private final boolean cancelable;
        private final String eventType;

        private Name(final String eventType, final boolean cancelable) {
            this.eventType = eventType;
            this.cancelable = cancelable;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        /**
         * The lookup map and getNameAsString both depend on this returning eventType, so changing
         * it changes event matching.
         */
        @Override
        public String toString() {
            return eventType;
        }
    }
}

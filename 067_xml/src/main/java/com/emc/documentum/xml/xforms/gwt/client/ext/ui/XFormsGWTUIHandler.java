/*
 * Provides the GWT user interface for the XForms engine: it maps core and container controls to
 * widgets by their type constant, builds the document widget, shows alerts, help, hints and
 * messages as popups or dialogs, and sends submissions. Submissions without uploads and not to
 * mailto go out through a raw XMLHttpRequest. The others copy the serialized body into hidden
 * fields of the document widget's FormPanel and post that form. The date format and animation flag
 * are read from a global window.XForms object when the document widget is created, and every
 * dialog made later uses them. Results return to the submission through onSubmitDone or
 * onSubmitError, called from the request callback or from the form submit handler.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui;

import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.Dialog;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.impl.URI;
import com.emc.documentum.xml.gwt.client.ui.DialogBox;
import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.action.XFormsMessage;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.XFormsMessageImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsAlert;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHelp;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHint;
import com.emc.documentum.xml.xforms.gwt.client.control.support.impl.XFormsAlertImpl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.GroupWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.RepeatItemWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.RepeatWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.SwitchCaseWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.SwitchWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.DocumentWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.HasFormPanel;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.InputWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.OutputWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.RangeWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.SecretWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.Select1Widget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.SelectWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.SubmitWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.TextareaWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.TriggerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.UploadWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl.PageReplacer;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsSubmission;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsSubmissionImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsCoreWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsDocumentWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsUIHandler;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.Header;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.RequestPermissionException;
import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.DecoratedPopupPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.xhr.client.ReadyStateChangeHandler;
import com.google.gwt.xhr.client.XMLHttpRequest;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XFormsGWTUIHandler implements XFormsUIHandler {

    /**
     * Null until set. create(document) fills it from window.XForms.dateFormat only while it is
     * still null, and getDateBoxFormat falls back to yyyy-MM-dd.
     */
    private DateBox.Format dateBoxFormat;
    /**
     * False by default. Each create(document) call overwrites it with
     * window.XForms.animationEnabled when that is defined, and otherwise keeps the current value.
     */
    private boolean animationEnabled;

    /**
     * Chooses the widget class from the control's type constant; a type not listed here leaves
     * widget null, so callers receive null.
     */
    public XFormsCoreWidget create(final XFormsCoreControl coreControl) {
        XFormsCoreWidget widget = null;
        switch (coreControl.getType()) {
            case XFormsControl.TYPE_INPUT: {
                widget = new InputWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_SECRET: {
                widget = new SecretWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_TEXTAREA: {
                widget = new TextareaWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_OUTPUT: {
                widget = new OutputWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_UPLOAD: {
                widget = new UploadWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_RANGE: {
                widget = new RangeWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_TRIGGER: {
                widget = new TriggerWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_SUBMIT: {
                widget = new SubmitWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_SELECT: {
                widget = new SelectWidget(coreControl);
                break;
            }
            case XFormsControl.TYPE_SELECT1: {
                widget = new Select1Widget(coreControl);
                break;
            }
        }
        return widget;
    }

    /**
     * Same mapping for container controls; any type outside group, switch, case, repeat and repeat
     * item returns null.
     */
    public XFormsContainerWidget create(final XFormsContainerControl containerControl) {
        XFormsContainerWidget widget = null;
        switch (containerControl.getType()) {
            case XFormsControl.TYPE_GROUP: {
                widget = new GroupWidget(containerControl);
                break;
            }
            case XFormsControl.TYPE_SWITCH: {
                widget = new SwitchWidget(containerControl);
                break;
            }
            case XFormsControl.TYPE_SWITCH_CASE: {
                widget = new SwitchCaseWidget(containerControl);
                break;
            }
            case XFormsControl.TYPE_REPEAT: {
                widget = new RepeatWidget(containerControl);
                break;
            }
            case XFormsControl.TYPE_REPEAT_ITEM: {
                widget = new RepeatItemWidget(containerControl);
                break;
            }
        }
        return widget;
    }

    public XFormsDocumentWidget create(final XFormsDocument document) {
        // Read only while no format is set, so a format given earlier through setDateBoxFormat
        // takes precedence. If window.XForms.dateFormat is absent the field stays null.
        if (this.dateBoxFormat == null) {
            final String dateFormat = jsGetDateFormat();
            if (dateFormat != null) {
                setDateBoxFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat(dateFormat)));
            }
        }

        // Passing the current flag as the default keeps it unchanged when
        // window.XForms.animationEnabled is undefined.
        this.setAnimationEnabled(jsGetAnimationEnabled(this.animationEnabled));
        return new DocumentWidget(document);
    }

    public void execute(final XFormsAlert alert) {
        // The cast below assumes the alert is an XFormsAlertImpl. Its listener rewrites the dialog
        // text each time the alert value changes.
        final DialogBox dialog = Dialog.alert(alert.getValue());
        ((XFormsAlertImpl) alert).addDataChangeListener(new AlertDataChangeListener(dialog, alert));
    }

    public void execute(final XFormsHelp help) {
        final String message = help.getValue();
        // Neither auto-hiding nor modal, so the help stays open until it is closed explicitly. A
        // null value is shown as a single space rather than an empty HTML widget.
        final DialogBox dialog = new DialogBox(false, false);
        dialog.setAnimationEnabled(isAnimationEnabled());
        dialog.setWidget(new HTML(message == null ? " " : sanitizeMarkup(message)));
        dialog.center();
    }

    public void execute(final XFormsHint hint) {
        final String message = hint.getValue();
        // Auto-hide popup: a click outside closes it. It is placed relative to the nearest
        // ancestor control's widget, or centered when there is none.
        final PopupPanel popup = new PopupPanel(true, false);
        popup.addStyleName("xforms-hint");
        popup.setAnimationEnabled(isAnimationEnabled());
        popup.setWidget(new HTML(message == null ? " " : sanitizeMarkup(message)));
        showRelativeToParentControl(popup, hint);
    }

    public void execute(final XFormsMessage message) {
        // The value is sanitized here and again on every data change, so an open popup or dialog
        // always shows the current message value.
        final HTML html = new HTML(sanitizeMarkup(message.getValue()));
        ((XFormsMessageImpl) message).addDataChangeListener(new MessageDataChangeListener(html, message));

        final String level = message.getLevel();
        // "ephemeral" gives an auto-hide decorated popup that leaves the document's destruct flag
        // untouched.
        if ("ephemeral".equals(level)) {
            final DecoratedPopupPanel dialog = new DecoratedPopupPanel(true, false);
            dialog.setAnimationEnabled(isAnimationEnabled());
            dialog.setWidget(html);
            dialog.center();
        } else {
            // Defer document destruction until the dialog is closed
            ((com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument) message.getDocument()).setDestructDeferred(true);
            // Any level other than "ephemeral" reaches this branch; only "modal" gives a modal
            // dialog with glass, and every other level gives a non-modal one.
            final boolean modal = "modal".equals(level);
            final DialogBox dialog = new DialogBox(false, modal);
            dialog.setGlassEnabled(modal);
            dialog.setAnimationEnabled(isAnimationEnabled());
            dialog.setWidget(html);
            dialog.center();
            // The handler clears the destruct-deferred flag set just above, so the flag stays true
            // only while a non-ephemeral message dialog is open.
            dialog.addCloseHandler(new ModalDialogCloseHandler(message.getDocument()));
        }
    }

    public byte[] getBinaryContent(final XFormsCoreWidget widget) {
        // Assumes the widget came from TYPE_UPLOAD; any other widget fails the cast with
        // ClassCastException.
        return ((UploadWidget) widget).getBinaryContent();
    }

    public DateBox.Format getDateBoxFormat() {
        // Created lazily the first time it is needed, so it applies only when neither
        // create(document) nor setDateBoxFormat supplied a format.
        if (dateBoxFormat == null) {
            dateBoxFormat = new XFormsDefaultDateBoxFormat();
        }
        return dateBoxFormat;
    }

    public String getMediatype(final XFormsCoreWidget widget) {
        return ((UploadWidget) widget).getMediatype();
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * If the throwable has no message, the text shown is a localized "unexpected exception"
     * message built from its class name; it is displayed with the bundled error image.
     */
    public void onException(final Throwable ex) {
        String msg = ex.getMessage();
        if (msg == null) {
            msg = Locale.getErrors().unexpectedException(ex.getClass().getName());
        }
        final Resources resources = (Resources) GWT.create(Resources.class);
        Dialog.alert(msg, new Image(resources.errorImage()));
    }

    public void replaceAll(final XFormsSubmission submission, final String content) {
        // Hands the response content and the submission's resource to PageReplacer to replace the
        // whole page.
        PageReplacer.replace(content, submission.getResource());
    }

    public void setAnimationEnabled(final boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setDateBoxFormat(final DateBox.Format dateBoxFormat) {
        this.dateBoxFormat = dateBoxFormat;
    }

    public void submit(final XFormsSubmission submission, final String body)
            throws Exception {
        final XFormsSubmissionImpl internalSubmission = (XFormsSubmissionImpl) submission;
        final String urlString = internalSubmission.getResource();

        // The resource is resolved against the host page base URL, so a relative resource such as
        // "save" ends up on the page's own host and scheme.
        final URI baseURI = new URI(GWT.getHostPageBaseURL());
        final URI resourceURI = new URI(baseURI, urlString);
        final String targetScheme = resourceURI.getScheme();

        if ((!baseURI.getHost().equals(resourceURI.getHost()) || !baseURI.getScheme().equals(targetScheme))
                && !"mailto".equals(targetScheme)) {
            internalSubmission.onSubmitError(XFormsSubmission.ErrorType.RESOURCE_ERROR, -1, null, "bad cross-domain request", "");
            return;
        }
        // Submission without uploads and mailto can take advantage of XMLHttpRequest
        if (!internalSubmission.containsUpload() && !"mailto".equals(targetScheme)) {
            final String method = internalSubmission.getMethod();
            final String url = resourceURI.toString();
            if ("get".equalsIgnoreCase(method) || "delete".equalsIgnoreCase(method)) {
                final StringBuilder urlBuilder = new StringBuilder(url);
                final char c = (url.indexOf('?') < 0) ? '?' : '&';
                urlBuilder.append(c).append(body);
                submitXMLHttpRequest(internalSubmission, urlBuilder.toString(), "");
            } else {
                submitXMLHttpRequest(internalSubmission, url, body);
            }
        } else {
            // The document widget must implement HasFormPanel; its form panel carries both uploads
            // and mailto submissions.
            final HasFormPanel hasFormPanel = (HasFormPanel) internalSubmission.getDocument().getXFormsDocumentWidget();
            final FormPanel formPanel = hasFormPanel.getFormPanel();

            final XFormsSubmission.Serialization serialization = internalSubmission.getSerialization();
            // A null body adds no hidden fields; encoding, method and action are still set below.
            if (body != null) {
                final HasWidgets formWidget = (HasWidgets) formPanel.getWidget();
                if (serialization == XFormsSubmission.Serialization.URLENCODED) {
                    // Each '&'-separated pair is split at its first '=' and both halves are
                    // query-decoded. For example, "a=1&b=x%20y" gives hidden fields a="1" and b="x
                    // y".
                    final List kvs = StringUtils.split(body, '&');
                    for (final Object kv1 : kvs) {
                        final int mid = ((String) kv1).indexOf('=');
                        final String key = URL.decodeQueryString(((String) kv1).substring(0, mid));
                        final String value = URL.decodeQueryString(((String) kv1).substring(mid + 1));
                        formWidget.add(new Hidden(key, value));
                    }
                } else if (serialization == XFormsSubmission.Serialization.FORM_DATA) {
                    // Splits on the same fixed boundary that submitXMLHttpRequest adds to the
                    // Content-type, and skips the piece before the first boundary and the piece
                    // after the last one.
                    final String[] keyValues = body.split("--Zm9ybXVsYS1zdWJtaXNzaW9uLWJvdW5kYXJ5");
                    for (int i = 1; i < keyValues.length - 1; i++) {
                        final String segment = keyValues[i];
                        final int start = segment.indexOf('\"');
                        final int end = segment.indexOf('\"', start + 1);
                        // The key lies between the first two double quotes. For a segment
                        // \r\nContent-Disposition: form-data; name="a"\r\n\r\nv\r\n, the key is a,
                        // the value starts 5 characters after the closing quote (past \r\n\r\n),
                        // and the trailing \r\n is dropped, giving "v".
                        final String key = segment.substring(start + 1, end);
                        final String value = segment.substring(end + 5, segment.length() - 2);
                        formWidget.add(new Hidden(key, value));

                    }
                } else {
                    // Any other serialization posts the whole body as the single field "instance".
                    formWidget.add(new Hidden("instance", body));
                }
            }

            // Only URLENCODED uses urlencoded encoding; every other serialization uses multipart,
            // which file uploads require.
            if (serialization == XFormsSubmission.Serialization.URLENCODED) {
                formPanel.setEncoding(FormPanel.ENCODING_URLENCODED);
            } else {
                formPanel.setEncoding(FormPanel.ENCODING_MULTIPART);
            }
            formPanel.setMethod(internalSubmission.getHTTPMethod());
            formPanel.setAction(resourceURI.toString());
            // No submit handler is registered for mailto; success is reported at once with empty
            // content and status -1.
            if ("mailto".equals(targetScheme)) {
                formPanel.submit();
                internalSubmission.onSubmitDone("", -1, null, "");
            } else {
                // The handler registers itself on the panel in its constructor, so it must exist
                // before submit() so that the submit event starts its timeout.
                new XFormsSubmitHandler(internalSubmission, formPanel);
                formPanel.submit();
            }
        }
    }

    private static String sanitizeMarkup(final String markup) {
        // Null passes through unchanged; otherwise GWT's SimpleHtmlSanitizer escapes everything
        // except its small set of simple tags.
        return markup == null ? null : SimpleHtmlSanitizer.sanitizeHtml(markup).asString();
    }

    private XFormsControl getParentControl(final XFormsObject object) {
        // The walk starts at the parent, so the object itself is never returned. It yields the
        // nearest ancestor that is an XFormsControl, or null when the chain ends.
        XFormsObject parent = object.getParent();
        while (parent != null) {
            if (parent instanceof XFormsControl) {
                return (XFormsControl) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Returns window.XForms.animationEnabled as is when both the object and the property are
     * defined; otherwise it returns the given default.
     */
    private native boolean jsGetAnimationEnabled(boolean defaultValue) /*-{
      if (typeof $wnd.XForms != "undefined" && typeof $wnd.XForms.animationEnabled != "undefined") {
        return $wnd.XForms.animationEnabled;
      }
      return defaultValue;
    }-*/;

    /**
     * Returns window.XForms.dateFormat when both the object and the property are defined, else
     * null.
     */
    private native String jsGetDateFormat() /*-{
      if (typeof $wnd.XForms != "undefined" && typeof $wnd.XForms.dateFormat != "undefined") {
        return $wnd.XForms.dateFormat;
      }
      return null;
    }-*/;

    private void setHeaders(final XMLHttpRequestImpl xhr, final XFormsSubmission submission) {
        // LinkedHashMap keeps the order in which names are first seen. Repeated names are merged
        // into one comma-separated value: X-A:1 followed by X-A:2 is sent as "X-A: 1, 2".
        final Map headerMap = new LinkedHashMap();
        final List<Header> headers = submission.getHeaders();
        for (final Header h : headers) {
            final String name = h.getName();
            // Headers with an empty name are skipped.
            if (name.length() != 0) {
                final String value = (String) headerMap.get(name);
                headerMap.put(name, value == null ? h.getValue() : value + ", " + h.getValue());
            }
        }
        final Set entries = headerMap.entrySet();
        for (final Object entry1 : entries) {
            final Map.Entry e = (Map.Entry) entry1;
            xhr.setRequestHeader((String) e.getKey(), (String) e.getValue());
        }
    }

    private void showRelativeToParentControl(final PopupPanel popupPanel, final XFormsObject xFormsObject) {
        final XFormsControl parentControl = getParentControl(xFormsObject);
        // The hint is anchored only when the parent control's widget is a GWT Widget; anything
        // else, including no parent control, centers the popup.
        if (parentControl != null && parentControl.getXFormsWidget() instanceof Widget) {
            popupPanel.showRelativeTo((Widget) parentControl.getXFormsWidget());
        } else {
            popupPanel.center();
        }
    }

    private void submitXMLHttpRequest(final XFormsSubmissionImpl submission, final String url, final String body)
            throws RequestException {
        final XMLHttpRequestImpl xhr = XMLHttpRequestImpl.create();

        // Any mode other than ASYNCHRONOUS opens a synchronous request.
        final boolean async = submission.getMode() == XFormsSubmission.Mode.ASYNCHRONOUS;
        try {
            // A JavaScriptException from open is rethrown as a RequestPermissionException for the
            // URL, with the script message kept as a nested RequestException.
            xhr.open(submission.getHTTPMethod(), url, async);
        } catch (final JavaScriptException e) {
            final RequestPermissionException requestPermission = new RequestPermissionException(url);
            requestPermission.initCause(new RequestException(e.getMessage()));
            throw requestPermission;
        }

        setHeaders(xhr, submission);

        String mediatype = submission.getMediatype();
        // FORM_DATA appends the same boundary literal that the form-panel path splits on, so the
        // server can parse the multipart body.
        if (submission.getSerialization() == XFormsSubmission.Serialization.FORM_DATA) {
            mediatype += "; boundary=Zm9ybXVsYS1zdWJtaXNzaW9uLWJvdW5kYXJ5";
        }
        // The mediatype "none" means no Content-type header is sent.
        if (!"none".equals(mediatype)) {
            xhr.setRequestHeader("Content-type", mediatype);
        }

        if (async) {
            // The callback is attached before send so that no state change after sending is
            // missed.
            xhr.setOnReadyStateChange(new XFormsRequestCallback(submission));
        }
        try {
            xhr.send(body);
        } catch (final JavaScriptException e) {
            throw new RequestException(e.getMessage());
        }
        if (!async) {
            // Synchronous requests get no ready-state handler; once send returns, the request is
            // already done, so the callback is invoked directly with the finished request.
            new XFormsRequestCallback(submission).onReadyStateChange(xhr);
        }
    }

//#########################################################################################

    private static final class ModalDialogCloseHandler implements CloseHandler<PopupPanel> {

        /**
         * Document whose destruct-deferred flag is cleared when the message dialog closes.
         */
        private final XFormsDocument document;

        ModalDialogCloseHandler(final XFormsDocument document) {
            this.document = document;
        }

        /**
         * Runs for every non-ephemeral message dialog, modal or not, and releases the deferral set
         * when the dialog was shown.
         */
        public void onClose(final CloseEvent<PopupPanel> popupPanelCloseEvent) {
            ((com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument) document).setDestructDeferred(false);
        }
    }

//#########################################################################################

    private static class MessageDataChangeListener implements DataChangeListener {

        /**
         * HTML widget shown in the message popup or dialog, rewritten on each data change.
         */
        private final HasHTML html;
        private final XFormsMessage message;

        MessageDataChangeListener(final HasHTML html, final XFormsMessage message) {
            this.html = html;
            this.message = message;
        }

        /**
         * Re-reads the message value and sanitizes it before replacing the widget's HTML; a null
         * value passes to setHTML as null.
         */
        public void onDataChange(final SourcesDataChangeEvents sender) {
            html.setHTML(sanitizeMarkup(message.getValue()));
        }
    }

//#########################################################################################

    private static class AlertDataChangeListener implements DataChangeListener {

        private final DialogBox dialog;
        private final XFormsAlert alert;

        AlertDataChangeListener(final DialogBox dialog, final XFormsAlert alert) {
            this.dialog = dialog;
            this.alert = alert;
        }

        /**
         * Replaces the text of the already open alert dialog with the alert's current value.
         */
        public void onDataChange(final SourcesDataChangeEvents sender) {
            Dialog.setMessage(dialog, alert.getValue());
        }
    }

//#########################################################################################

    interface Resources extends ClientBundle {

        /**
         * The image is looked up relative to this interface's package by GWT's ClientBundle
         * generator.
         */
        @Source("error48.png")
        ImageResource errorImage();
    }

//#########################################################################################

    private static class XFormsDefaultDateBoxFormat extends DateBox.DefaultFormat {

        public XFormsDefaultDateBoxFormat() {
            // Default date pattern year-month-day, e.g. 2000-01-31.
            super(DateTimeFormat.getFormat("yyyy-MM-dd"));
        }

        /**
         * Empty text means no date. parseStrict rejects out-of-range fields such as month 13 and
         * any trailing characters; those cases return null instead of throwing. The reformat flag
         * is not used.
         */
        public Date parse(final DateBox dateBox, final String dateText, boolean reformat) {
            if (dateText.length() == 0) {
                return null;
            }
            try {
                return getDateTimeFormat().parseStrict(dateText);
            } catch (final IllegalArgumentException e) {
                return null;
            }
        }
    }

//#########################################################################################

    private static final class XFormsSubmitHandler extends Timer implements FormPanel.SubmitHandler, FormPanel.SubmitCompleteHandler {

        /**
         * Both registrations are kept so that the handler can detach itself on completion or on
         * timeout, whichever comes first.
         */
        private final HandlerRegistration submitHandlerRegistration;
        private final HandlerRegistration submitCompleteHandlerRegistration;
        private final XFormsSubmission submission;

        XFormsSubmitHandler(final XFormsSubmission submission, final FormPanel formPanel) {
            this.submission = submission;
            submitHandlerRegistration = formPanel.addSubmitHandler(this);
            submitCompleteHandlerRegistration = formPanel.addSubmitCompleteHandler(this);
        }

        /**
         * Whichever comes first, completion or the timer, removes both handlers, so the other path
         * cannot report a second result for this submission.
         */
        public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
            // Cancel timer
            this.cancel();
            // Un-subscribe handlers
            submitHandlerRegistration.removeHandler();
            submitCompleteHandlerRegistration.removeHandler();

            final String results = event.getResults();
            // A null result is reported as a resource error with status -1; any other result,
            // including an empty string, counts as success.
            if (results == null) {
                submission.onSubmitError(XFormsSubmission.ErrorType.RESOURCE_ERROR, -1, null, "", "");
            } else {
                submission.onSubmitDone(results, -1, null, "");
            }
        }

        public void onSubmit(final FormPanel.SubmitEvent event) {
            // Start a timer for 30 seconds
            this.schedule(30000);
        }

        /**
         * Reached 30000 ms after onSubmit if no completion arrived first; the submission is
         * reported as a timeout with status -1.
         */
        public void run() {
            // Un-subscribe handlers
            submitHandlerRegistration.removeHandler();
            submitCompleteHandlerRegistration.removeHandler();
            // Timer has been fired
            submission.onSubmitError(XFormsSubmission.ErrorType.RESOURCE_ERROR, -1, null, "timeout", "");
        }
    }

//#########################################################################################

    private static final class XFormsRequestCallback implements ReadyStateChangeHandler {

        private final XFormsSubmission submission;

        XFormsRequestCallback(final XFormsSubmission submission) {
            this.submission = submission;
        }

        /**
         * Only the DONE state is handled; clearing the handler first ensures the result is
         * reported once.
         */
        public void onReadyStateChange(final XMLHttpRequest xhr) {
            if (xhr.getReadyState() == XMLHttpRequest.DONE) {
                xhr.clearOnReadyStateChange();

                // check for failure
                final String request_failure_msg = getBrowserSpecificFailure(xhr);
                // A status read that throws is treated as a failure: the browser message is passed
                // as the error content with status -1.
                if (request_failure_msg == null) {
                    final String content = xhr.getResponseText();
                    final Header[] headers = XFormsSubmissionImpl.parseHeaders(xhr.getAllResponseHeaders());
                    final int status = xhr.getStatus();
                    // Any 2xx status succeeds; status 0 also succeeds when the response text is
                    // non-empty. Status 0 with an empty body, or any other status, becomes a
                    // resource error with the status text.
                    if ((status >= 200 && status < 300) || (status == 0 && content.length() != 0)) {
                        submission.onSubmitDone(content, status, headers, "");
                    } else {
                        submission.onSubmitError(XFormsSubmission.ErrorType.RESOURCE_ERROR, status, headers, getStatusText(xhr), content);
                    }
                } else {
                    submission.onSubmitError(XFormsSubmission.ErrorType.RESOURCE_ERROR, -1, null, "", request_failure_msg);
                }
            }
        }

        /**
         * Reading xhr.status can throw in some browsers; the exception's message is returned in
         * that case, and null when the read works.
         */
        private native String getBrowserSpecificFailure(final XMLHttpRequest xhr) /*-{
          try {
            var stat = xhr.status;
          } catch (e) {
            // reading the status may throw
            return e.message;
          }
          return null;
        }-*/;

        /**
         * An exception thrown while reading the status text is turned into an empty string, so the
         * error report still goes ahead.
         */
        private String getStatusText(final XMLHttpRequest xhr) {
            try {
                return xhr.getStatusText();
            } catch (final JavaScriptException e) {
                return "";
            }
        }
    }
}

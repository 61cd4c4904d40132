/*
 * Static helpers that build, center and return modal alert and confirm dialogs. They share global
 * settings: animation, confirm button order, images and the image bundle. Each dialog is an
 * AlertDialogBox with glass enabled, holding a horizontal panel. The optional image sits on the
 * left and a vertical panel with the message and buttons on the right. OK gets focus and hides the
 * dialog on click, Enter or space. Cancel also marks the dialog canceled, so callers can tell the
 * two outcomes apart.
 */
package com.emc.documentum.xml.gwt.client;

import com.emc.documentum.xml.gwt.client.i18n.Locale;
import com.emc.documentum.xml.gwt.client.ui.Button;
import com.emc.documentum.xml.gwt.client.ui.DialogBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public final class Dialog {
    private static boolean animationEnabled = true;
    private static AbstractImagePrototype alertImage;
    private static AbstractImagePrototype confirmImage;
    private static boolean switchConfirmButtonOrder;
    private static Resources resources = (Resources) GWT.create(Resources.class);

    private Dialog() {
    }

    public static DialogBox alert(String message) {
        // Uses the configured alert image and shows no caption.
        return alert(message, defaultAlertImage());
    }

    public static DialogBox alert(String message, String caption) {
        return alert(message, caption, defaultAlertImage());
    }

    public static DialogBox alert(String message, Image image) {
        return alert(message, null, image);
    }

    public static DialogBox alert(String message, String caption, Image image) {
        final DialogBox dialogBox = new AlertDialogBox();
        dialogBox.setAnimationEnabled(animationEnabled);
        dialogBox.addStyleName("support-Dialog-alert");

        if (caption != null) {
            dialogBox.setText(caption);
        }

        VerticalPanel innerVP = new VerticalPanel();
        Button ok = createOkButton(dialogBox, Locale.getLabels().ok(), false);

        // Each piece of the message split on '\n' becomes its own Label row, so "a\nb" shows two
        // lines. Text here is never read as HTML.
        for (String line : StringUtils.split(message, '\n')) {
            innerVP.add(new Label(line));
        }

        innerVP.add(ok);
        innerVP.setCellHorizontalAlignment(ok, HasHorizontalAlignment.ALIGN_RIGHT);

        HorizontalPanel hp = new HorizontalPanel();

        if (image != null) {
            hp.add(image);
            // 12 px of margin keeps the text off the image.
            image.getElement().getStyle().setMarginRight(12, Style.Unit.PX);
        }

        hp.add(innerVP);
        dialogBox.setWidget(hp);
        dialogBox.center();
        ok.setFocus(true);
        return dialogBox;
    }

    public static DialogBox confirm(String message) {
        // The OK label defaults to the localized "ok" text, with no caption, plain text and the
        // default confirm image.
        return confirm(message, null, Locale.getLabels().ok());
    }

    public static DialogBox confirm(String message, String caption) {
        return confirm(message, caption, Locale.getLabels().ok());
    }

    public static DialogBox confirm(String message, String caption, String okCaption) {
        return confirm(message, caption, okCaption, false, defaultConfirmImage());
    }

    /**
     * okCaptionHtml switches the caption, the message and the OK label together: when true all
     * three are set as HTML, otherwise all are plain text.
     */
    public static DialogBox confirm(String message, String caption, String okCaption, boolean okCaptionHtml, Image image) {
        final DialogBox dialogBox = new AlertDialogBox();
        dialogBox.setAnimationEnabled(animationEnabled);
        dialogBox.addStyleName("support-Dialog-confirm");

        if (caption != null) {
            if (okCaptionHtml) {
                dialogBox.setHTML(caption);
            }
            else {
                dialogBox.setText(caption);
            }
        }

        VerticalPanel innerVP = new VerticalPanel();
        Widget messageWidget = okCaptionHtml ? new HTML(message) : new Label(message);
        Button ok = createOkButton(dialogBox, okCaption, okCaptionHtml);
        Button cancel = new Button(Locale.getLabels().cancel());
        cancel.addStyleName("dialogCancelButton");
        cancel.getElement().getStyle().setMarginTop(16.0, Style.Unit.PX);
        cancel.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Setting the canceled flag is the only thing that separates Cancel from OK, since
                // OK just hides the dialog.
                dialogBox.setCanceled(true);
                dialogBox.hide();
            }
        });

        HorizontalPanel buttons = new HorizontalPanel();

        // The global switch decides the order; the default false puts OK before Cancel.
        if (switchConfirmButtonOrder) {
            buttons.add(cancel);
            buttons.add(ok);
        }
        else {
            buttons.add(ok);
            buttons.add(cancel);
        }

        innerVP.add(messageWidget);
        innerVP.add(buttons);
        innerVP.setCellHorizontalAlignment(buttons, HasHorizontalAlignment.ALIGN_RIGHT);

        HorizontalPanel hp = new HorizontalPanel();

        if (image != null) {
            hp.add(image);
            image.getElement().getStyle().setMarginRight(12.0, Style.Unit.PX);
        }

        hp.add(innerVP);
        dialogBox.setWidget(hp);
        dialogBox.center();
        // Focusing OK lets a keyboard Enter or space confirm at once through the key handler
        // below.
        ok.setFocus(true);
        return dialogBox;
    }

    public static boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public static void setAnimationEnabled(boolean enabled) {
        Dialog.animationEnabled = enabled;
    }

    @Deprecated
    public static void setAlertImage(AbstractImagePrototype alertImage) {
        Dialog.alertImage = alertImage;
    }

    public static void switchConfirmButtonOrder(boolean switchOrder) {
        Dialog.switchConfirmButtonOrder = switchOrder;
    }

    @Deprecated
    public static void setConfirmImage(AbstractImagePrototype confirmImage) {
        Dialog.confirmImage = confirmImage;
    }

    /**
     * Null restores the default bundle from GWT.create instead of storing null, so the default
     * image getters keep working.
     */
    public static void setDefaultResources(Resources resources) {
        if (resources == null) {
            Dialog.resources = (Resources) GWT.create(Resources.class);
        }
        else {
            Dialog.resources = resources;
        }
    }

    /**
     * Dialogs not built by this class are left unchanged.
     */
    public static void setMessage(DialogBox dialog, String text) {
        if (dialog instanceof AlertDialogBox) {
            ((AlertDialogBox) dialog).setMessage(text);
        }
    }

    private static Image defaultConfirmImage() {
        // A prototype set through the deprecated setter takes precedence over the bundle. A new
        // Image is made on each call because a GWT widget can have only one parent.
        return confirmImage == null ? new Image(resources.confirmImage()) : confirmImage.createImage();
    }

    private static Image defaultAlertImage() {
        return alertImage == null ? new Image(resources.alertImage()) : alertImage.createImage();
    }

    private static Button createOkButton(final DialogBox dialogBox, String okCaption, boolean okCaptionHtml) {
        Button ok = new Button();
        ok.addStyleName("dialogOkButton");
        ok.getElement().getStyle().setMarginTop(16.0, Style.Unit.PX);

        if (okCaptionHtml) {
            ok.setHTML(okCaption);
        }
        else {
            ok.setText(okCaption);
        }

        ok.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                dialogBox.hide();
            }
        });
        // Mirrors the click handler so the keyboard can close the dialog too.
        ok.addKeyDownHandler(new KeyDownHandler() {
            public void onKeyDown(KeyDownEvent event) {
                int code = event.getNativeKeyCode();

                // Enter or space
                if (code == 13 || code == 32) {
                    dialogBox.hide();
                }
            }
        });
        return ok;
    }

    private static final class AlertDialogBox extends DialogBox {
        AlertDialogBox() {
            super(false, true, false);
            // Glass covers the page behind the dialog while it is shown.
            setGlassEnabled(true);
        }

        /**
         * Relies on the layout built above: the vertical panel is the last child of the outer
         * panel, and its first child is the message Label.
         */
        public void setMessage(String message) {
            HorizontalPanel hp = (HorizontalPanel) this.getWidget();
            ((Label) ((VerticalPanel) hp.getWidget(hp.getWidgetCount() - 1)).getWidget(0)).setText(message);
        }
    }

    public interface Resources extends ClientBundle {
        @Source("question48.png")
        ImageResource confirmImage();

        @Source("warning48.png")
        ImageResource alertImage();
    }
}

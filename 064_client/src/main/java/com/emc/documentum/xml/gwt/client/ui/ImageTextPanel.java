/*
 * Shows an optional image followed by a text block in a flow panel, and exposes the text through
 * the HasHTML methods as either plain text or markup. The image prototype constructors build an
 * Image first. The copy constructor rebuilds the other panel's image and reuses its markup
 * verbatim.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.Image;

public class ImageTextPanel extends Composite implements HasHTML {
    private static final String STYLE_NAME = "core-ImageTextPanel";

    private Image image;
    private final FlowPanel panel = new FlowPanel();
    private final HTML htmlWidget = new HTML();

    public ImageTextPanel() {
        // The cast picks the Image overload, since a bare null would match both the Image and the
        // image prototype constructors.
        this((Image) null, "");
    }

    public ImageTextPanel(AbstractImagePrototype image, String text) {
        this(image, text, false);
    }

    public ImageTextPanel(AbstractImagePrototype image, String text, 
        boolean asHtml)
    {
        this(image == null ? null : image.createImage(), text, asHtml);
    }

    public ImageTextPanel(Image image, String text) {
        this(image, text, false);
    }

    public ImageTextPanel(Image image, String text, boolean asHtml) {
        if (image != null) {
            this.image = image;
            panel.add(image);
            image.addStyleName(STYLE_NAME + "-image");
        }
        if (asHtml) {
            // asHtml selects markup; otherwise the text is set as plain text and escaped.
            htmlWidget.setHTML(text);
        } else {
            htmlWidget.setText(text);
        }
        panel.add(htmlWidget);
        htmlWidget.addStyleName(STYLE_NAME + "-text");
        initWidget(panel);
        setStylePrimaryName(STYLE_NAME);
    }

    public ImageTextPanel(ImageTextPanel other) {
        // Copying the markup with asHtml true reproduces the content exactly, whether it was first
        // set as text or as HTML.
        this(copyImage(other.image), other.htmlWidget.getHTML(), true);
    }

    public Image getImage() {
        return image;
    }

    public String getHTML() {
        return htmlWidget.getHTML();
    }

    public String getText() {
        return htmlWidget.getText();
    }

    public void setHTML(String string) {
        htmlWidget.setHTML(string);
    }

    public void setText(String string) {
        htmlWidget.setText(string);
    }

    /**
     * Builds a new image from the same URL, with the same clip rectangle when the image is
     * clipped. Null stays null.
     */
    private static Image copyImage(Image image) {
        if (image == null) {
            return null;
        }
        // The src attribute equals the URL only for an unclipped image. Otherwise the clip origin
        // and size are read and passed to a new clipped image.
        if (image.getUrl().equals(DOM.getImgSrc(image.getElement()))) {
            return new Image(image.getUrl());
        }
        int left = image.getOriginLeft();
        int top = image.getOriginTop();
        int width = image.getWidth();
        int height = image.getHeight();
        return new Image(image.getUrl(), left, top, width, height);
    }
}

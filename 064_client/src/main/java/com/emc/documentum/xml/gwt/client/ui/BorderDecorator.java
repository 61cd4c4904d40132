package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.user.client.ui.HTML;

/**
 * A block holding some HTML inside a border of the given width; the style name gives it its
 * colours.
 */
public class BorderDecorator extends HTML {
    /**
     * @param html        the content, may be empty
     * @param style       style name added to the block
     * @param borderWidth border width in pixels
     */
    public BorderDecorator(String html, String style, short borderWidth) {
        super(html);
        addStyleName(style);
        getElement().getStyle().setProperty("borderStyle", "solid");
        getElement().getStyle().setProperty("borderWidth", borderWidth + "px");
    }
}

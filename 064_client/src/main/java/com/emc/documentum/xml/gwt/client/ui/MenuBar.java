/*
 * Adds menu-item overloads that take an image prototype. The image and text are rendered through
 * an image-text panel, and its inner markup becomes the item's HTML. A null image falls back to
 * the plain text overloads, and the popup overloads wrap the popup in a command that centers it.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * Extends the standard MenuBar to accept menu items made of an image
 * and a text.
 */
public class MenuBar
    extends com.google.gwt.user.client.ui.MenuBar
{
    public MenuBar() {
        this(false);
    }

    public MenuBar(boolean vertical) {
        super(vertical);
    }

    public MenuItem addItem(AbstractImagePrototype image, String text, 
        MenuBar subMenu)
    {
        return addItem(image, text, false, subMenu);
    }

    public MenuItem addItem(AbstractImagePrototype image, String text, 
        boolean asHTML, MenuBar subMenu)
    {
        if (image == null) {
            return addItem(text, asHTML, subMenu);
        }
        // The generated markup is always passed as HTML, whatever asHTML was; asHTML only decides
        // how the text went into the panel.
        return addItem(buildItemHtml(image, text, asHTML), true, subMenu);
    }

    public MenuItem addItem(AbstractImagePrototype image, String text, Command command) {
        return addItem(image, text, false, command);
    }

    public MenuItem addItem(AbstractImagePrototype image, String text, 
        boolean asHtml, Command command)
    {
        if (image == null) {
            return addItem(text, asHtml, command);
        }
        return addItem(buildItemHtml(image, text, asHtml), true, command);
    }

    public MenuItem addItem(AbstractImagePrototype image, String text, PopupPanel popupPanel) {
        // The popup is shown centered each time the item is chosen.
        return addItem(image, text, new CenterPopupCommand(popupPanel));
    }

    public MenuItem addItem(AbstractImagePrototype image, String text, 
        boolean asHtml, PopupPanel popupPanel)
    {
        return addItem(image, text, asHtml, new CenterPopupCommand(popupPanel));
    }

    private String buildItemHtml(AbstractImagePrototype image, String text,
        boolean asHtml)
    {
        ImageTextPanel panel = new ImageTextPanel(image, text, asHtml);
        // Inner HTML leaves out the panel's own wrapper element. Only the image and text elements,
        // with their -image and -text classes, go into the item.
        return DOM.getInnerHTML(panel.getElement());
    }

    private static final class CenterPopupCommand implements Command {
        private final PopupPanel panel;

        CenterPopupCommand(PopupPanel panel) {
            this.panel = panel;
        }

        public void execute() {
            panel.center();
        }
    }
}

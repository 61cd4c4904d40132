/*
 * Extends the GWT button so that its label lives in an inner container element and so that it can
 * act as a toggle. The constructor appends a decorator panel's element to the button element, and
 * every text and HTML accessor reads or writes that panel's container instead of the button
 * itself. A mouse-up handler flips the down state when toggle mode is on. setDown and setEnabled
 * keep the dependent style names "down", "down-disabled" and "disabled" in step with the two
 * flags.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.user.client.Element;

/**
 * A push button is a clickable {@link Button} widget that can be made
 * toggleable. A toggle button stays down until it is clicked again.
 */
public class Button extends com.google.gwt.user.client.ui.Button
{

    private boolean toggle;
    private boolean down;
    /**
     * Holds the label, so setHTML and setText change only this element and leave the decorator
     * structure inside the button in place.
     */
    private final Element container;

    private static final String STYLE_BUTTON = "gwt-Button";
    private static final String STYLE_DISABLED = "disabled";
    private static final String STYLE_DOWN = "down";
    private static final String STYLE_DOWN_DISABLED = "down-disabled";

    public Button()
    {
        setStylePrimaryName(STYLE_BUTTON);
        addMouseUpHandler(new ButtonMouseHandler());
        SimpleDecoratorPanel decorator = new SimpleDecoratorPanel("");
        container = decorator.getContainerElement();
        getButtonElement().appendChild(decorator.getElement());
    }

    public Button(final String html)
    {
        this();
        container.setInnerHTML(html);
    }

    public Button(final String html, final ClickHandler handler)
    {
        this(html);
        addClickHandler(handler);
    }

    public String getHTML()
    {
        return container.getInnerHTML();
    }

    public String getText()
    {
        return container.getInnerText();
    }

    public boolean isDown()
    {
        return down;
    }

    public boolean isToggle()
    {
        return toggle;
    }

    /**
     * Acts only on a real change, so each dependent name is added or removed once. The name
     * follows the current enabled state: a disabled button set down gets "down-disabled", an
     * enabled one gets "down".
     */
    public void setDown(final boolean down)
    {
        if (this.down != down)
        {
            this.down = down;
            String depstyle = isEnabled() ? STYLE_DOWN : STYLE_DOWN_DISABLED;
            if (down)
            {
                addStyleDependentName(depstyle);
            }
            else
            {
                removeStyleDependentName(depstyle);
            }
        }
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        if (enabled != isEnabled())
        {
            // The guard above means the superclass call and the style updates run only when the
            // enabled state actually flips.
            super.setEnabled(enabled);
            // While down, disabling adds "down-disabled" rather than "disabled", and enabling
            // removes both names.
            String depstyle = down ? STYLE_DOWN_DISABLED : STYLE_DISABLED;
            if (enabled)
            {
                removeStyleDependentName(STYLE_DISABLED);
                removeStyleDependentName(STYLE_DOWN_DISABLED);
            }
            else
            {
                addStyleDependentName(depstyle);
            }
        }
    }

    public void setHTML(String html)
    {
        container.setInnerHTML(html);
    }

    public void setText(String text)
    {
        container.setInnerText(text);
    }

    /**
     * Only stores the flag; the down state is left as it is, so turning toggle off while down
     * keeps the button shown down.
     */
    public void setToggle(boolean toggle)
    {
        this.toggle = toggle;
    }

    // Private inner classes.

    private class ButtonMouseHandler implements MouseUpHandler
    {
        /**
         * Each mouse up flips the down state, but only in toggle mode; a plain button never
         * changes its down state here.
         */
        public void onMouseUp(final MouseUpEvent e)
        {
            if (isToggle())
            {
                setDown(!isDown());
            }
        }
    }

}

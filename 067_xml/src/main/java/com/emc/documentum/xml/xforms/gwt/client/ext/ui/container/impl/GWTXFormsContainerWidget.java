package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl.GWTXFormsWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.Text;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.CellPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Base for container widgets; the control is fixed at construction and exposed through
 * getXFormsControl.
 */
public abstract class GWTXFormsContainerWidget extends GWTXFormsWidget implements XFormsContainerWidget {
  public GWTXFormsContainerWidget(XFormsContainerControl control) {
    this.control = control;
  }

  public final XFormsContainerControl getXFormsControl() {
    return control;
  }

  /**
   * No-op by default; repeat items and switch cases override it.
   */
  public void setSelected(boolean selected) {
  }

  public final void setRequired(boolean required) {
    // not used
  }

  /**
   * This method is used for controls that are containers e.g. group, xforms-switch.
   * When there is only one child with type Text then the xhtml content is set on the panel directly,
   * unless the panel is a CellPanel, in which case an InlineLabel is added.
   */
  public static void appendChildren(List<? extends XFormsWidgetOrText> children, Panel container) {
    // A single child is rendered directly; an empty list adds nothing.
    if(children.size() == 1) {
      XFormsWidgetOrText widgetOrText = children.get(0);
      if(widgetOrText instanceof Text) {
        // sub interface can contain xhtml, so use html instead of text
        String html = ((Text)widgetOrText).getValue();

        if (container instanceof CellPanel) {
          // InlineLabel sets plain text, so any markup shows literally inside a CellPanel.
          container.add(new InlineLabel(html));
        } else {
          // setInnerHTML replaces whatever content the container element already holds, including
          // earlier children.
          container.getElement().setInnerHTML(SimpleHtmlSanitizer.sanitizeHtml(html).asString());
        }
      } else {
        // Every child that is not Text must be a Widget, or this cast throws.
        container.add((Widget) widgetOrText);
      }
    } else {
      for(XFormsWidgetOrText widgetOrText : children) {
        if(widgetOrText instanceof Text) {
          // sub interface can contain xhtml, so use html instead of text
          String html = ((Text)widgetOrText).getValue();
          // Text goes into raw spans on the element, not panel widgets, so they are absent from
          // the panel's widget count and iteration.
          SpanElement span = Document.get().createSpanElement();
          span.setInnerHTML(SimpleHtmlSanitizer.sanitizeHtml(html).asString());
          container.getElement().appendChild(span);
        } else {
          container.add((Widget) widgetOrText);
        }
      }
    }
  }


  // ****** Fields *******
  private final XFormsContainerControl control;
}

/*
 * Lays out XHTML table, body, row and cell widgets in one GWT FlexTable. setChildren rebuilds the
 * table from scratch, and direct rows and rows inside bodies share one running row index. For each
 * cell, renderRow places the cell widget and copies its attributes, spans, class and style onto
 * the FlexTable cell, then applies the row's own class and style to the row. The children list is
 * kept so that body widgets can trigger a re-render through getChildren.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class XHTMLTableWidget extends AbstractXHTMLWidget {
    private static final String COLSPAN_ATTR = "colspan";
    private static final String ROWSPAN_ATTR = "rowspan";
    private final FlexTable table = new FlexTable();
    /**
     * Holds the last list passed to setChildren; it stays null until then, and body widgets check
     * for that before re-rendering.
     */
    private List<? extends XFormsWidgetOrText> children;

    public XHTMLTableWidget(final XFormsContainerControl xfc) {
        super(xfc);
        initXHTMLWidget(table);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
        this.children = children;
        // Rows are numbered from zero in document order across direct rows and bodies, so children
        // row, body with two rows, row give the indices 0, 1, 2 and 3.
        int rowNumber = -1;
        // Clearing first lets repeated calls, such as those from body widgets, rebuild the table
        // without leftover rows.
        table.removeAllRows();
        for (final XFormsWidgetOrText child : children) {
            // Text children are skipped; any other widget that is neither a row nor a body raises
            // an XForms output error on this table's control and is left out.
            if (child instanceof XFormsWidget) {
                if (child instanceof XHTMLTableRowWidget) {
                    final XHTMLTableRowWidget rw = (XHTMLTableRowWidget) child;
                    rowNumber++;
                    renderRow(rw, rowNumber);
                } else if (child instanceof XHTMLTableBodyWidget) {
                    final XHTMLTableBodyWidget tb = (XHTMLTableBodyWidget) child;
                    final List<? extends XFormsWidgetOrText> trws = tb.getChildren();
                    // A body whose setChildren has not run yet contributes no rows.
                    if (trws != null) {
                        for (final XFormsWidgetOrText trw : trws) {
                            if (trw instanceof XHTMLTableRowWidget) {
                                rowNumber++;
                                renderRow((XHTMLTableRowWidget) trw, rowNumber);
                            }
                        }
                    }
                } else
                    XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_OUTPUT_ERROR, getXFormsControl());
            }
        }
    }

    private int renderRow(XHTMLTableRowWidget rw, final int rowNumber) {
        // Column indices count cells, not grid columns, as FlexTable does: if the first cell has
        // colspan 2, the next cell still goes to index 1. Children that are not cell widgets take
        // no index.
        int colNumber = -1;
        final Collection<? extends XFormsWidgetOrText> rowCells = rw.getChildren();
        for (final XFormsWidgetOrText rowCell : rowCells) {
            if (rowCell instanceof XHTMLTableCellWidget) {
                colNumber++;
                final XHTMLTableCellWidget cw = (XHTMLTableCellWidget) rowCell;
                table.setWidget(rowNumber, colNumber, cw);

                applyCellAttributes(cw, rowNumber, colNumber);

                final Element element = cw.getXFormsControl().getElement();
                String val = element.getAttributeNS(null, COLSPAN_ATTR);
                // A value that is not an integer is ignored, and the default span is kept.
                if (val != null) {
                    try {
                        final int value = Integer.parseInt(val);
                        table.getFlexCellFormatter().setColSpan(rowNumber, colNumber, value);
                    } catch (NumberFormatException ignored) {
                    }
                }

                val = element.getAttributeNS(null, ROWSPAN_ATTR);
                // copyAttribute does not exclude rowspan, so it has already been copied as a plain
                // attribute; this call also sets the span through the formatter.
                if (val != null) {
                    try {
                        final int value = Integer.parseInt(val);
                        table.getFlexCellFormatter().setRowSpan(rowNumber, colNumber, value);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        // The row's own class and style go onto the row element; colNumber -1 selects the row
        // formatter.
        applyRowCellStyles(rw.getXFormsControl(), rowNumber, -1);
        return rowNumber;
    }

    /**
     * A cell element with no attributes gets nothing, not even class or style. Otherwise class and
     * style are applied through the formatters first, and then every attribute is copied onto the
     * cell element, from last to first.
     */
    private void applyCellAttributes(final XHTMLTableCellWidget cw, final int rowNumber, final int colNumber) {
        final Element element = cw.getXFormsControl().getElement();
        final NamedNodeMap nnm = element.getAttributes();
        final int last = nnm.getLength() - 1;
        if (last >= 0) {
            final HTMLTable.CellFormatter cf = table.getCellFormatter();
            final com.google.gwt.user.client.Element target = cf.getElement(rowNumber, colNumber);
            applyRowCellStyles(cw.getXFormsControl(), rowNumber, colNumber);
            for (int i = last; i >= 0; i--) {
                final Attr attr = (Attr) nnm.item(i);
                copyAttribute(attr, target);
            }
        }
    }

    private void copyAttribute(final Attr attr, final com.google.gwt.dom.client.Element target) {
        final String attrName = attr.getLocalName().toLowerCase();
        // colspan is skipped because renderRow sets it through the formatter; a failing attribute
        // is only printed, so the other attributes are still copied.
        if (! COLSPAN_ATTR.equals(attrName)) {
            try {
                target.setAttribute(attrName, attr.getValue());
            } catch (final RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Applies the element's class and style to the row when colNumber is negative, and otherwise
     * to the cell at rowNumber and colNumber. Each is used only when its attribute has no
     * namespace or the XForms, XHTML or XHTML 2 namespace.
     */
    private void applyRowCellStyles(final XFormsObject xfo, final int rowNumber, final int colNumber) {
        final Element elem = xfo.getElement();
        final Attr attrCSS = elem.getAttributeNode("class");
        if (attrCSS != null && attrCSS.getValue().length() != 0) {
            final String nsURI = attrCSS.getNamespaceURI();
            if (nsURI == null || nsURI.isEmpty() ||
                "http://www.w3.org/2002/xforms".equals(nsURI) ||
                "http://www.w3.org/1999/xhtml".equals(nsURI) ||
                "http://www.w3.org/2002/06/xhtml2".equals(nsURI)) {
                if (colNumber < 0)
                    table.getRowFormatter().addStyleName(rowNumber, attrCSS.getValue());
                else
                    table.getCellFormatter().addStyleName(rowNumber, colNumber, attrCSS.getValue());
            }
        }
        final Attr attrStyle = elem.getAttributeNode("style");
        if (attrStyle != null) {
            final String nsURI = attrStyle.getNamespaceURI();
            if (nsURI == null || nsURI.isEmpty() ||
                "http://www.w3.org/2002/xforms".equals(nsURI) ||
                "http://www.w3.org/1999/xhtml".equals(nsURI) ||
                "http://www.w3.org/2002/06/xhtml2".equals(nsURI)) {
                // split by ';'
                final List<String> elemStyle = StringUtils.split(attrStyle.getValue(), ';');
                // Each piece, such as color:red from color:red;width:5px, is passed to
                // applyStyleAttr against the row or cell element.
                if (colNumber < 0) {
                    final HTMLTable.RowFormatter rf = table.getRowFormatter();
                    for (final String style : elemStyle) {
                        applyStyleAttr(style, rf.getElement(rowNumber));
                    }
                } else {
                    final HTMLTable.CellFormatter cf = table.getCellFormatter();
                    for (final String style : elemStyle) {
                        applyStyleAttr(style, cf.getElement(rowNumber, colNumber));
                    }
                }
            }
        }
    }

    /**
     * Body widgets read this to re-render the table with its current children.
     */
    List<? extends XFormsWidgetOrText> getChildren() {
        return children;
    }
}

/*
 * Package-private panel that places widgets into a Grid in add order, with its own widget list as
 * the source for index lookup, iteration and removal. In horizontal mode the grid fills row by row
 * with at most columns columns; in vertical mode it fills column by column with at most columns
 * rows. The row and column cursors point at the last filled cell, and the advancing one starts at
 * -1. When a new row or column opens, the widget is either placed directly or relayout refills the
 * whole grid, and every removal ends in a relayout.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IndexedPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ColumnPanel extends Composite implements HasWidgets, IndexedPanel
{
    private int column;
    private final int columns;
    private final boolean horizontal;
    private final Grid grid;
    private int row;
    private int size;
    private final boolean wrapInPlace;
    private final List<Widget> widgets;

    ColumnPanel(final int columns, final boolean horizontal, final boolean wrapInPlace)
    {
        grid = new Grid();
        widgets = new ArrayList<Widget>();
        // A negative count throws IllegalArgumentException; zero is not rejected here.
        if (columns < 0)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            this.wrapInPlace = wrapInPlace;
            this.horizontal = horizontal;
            this.columns = columns;
            if (horizontal)
            {
                column = -1;
            }
            else
            {
                row = -1;
            }
            initWidget(grid);
        }
    }

    /**
     * Horizontal trace with columns = 2: A grows the grid to 1x1 at (0,0), B grows it to 1x2 at
     * (0,1), and C wraps to row 1 with the grid resized to 2x2. With wrapInPlace, C is placed at
     * (1,0); otherwise relayout fills column by column, giving A (0,0), B (1,0), C (0,1).
     */
    public void add(final Widget widget)
    {
        widgets.add(widget);
        if (horizontal)
        {
            column++;
            if (column == columns)
            {
                column = 0;
                row++;
                grid.resize(row + 1, columns);
                if (wrapInPlace)
                {
                    grid.setWidget(row, column, widget);
                }
                else
                {
                    relayout();
                }
            }
            else
            {
                // size counts the cells of the first row or column. It grows only until it reaches
                // columns, so the grid widens one cell per add and never goes past the limit.
                if (size < columns)
                {
                    grid.resize(1, ++size);
                }
                grid.setWidget(row, column, widget);
            }
        }
        else
        {
            // In vertical mode the choice is reversed: wrapInPlace triggers relayout, which fills
            // row by row, while the other setting places the widget directly in the new column.
            row++;
            if (row == columns)
            {
                row = 0;
                column++;
                grid.resize(columns, column + 1);
                if (wrapInPlace)
                {
                    relayout();
                }
                else
                {
                    grid.setWidget(row, column, widget);
                }
            }
            else
            {
                if (size < columns)
                {
                    grid.resize(++size, 1);
                }
                grid.setWidget(row, column, widget);
            }
        }
    }

    /**
     * Resets the cursors to their starting positions so the next add behaves like the first one on
     * a new panel.
     */
    public void clear()
    {
        widgets.clear();
        grid.resize(0, 0);
        size = 0;
        if (horizontal)
        {
            row = 0;
            column = -1;
        }
        else
        {
            row = -1;
            column = 0;
        }
    }

    public Widget getWidget(int index)
    {
        return widgets.get(index);
    }

    public int getWidgetCount()
    {
        return widgets.size();
    }

    public int getWidgetIndex(Widget widget)
    {
        return widgets.indexOf(widget);
    }

    public Iterator<Widget> iterator()
    {
        return widgets.iterator();
    }

    /**
     * After the grid drops the widget, relayout repacks the remaining widgets into the grid's
     * current dimensions, so no gap is left.
     */
    public boolean remove(int index)
    {
        final Widget removed = widgets.remove(index);
        if (removed != null)
        {
            grid.remove(removed);
            relayout();
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean remove(Widget widget)
    {
        if (widgets.remove(widget))
        {
            grid.remove(widget);
            relayout();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Places all widgets into the grid again, filling rows first when wrapping
     * in place and columns first otherwise.
     */
    private void relayout()
    {
        if (wrapInPlace)
        {
            // Row-first fill using the grid's current column count. With 2 columns and 3 widgets:
            // (0,0), (0,1), (1,0). The cursors end on the last placed cell, so add carries on from
            // there.
            int columns = grid.getColumnCount();
            row = 0;
            column = -1;
            for (int i = 0; i < widgets.size(); i++)
            {
                if (++column == columns)
                {
                    column = 0;
                    row++;
                }
                grid.setWidget(row, column, widgets.get(i));
            }
        }
        else
        {
            // Column-first fill using the grid's current row count. With 2 rows and 3 widgets:
            // (0,0), (1,0), (0,1).
            int rows = grid.getRowCount();
            row = -1;
            column = 0;
            for (int i = 0; i < widgets.size(); i++)
            {
                if (++row == rows)
                {
                    row = 0;
                    column++;
                }
                grid.setWidget(row, column, widgets.get(i));
            }
        }
    }
}

/*
 * Extends the GWT tree so its items can be dragged and dropped, found by user object and deleted
 * with the Delete key. When drag support is on, a mouse-down on an item's label registers the tree
 * and that item with DragDrop. Mouse moves are forwarded to DragDrop.drag, and a mouse-up clears
 * the registration. DragDrop then calls back getDropTarget, onDragOver and onDrop, which map DOM
 * elements to items through findItem and move the dragged item before or into the target;
 * onDragDone hands back a deep copy built by copyItem. Deletion runs only when a subclass's
 * onBeforeDelete agrees, and the removal is reported through onDelete.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Tree extends com.google.gwt.user.client.ui.Tree
    implements DragSource, DropTarget
{ 
  /**
   * Set through setDragSource; while it is false, mouse-downs never register the tree with
   * DragDrop.
   */
  private boolean dragSource;
  /**
   * Item pressed by the last mouse-down that was not on an open/close icon; getDragSource returns
   * it whatever element is passed.
   */
  private TreeItem dragSourceItem;

  public Tree()
  {
    initialize();
  }

  public Tree(com.google.gwt.user.client.ui.Tree.Resources res)
  {
    super(res);
    initialize();
  }
  
  private void initialize()
  {
    // Every mouse move is forwarded to DragDrop, whatever dragSource holds.
    addMouseMoveHandler(new MouseMoveHandler() {
      @Override
      public void onMouseMove(MouseMoveEvent event) {
        DragDrop.drag(event.getNativeEvent());
      }
    });
    // Mouse-up is sunk so onBrowserEvent sees it and can clear the DragDrop source when a press
    // ends.
    sinkEvents(Event.ONMOUSEUP);
  }

  /**
   * Needs beforeItem to have a parent item; for a top-level item getParentItem returns null and
   * the call fails, which is why onDragOver offers STATUS_BEFORE only for nested items.
   */
  public void insertItemBefore(TreeItem item, TreeItem beforeItem)
  {
    TreeItem parent = beforeItem.getParentItem();
    parent.insertItem(parent.getChildIndex(beforeItem), item);
  }
  
  public boolean isDragSource()
  {
    return dragSource;
  }
  
  /**
   * Walks every item through the inherited treeItemIterator and returns the first whose user
   * object equals obj; a null obj matches only a null user object, and null is returned when
   * nothing matches.
   */
  public TreeItem getItem(Object obj)
  {
    Iterator<TreeItem> it = treeItemIterator();
    while (it.hasNext())
    {
      TreeItem item = it.next();
      Object object = item.getUserObject();
      if (obj == null)
      {
        if (object == null)
          return item;
      }
      else if (obj.equals(object))
        return item;
    }
    return null;
  }
  
  public TreeItem getChildItem(Object obj, TreeItem parent)
  {
    return getChildItem(obj, parent, null);    
  }
    
  /**
   * Scans the children of parent, or the top-level items when parent is null, from last to first,
   * so among duplicate matches the one with the highest index wins. A given comparator replaces
   * equality: a result of 0 counts as a match, and it receives obj and the user object, either of
   * which may be null.
   */
  public TreeItem getChildItem(Object obj, TreeItem parent, Comparator<Object> comparator)
  {
    if (parent == null)
    {
      for (int i = getItemCount() - 1; i >= 0; --i)
      {
        TreeItem item = getItem(i);
        Object object = item.getUserObject();
        if (comparator != null)
        {
          if (comparator.compare(obj, object) == 0) 
            return item;
        }
        else
        {
          if (obj == null ? object == null : obj.equals(object)) 
            return item;
        }
      }
      return null;
    }
    else
    {
      for (int i = parent.getChildCount() - 1; i >= 0; --i)
      {
        TreeItem item = parent.getChild(i);
        Object object = item.getUserObject();
        
        if (comparator != null)
        {
          if (comparator.compare(obj, object) == 0) 
            return item;
        }
        else
        {
          if (obj == null ? object == null : obj.equals(object)) 
            return item;
        }
      }
      return null;
    }
  }
    
  /**
   * The replacement takes item's index under the same parent before item is removed; like
   * insertItemBefore, this needs item to have a parent item.
   */
  public void replaceItem(TreeItem item, TreeItem replacement)
  {
    insertItemBefore(replacement, item);
    item.remove();
  }

  public void setDragSource(boolean dragSource)
  {
    this.dragSource = dragSource;
  }

  public UIObject getDragSource(Element eventSource)
  {
    return dragSourceItem;
  }     

  /**
   * Shows the item's HTML as drag feedback, or a plain label for anything that is not a tree item.
   */
  public Widget getDragWidget(UIObject dragSource)
  {
    if (dragSource instanceof TreeItem)
    {
      TreeItem item = (TreeItem) dragSource;
      return new HTML(item.getHTML());
    }
    return new Label("Moving");
  }
  
  /**
   * Returns a deep copy of the dragged item rather than the item itself; the cast fails for
   * anything but a TreeItem.
   */
  public UIObject onDragDone(UIObject dragSource, UIObject dragWidget, DropStatusConstant status)
  {
    return copyItem((TreeItem) dragSource);
  }
  
  public UIObject getDropTarget(Element eventSource)
  {
    return findItem(eventSource);
  }
  
  @Override
  public void onBrowserEvent(Event event)
  {
    int eventType = DOM.eventGetType(event);
    TreeItem mouseDownItem = null;
    boolean state = false;
    // The open state is captured before the superclass handles the press, so a toggle caused by
    // clicking the open/close icon can be detected afterwards.
    if ((eventType == Event.ONMOUSEDOWN) && dragSource)
    {
      mouseDownItem = findItem(DOM.eventGetTarget(event));
      state = mouseDownItem != null && mouseDownItem.getState();
    }
    else if (eventType == Event.ONKEYDOWN)
    {
      // Delete removes the selected item only if onBeforeDelete agrees, which the default never
      // does; the event is then consumed without reaching the superclass.
      if (DOM.eventGetKeyCode(event) == KeyCodes.KEY_DELETE)
      {
        TreeItem delItem = getSelectedItem();
        if (delItem == null || !onBeforeDelete(delItem))
          return;
        TreeItem delParent = delItem.getParentItem();
        // For a top-level item the index passed to onDelete is 0, whatever its position among the
        // roots.
        int delIndex = delParent == null ? 0 : delParent.getChildIndex(delItem);
        delItem.remove();
        onDelete(delItem, delParent, delIndex);
        return;
      }
    }
    super.onBrowserEvent(event);
    if (dragSource)
    {
      if (eventType == Event.ONMOUSEDOWN) 
      {
        // Only presses whose listening element is this tree's own element update the drag state.
        if (DOM.eventGetCurrentTarget(event) == getElement())
        {
          // An unchanged open state means the press selected an item rather than toggling it; for
          // example, a closed item that is still closed after super handled the event becomes the
          // drag source.
          if ((mouseDownItem != null) && 
              (mouseDownItem.getState() == state))
          {
            // user selected an item, otherwise clicked on open/closed icon
            DragDrop.setDragSource(this);
            dragSourceItem = mouseDownItem;
          }
          else
          {
            DragDrop.setDragSource(null);
            dragSourceItem = null;
          }
        }
      }
      else if (eventType == Event.ONMOUSEUP)
      {
        // Any mouse-up ends the registration, whether or not a drop happened.
        DragDrop.setDragSource(null);
      }
    }
  }
  
  /**
   * Points less than 4 pixels below an item's top insert before it, and others insert into it:
   * with a top of 100, y 102 gives BEFORE and y 104 gives INTO. Top-level items always get INTO
   * because insertItemBefore needs a parent; x is ignored.
   */
  public DropStatusConstant onDragOver(UIObject dragSource, UIObject dropTarget, int x, int y)
  {
    TreeItem dropItem = (TreeItem) dropTarget;
    if (y < dropTarget.getAbsoluteTop() + 4 && dropItem.getParentItem() != null)
      return STATUS_BEFORE;
    else
      return STATUS_INTO;
  }
  
  /**
   * The drop item's own tree is used, so the dragged item may land in a different Tree. The item
   * is detached first so it can be re-added, then selected without firing selection events, and
   * the tree is focused.
   */
  public void onDrop(UIObject dragSource, UIObject dropTarget, DropStatusConstant status)
  {
    TreeItem dropItem = (TreeItem) dropTarget;
    TreeItem dragItem = (TreeItem) dragSource;
    Tree tree = (Tree) dropItem.getTree();
    dragItem.remove();
    if (status == STATUS_BEFORE)
      tree.insertItemBefore(dragItem, dropItem);
    else
      dropItem.addItem(dragItem);
    tree.setSelectedItem(dragItem, false);
    tree.setFocus(true);
  }

  /**
   * Collects matches eagerly in depth-first pre-order, each item before its descendants, so the
   * returned iterator is unaffected by later tree changes. Without a comparator, object must be
   * non-null because equals is called on it.
   */
  public Iterator<TreeItem> treeItemIterator(Object object, Comparator<Object> comparator)
  {
    List<TreeItem> matches = new LinkedList<TreeItem>();
    for (int i = 0; i < getItemCount(); ++i)
    {
      TreeItem item = getItem(i);
      if (comparator == null)
      {
        if (object.equals(item.getUserObject()))
          matches.add(item);
      }
      else
      {
        if (comparator.compare(object, item.getUserObject()) == 0)
          matches.add(item);
      }
      
      addMatchingDescendants(item, object, matches, comparator);
    }
    
    return matches.iterator();
  }
  
  /**
   * Hook consulted before a Delete-key removal; returning false, as here, keeps the item.
   */
  protected boolean onBeforeDelete(TreeItem item)
  {
    return false;
  }
  
  /**
   * Hook called after the item is removed, with its former parent (null for a top-level item) and
   * index.
   */
  protected void onDelete(TreeItem item, TreeItem parent, int index)
  {}
  
  private void addMatchingDescendants(
    TreeItem item, Object object, List<TreeItem> matches, Comparator<Object> comparator)
  {
    for (int i = 0; i < item.getChildCount(); ++i)
    {
      TreeItem child = item.getChild(i);
      
      if (comparator == null)
      {
        if (object.equals(child.getUserObject()))
          matches.add(child);
      }
      else
      {
        if (comparator.compare(object, child.getUserObject()) == 0)
          matches.add(child);
      }
      
      addMatchingDescendants(child, object, matches, comparator);
    }
  }
  
  /**
   * Rebuilds the item recursively: HTML items copy their HTML, ImageTextPanel widgets are copied
   * through its copy constructor, and any other widget object is reused as it is. The user object
   * and open state carry over, the state without firing events.
   */
  private TreeItem copyItem(TreeItem itemToCopy)
  {
    Widget w = itemToCopy.getWidget();
    TreeItem item = new TreeItem();
    if (w == null)
      item.setHTML(itemToCopy.getHTML());
    else
    {
      if (w instanceof ImageTextPanel)
        item.setWidget(new ImageTextPanel((ImageTextPanel) w));
      else
        item.setWidget(w);
    }
    item.setUserObject(itemToCopy.getUserObject());
    item.setState(itemToCopy.getState(), false);
    
    int count = itemToCopy.getChildCount();
    for (int i = 0; i < count; ++i)
      item.addItem(copyItem(itemToCopy.getChild(i)));
    
    return item;
  }
  
  /**
   * Maps a DOM element to the deepest item containing it. The element's ancestor chain below the
   * tree element is first matched against the top-level items' elements, then followed down
   * through findInPath. A path of zero or one element, that is the tree element itself or its
   * direct child, yields null.
   */
  private TreeItem findItem(Element element)
  {
    List<Element> elementPath = new ArrayList<Element>();
    collectPath(elementPath, getElement(), element);
    if (elementPath.size() <= 1)
      return null;
    TreeItem item = null;
    for (int i = 0; i < getItemCount() && item == null; ++i)
    {
      int index = elementPath.indexOf(getItem(i).getElement());
      if (index >= 0)
        item = findInPath(elementPath, index + 1, getItem(i));
    }
    return item;
  }
  
  /**
   * Recursion adds ancestors before the target, so the list runs from the outermost element to
   * target and excludes node; if node is not an ancestor, the walk continues to the top of the
   * document.
   */
  private void collectPath(List<Element> elementPath, Element node, Element target)
  {
    if (target == null || target == node)
      return;
    collectPath(elementPath, node, target.getParentElement());
    elementPath.add(target);
  }
  
  /**
   * Path elements that are not a child item's element, such as wrappers around a label, are
   * skipped by advancing the index with the same item; reaching the end returns the item matched
   * so far.
   */
  private TreeItem findInPath(List<Element> elementPath, int index, TreeItem item)
  {
    if (index == elementPath.size())
      return item;
    Element element = elementPath.get(index);
    int count = item.getChildCount();
    for (int i = 0; i < count; ++i)
    {
      TreeItem child = item.getChild(i);
      if (child.getElement() == element)
      {
        TreeItem innerItem = findInPath(elementPath, index + 1, item.getChild(i));
        return innerItem == null ? child : innerItem;
      }
    }
    return findInPath(elementPath, index + 1, item);
  }
}

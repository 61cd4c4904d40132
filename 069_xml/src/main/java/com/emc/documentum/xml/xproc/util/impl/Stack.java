package com.emc.documentum.xml.xproc.util.impl;

import java.util.LinkedList;

/**
 * A last-in first-out stack: push, pop and peek work on the top, which is the first element
 * of the list.
 */
public class Stack<T> extends LinkedList<T> {

    private static final long serialVersionUID = 1L;

    public Stack() {
    }
}

package com.emc.documentum.xml.le.engine.process.view;

/**
 * A terminal process view.
 */
public interface TerminalProcessView extends BaselineProcessView {
}

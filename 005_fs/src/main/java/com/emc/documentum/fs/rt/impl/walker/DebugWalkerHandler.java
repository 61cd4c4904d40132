/*
 * Prints each visited object with a per-instance running step count to standard output and returns
 * the object unchanged.
 */
package com.emc.documentum.fs.rt.impl.walker;

public class DebugWalkerHandler implements IObjectWalkerHandler {

    @Override
    public Object process(Object obj, Class clazz) {
        try {
            System.out.println("obj = " + obj + " //step->" + step++);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    int step = 0;
}

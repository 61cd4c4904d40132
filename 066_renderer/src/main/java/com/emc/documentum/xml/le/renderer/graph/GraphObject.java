package com.emc.documentum.xml.le.renderer.graph;

import com.emc.documentum.xml.le.util.Identifiable;

/**
 * <p>
 * Graph object (i.e. node or transition). 
 * </p>
 * 
 */
public interface GraphObject extends Identifiable
{
	/** Node. */
	public static final int NODE = 0;
	
	/** Transition. */
	public static final int TRANSITION = 1;
	
	/**
	 * Returns type of this graph object.
   * @return type of this graph object
	 */
	public abstract int getGraphObjectType();
}

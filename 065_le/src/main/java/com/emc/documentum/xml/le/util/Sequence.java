package com.emc.documentum.xml.le.util;

/**
 * Implementation of a number sequences.
 */
public class Sequence {
	public static final long DEFAULT_INITIAL_VALUE = 0L;
	public static final long DEFAULT_STEP = 1L;

	private long value;
	private final long step;

	/**
	 * Default constructor.
	 */
	public Sequence() {
		this.value = DEFAULT_INITIAL_VALUE;
		this.step = DEFAULT_STEP;
	}

	/**
	 * Finding the next sequence value.
	 */
	public long next() {
		// Locks on the class, so every Sequence instance shares one lock for next() and current().
		synchronized (Sequence.class) {
			this.value += this.step;
			return current();
		}
	}

	/**
	 * Get the current sequence value.
	 */
	public long current() {
		synchronized (Sequence.class) {
			return this.value;
		}
	}

	public long getStep() {
		return this.step;
	}

	/**
	 * Step is not checked: zero repeats the value, a negative step counts down, and long addition
	 * wraps on overflow.
	 */
	public Sequence(long initialValue, long step) {
		this.value = initialValue;
		this.step = step;
	}
}

package com.emc.documentum.fs.rt.impl.notification;

import java.util.EventObject;

/**
 * A <code>ProgressEvent</code> identifies to a listener or listeners that a
 * progress event has occurred.
 * <p/>
 * A <code>ProgressEvent</code> contains information from an IProgressProvider
 * instance.
 * </p>
 * This class can be used standalone to represent an event that occurred from a
 * progress provider.
 * </p>
 * The attributes of this class cannot be changed once it is created. If the
 * progress provider changed its property (<i>e.g.</i> the maximum value becomes
 * larger, or the progress increases from <tt>20</tt> to <tt>40</tt>) a new
 * <tt>ProgressEvent</tt> must be generated and sent to the listeners.
 * 
 * @see IProgressProvider
 */
public class ProgressEvent extends EventObject {

    /**
     * Keep this value unchanged so that serialized events stay readable.
     */
    private static final long serialVersionUID = -4550884265509436304L;

    /**
     * Maximum value for the current step.
     */
    private int m_maximum;

    /**
     * Minimum value for the current step.
     */
    private int m_minimum;

    /**
     * Current progress in the current step.
     */
    private int m_progress;

    /**
     * Only the three-argument constructor and the protected constructor can set this to true. When
     * it is true, progress need not lie within minimum..maximum.
     */
    private boolean m_indeterminate;

    /**
     * The current step name.
     */
    private String m_stepName;

    /**
     * The current step number.
     */
    private int m_stepNumber;

    /**
     * Name of the file being run.
     */
    private String m_fileName;

    /**
     * Constructor method attributes are explicit.
     * 
     * @param source
     *            the progress provider
     * @param stepName
     *            the name of the current step
     * @param stepNum
     *            the number of the current step
     * @param min
     *            the minimum progress of the current step
     * @param max
     *            the maximum progress of the current step
     * @param progress
     *            the current progress of the current step
     * @param indeterminate
     *            whether the progress is indeterminate
     */
    protected ProgressEvent(final IProgressProvider source, final String stepName, final int stepNum, final int min,
            final int max, final int progress, final boolean indeterminate) {
        // EventObject rejects a null source with IllegalArgumentException, so every event has a
        // provider; getProvider's cast relies on all constructors accepting only an
        // IProgressProvider.
        super(source);
        // No values are checked here, so min <= progress <= max is not enforced and a null step
        // name is kept as given.
        m_stepName = stepName;
        m_stepNumber = stepNum;
        m_minimum = min;
        m_maximum = max;
        m_progress = progress;
        m_indeterminate = indeterminate;
    }

    /**
     * Creates a new <tt>ProgressEvent</tt> with the given attributes.
     * <p/>
     * This constructor calls the
     * {@link #ProgressEvent(IProgressProvider, String, int, int, int, int, boolean)}
     * constructor with <code>indeterminate = false</code>.
     * </p>
     * <p/>
     * 
     * @param source
     * @param stepName
     * @param stepNum
     * @param min
     * @param max
     * @param progress
     */
    public ProgressEvent(final IProgressProvider source, final String stepName, final int stepNum, final int min,
            final int max, final int progress) {
        // A determinate event, so listeners may read progress against min and max. For example,
        // min 0, max 200 and progress 50 is one quarter done.
        this(source, stepName, stepNum, min, max, progress, false);
    }

    /**
     * Creates a new <tt>ProgressEvent</tt> with the given attributes.
     * <p/>
     * This constructor calls the
     * {@link #ProgressEvent(IProgressProvider, String, int, int, int, int)} and
     * it sets the file name attribute.
     * </p>
     * <p/>
     * 
     * @param source
     * @param stepName
     * @param stepNum
     * @param min
     * @param max
     * @param progress
     * @param fileName
     */
    public ProgressEvent(final IProgressProvider source, final String stepName, final int stepNum, final int min,
            final int max, final int progress, final String fileName) {
        // The file name is assigned after delegation because the chained constructors never set
        // it. Events built any other way report a null file name.
        this(source, stepName, stepNum, min, max, progress);
        m_fileName = fileName;
    }

    /**
     * Creates a new <tt>ProgressEvent</tt> with an indeterminate progress.
     * <p/>
     * This attributes of this object are defined as follow:
     * <ul>
     * <li><code>minimum = 0</code></li>
     * <li><code>maximum = 100</code></li>
     * <li><code>progress = -1</code></li>
     * </ul>
     * </p>
     * 
     * @param source
     * @param stepName
     * @param stepNum
     */
    public ProgressEvent(final IProgressProvider source, final String stepName, final int stepNum) {
        // Progress -1 lies below the minimum of 0 on purpose. Listeners must check
        // isIndeterminate() before treating progress as a position between 0 and 100.
        this(source, stepName, stepNum, 0, 100, -1, true);
    }

    /**
     * Returns the current step name.
     * 
     * @return the current step name.
     */
    public String getStepName() {
        return m_stepName;
    }

    /**
     * Returns <tt>true</tt> if the current progress if indeterminate.
     * 
     * @return <tt>true</tt> if the current progress if indeterminate,
     *         <tt>false</tt> otherwise.
     */
    public boolean isIndeterminate() {
        return m_indeterminate;
    }

    /**
     * Returns the maximum progress of the current step.
     * 
     * @return the maximum progress of the current step.
     */
    public int getMaximum() {
        return m_maximum;
    }

    /**
     * Returns the minimum progress of the current step.
     * 
     * @return the minimum progress of the current step.
     */
    public int getMinimum() {
        return m_minimum;
    }

    /**
     * Returns the current progress of the current step.
     * 
     * @return the current progress of the current step.
     */
    public int getProgress() {
        return m_progress;
    }

    /**
     * Returns the current step number of the whole progress.
     * 
     * @return the current step number of the whole progress.
     */
    public int getStepNumber() {
        return m_stepNumber;
    }

    /**
     * Returns the current file name.
     * 
     * @return the current file name.
     */
    public String getFileName() {
        return m_fileName;
    }

    /**
     * Returns the source that generated this event.
     * 
     * @return a <code>IProgressProvider</code> instance.
     */
    public IProgressProvider getProvider() {
        // The cast cannot fail because every constructor takes an IProgressProvider. The source
        // field of EventObject is transient, so after deserialization this returns null.
        return (IProgressProvider) super.getSource();
    }

    /**
     * A basic implementation of the <code>toString()</code> method. It prints
     * all the attributes of this object.
     * 
     * @return a <code>String</code> representation of this object.
     */
    @Override
    public String toString() {
        // A missing step or file name prints as "null".
        return "ProgressEvent{"
                + "m_progress=" + m_progress + ", m_stepName='" + m_stepName + '\'' + ", m_stepNumber=" + m_stepNumber
                + ", m_maximum=" + m_maximum + ", m_minimum=" + m_minimum + ", m_indeterminate=" + m_indeterminate + ", m_fileName="
                + m_fileName + '}';
    }

}

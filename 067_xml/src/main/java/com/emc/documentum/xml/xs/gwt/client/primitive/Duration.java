/*
 * Holds the six components of a duration as given, with a separate sign flag; every field is
 * final. Each getter except isNegative negates its stored value when the flag is set, so callers
 * get signed components.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

/**
 * An xsd:duration value. The getters give each component with the duration's sign, so "-P1D"
 * has getDays() == -1.
 */
public class Duration {
    private final int years;
    private final int months;
    private final int days;
    private final int hours;
    private final int minutes;
    private final double seconds;
    private final boolean negative;

    /**
     * Without the flag the duration is positive, and the getters return the components unchanged.
     */
    public Duration(int years, int months, int days, int hours, int minutes, double seconds) {
        this(years, months, days, hours, minutes, seconds, false);
    }

    public Duration(int years, int months, int days, int hours, int minutes, double seconds,
                    boolean negative) {
        this.years = years;
        this.months = months;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        // Components are stored as passed, so one that is already negative is negated again when
        // negative is true: days -1 with negative true gives getDays() == 1.
        this.negative = negative;
    }

    public int getYears() {
        return negative ? -years : years;
    }

    public int getMonths() {
        return negative ? -months : months;
    }

    public int getDays() {
        return negative ? -days : days;
    }

    public int getHours() {
        return negative ? -hours : hours;
    }

    public int getMinutes() {
        return negative ? -minutes : minutes;
    }

    public double getSeconds() {
        return negative ? -seconds : seconds;
    }

    public boolean isNegative() {
        return negative;
    }
}

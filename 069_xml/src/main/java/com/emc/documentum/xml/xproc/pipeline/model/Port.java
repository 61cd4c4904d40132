/*
 * Immutable pair of step name and port name, used as a key for environment bindings. Equality and
 * hashing handle null names in the same way.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

public final class Port {
    private final String step;
    private final String port;

    public Port(String step, String port) {
        this.step = step;
        this.port = port;
    }

    public String getStep() {
        return step;
    }

    public String getPort() {
        return port;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Port)) {
            return false;
        }
        Port other = (Port) obj;
        // A null field matches only null, so Port(null, "a") equals Port(null, "a") but not
        // Port("", "a").
        boolean stepEqual = step == null ? other.getStep() == null : step.equals(other.getStep());
        boolean portEqual = port == null ? other.getPort() == null : port.equals(other.getPort());
        return stepEqual && portEqual;
    }

    @Override
    public int hashCode() {
        String s1 = step == null ? "" : step;
        String s2 = port == null ? "" : port;
        // Hashes the joined string with null treated as empty. For example, step "s" and port "p"
        // hash as "s:p". Port(null, "a") and Port("", "a") share a hash but stay unequal.
        return (s1 + ':' + s2).hashCode();
    }

    @Override
    public String toString() {
        return "Port{" +
                "step=" + step +
                ", port=" + port +
                '}';
    }
}

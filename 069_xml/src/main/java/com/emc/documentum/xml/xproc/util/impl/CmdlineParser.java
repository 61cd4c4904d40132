/*
 * Parses a command-line array in one left-to-right pass and reports each piece to a
 * CmdlineHandler: cmdlineInit first, then one cmdlineOption or cmdlineArgument call per item in
 * order, then cmdlineDone. An OptSpec holds the declared options; the parser asks it whether an
 * option takes a value, so it knows whether to consume the following argument, and maps long names
 * to their declared short names before calling the handler. An undeclared option makes OptSpec
 * throw IllegalArgumentException, which ends the parse without cmdlineDone. OptSpec.toString also
 * renders an aligned usage listing.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.List;

public final class CmdlineParser {

    private final String[] args;
    private final OptSpec optSpec;
    private final CmdlineHandler handler;
    /**
     * Index of the argument being parsed; the option parsers advance it past a consumed value, and
     * the loop then adds one more.
     */
    private int pos;

    private CmdlineParser(final String[] args, final OptSpec optSpec, final CmdlineHandler handler) {
        this.args = args;
        // A null spec becomes an empty one, so any option token then throws because nothing is
        // declared.
        this.optSpec = optSpec == null ? new OptSpec() : optSpec;
        this.handler = handler;
    }

    public static void parseArgs(final String[] args, final OptSpec optSpec, final CmdlineHandler handler) {
        new CmdlineParser(args, optSpec, handler).parseArgs();
    }

    private void parseArgs() {
        if (this.handler != null) {
            this.handler.cmdlineInit();
        }
        String arg;
        while (this.pos < this.args.length) {
            arg = this.args[this.pos];
            // Classifies each token: "-", "--" and tokens without a leading dash go to parseArg,
            // "-v" goes to parseShortOpt and "--verbose" to parseLongOpt. A bare "--" is passed on
            // as an argument and does not end option parsing.
            if ("--".equals(arg) || !arg.startsWith("--")) {
                if ("-".equals(arg) || "--".equals(arg) || !arg.startsWith("-")) {
                    this.parseArg(arg);
                } else {
                    this.parseShortOpt(arg);
                }
            } else {
                this.parseLongOpt(arg);
            }
            this.pos++;
        }
        if (this.handler != null) {
            this.handler.cmdlineDone();
        }
    }

    private void parseArg(final String arg) {
        if (this.handler != null) {
            this.handler.cmdlineArgument(arg);
        }
    }

    private void parseShortOpt(final String arg) {
        final String opt = arg.substring(1);
        String value = null;
        // The next argument is taken as the value only when the option requires one and an
        // argument follows; when the option is last, the value stays null. A joined form such as
        // -oout is looked up as the option named oout.
        if (this.optSpec.isValueRequired(opt, null) && this.pos < this.args.length - 1) {
            value = this.args[this.pos + 1];
            this.pos++;
        }
        if (this.handler != null) {
            this.handler.cmdlineOption(opt, value);
        }
    }

    private void parseLongOpt(final String arg) {
        String opt = arg.substring(2);
        String value;
        // "--output=x.xml" gives option output and value x.xml; "--output=" gives an empty value,
        // which is not null, so the next argument is not consumed.
        final int i = arg.indexOf('=');
        if (i != -1) {
            opt = arg.substring(2, i);
            value = arg.substring(i + 1);
        } else {
            value = null;
        }
        // isValueRequired runs first, so an undeclared long option throws even when it carries an
        // =value.
        if (this.optSpec.isValueRequired(null, opt) && value == null && this.pos < this.args.length - 1) {
            value = this.args[this.pos + 1];
            this.pos++;
        }
        if (this.handler != null) {
            // The handler receives the declared short name, never the long name as typed.
            this.handler.cmdlineOption(this.optSpec.getShortName(opt), value);
        }
    }

    /**
     * Calls arrive as cmdlineInit, then one option or argument call per item in command-line
     * order, then cmdlineDone.
     */
    public interface CmdlineHandler {

        void cmdlineInit();

        void cmdlineOption(String opt, String value);

        void cmdlineArgument(String arg);

        void cmdlineDone();

    }

    public static final class OptSpec {

        private final List<Opt> opts = CollectionUtil.list();

        public void addOption(final String shortName, final String longName, final boolean valueRequired,
                final String valueDesc, final String desc) {
            this.opts.add(new Opt(shortName, longName, valueRequired, valueDesc, desc));
        }

        /**
         * The first declared option whose short or long name matches decides the result; the short
         * name is compared before the long name within each entry. When nothing matches, including
         * when both names are null, it throws.
         */
        public boolean isValueRequired(final String shortName, final String longName) {
            for (Opt opt : this.opts) {
                if (shortName != null && shortName.equals(opt.getShortName())) {
                    return opt.isValueRequired();
                }
                if (longName != null && longName.equals(opt.getLongName())) {
                    return opt.isValueRequired();
                }
            }
            throw new IllegalArgumentException("Option not declared" + (shortName == null ? "" : ", name: " + shortName)
                    + (longName == null ? "" : ", long name: " + longName));
        }

        public String getShortName(final String longName) {
            for (Opt opt : this.opts) {
                if (longName != null && longName.equals(opt.getLongName())) {
                    return opt.getShortName();
                }
            }
            throw new IllegalArgumentException("Option not declared: " + longName);
        }

        public String getLongName(final String shortName) {
            for (Opt opt : this.opts) {
                if (shortName != null && shortName.equals(opt.getShortName())) {
                    return opt.getLongName();
                }
            }
            throw new IllegalArgumentException("Option not declared: " + shortName);
        }

        @Override
        public String toString() {
            // Two passes: first the width of the widest option text without descriptions, then
            // each line padded so every description starts at the same column. For a widest option
            // "-o, --output FILE" of 17 characters, descOffset is 19: padding brings the line to
            // 18 characters and one more space puts the description at index 19. With no options
            // declared the result is an empty string.
            int maxLen = -1;
            String optString;
            for (Opt opt : this.opts) {
                optString = getOptString(opt, false, 0);
                final int len = optString.length();
                if (len > maxLen) {
                    maxLen = len;
                }
            }
            final StringBuffer result = new StringBuffer();
            final int descOffset = maxLen + 2;
            for (Opt opt : this.opts) {
                optString = getOptString(opt, true, descOffset);
                result.append(optString);
                result.append('\n');
            }
            return result.toString();
        }

        /**
         * Builds text such as "-o, --output FILE", leaving out whichever parts are null; the
         * padding is skipped when the text is already at or past descOffset - 1.
         */
        private String getOptString(final Opt opt, final boolean showDesc, final int descOffset) {
            int spaces;
            final StringBuffer result = new StringBuffer();
            boolean shortName = false;
            if (opt.getShortName() != null) {
                result.append('-');
                result.append(opt.getShortName());
                shortName = true;
            }
            if (opt.getLongName() != null) {
                if (shortName) {
                    result.append(", ");
                }
                result.append("--");
                result.append(opt.getLongName());
            }
            if (opt.getValueDesc() != null) {
                result.append(' ');
                result.append(opt.getValueDesc());
            }
            if (showDesc) {
                spaces = descOffset - result.length() - 1;
                for (int i = 0; i < spaces; i++) {
                    result.append(' ');
                }
                if (opt.getDesc() != null) {
                    result.append(' ');
                    result.append(opt.getDesc());
                }
            }
            return result.toString();
        }

        /**
         * Immutable record of one declared option as passed to addOption.
         */
        private static final class Opt {

            private final String shortName;
            private final String longName;
            private final boolean valueRequired;
            private final String valueDesc;
            private final String desc;

            public Opt(final String shortName, final String longName, final boolean valueRequired,
                    final String valueDesc, final String desc) {
                this.shortName = shortName;
                this.longName = longName;
                this.valueRequired = valueRequired;
                this.valueDesc = valueDesc;
                this.desc = desc;
            }

            public String getShortName() {
                return this.shortName;
            }

            public String getLongName() {
                return this.longName;
            }

            public boolean isValueRequired() {
                return this.valueRequired;
            }

            public String getValueDesc() {
                return this.valueDesc;
            }

            public String getDesc() {
                return this.desc;
            }

        }

    }

}

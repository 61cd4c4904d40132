package com.emc.documentum.xml.xproc.tool.impl;

import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;

/**
 * Single-pass parser that walks the arguments left to right and reports each option and plain
 * argument to a handler. Each instance holds its own position, so only the static parseArgs
 * creates one, and uses it once.
 */
public final class CmdlineParser {

    /**
     *  Command line options.
     */
    public static final class OptSpec {
        
        /**
         * Order matters: every lookup returns the first option whose name matches, and the usage
         * text lists options in this order.
         */
        private final List<Opt> opts = CollectionUtil.list();

        /**
         *  Add an option.
         *  Short or long option names can be null, but not both at the same time.
         *  
         *  @param shortName Short option name, leading dash not included.
         *  @param longName Long option name, leading dashes not included.
         *  @param valueRequired True if option should have a value
         *  @param valueDesc Value description, if null, no value is shown.
         *  @param desc Option description
         */
        public void addOption(String shortName, String longName, boolean valueRequired, 
                String valueDesc, String desc) {
            opts.add(new Opt(shortName, longName, valueRequired, valueDesc, desc));
        }
        
        /**
         *  Check if a value is required.
         *  
         *  @param shortName Short option name.
         *  @param longName Long option name.
         *  @return True if value is required for the specified args.
         *  
         *  @exception IllegalArgumentException Option not found for the specified args.
         */
        public boolean isValueRequired(String shortName, String longName) {
            for (Opt opt : opts) {
                // Within each option the short name is tested before the long one. A null name
                // never matches, so passing null for one name searches by the other only.
                if (shortName != null && shortName.equals(opt.getShortName())) {
                    return opt.isValueRequired();
                }
                else if (longName != null && longName.equals(opt.getLongName())) {
                    return opt.isValueRequired();
                }
            }
            // For example, isValueRequired("x", null) fails with "Option not declared, name: x".
            throw new IllegalArgumentException("Option not declared" + 
                    (shortName == null ? "" : ", name: " + shortName) +
                    (longName == null ? "" : ", long name: " + longName));
        }
        
        /**
         *  Get short option name for the specified long name.
         *  
         *  @param longName Long name of the option.
         *  @return Short name.
         *  
         *  @exception IllegalArgumentException Option not found for the specified name.
         */
        public String getShortName(String longName) {
            for (Opt opt : opts) {
                if (longName != null && longName.equals(opt.getLongName())) {
                    return opt.getShortName();
                }
            }
            throw new IllegalArgumentException("Option not declared: " + longName);
        }

        /**
         *  Get long option name.
         *  
         *  @param shortName Short name of the option.
         *  @return Long name.
         *  
         *  @exception IllegalArgumentException Option not found for the specified name.
         */
        public String getLongName(String shortName) {
            for (Opt opt : opts) {
                if (shortName != null && shortName.equals(opt.getShortName())) {
                    return opt.getLongName();
                }
            }
            throw new IllegalArgumentException("Option not declared: " + shortName);
        }
        
        /**
         * Two passes: the first measures each option without its description, and the second pads
         * every line so the descriptions line up. With no options declared, the result is an empty
         * string.
         */
        @Override
        public String toString() {
            // find maximum length
            int max = -1;
            for (Opt opt : opts) {
                String s = getOptString(opt, false, 0);
                int len = s.length();
                if (len > max) {
                    max = len;
                }
            }
            
            // format, with descriptions aligned after the longest option
            StringBuilder sb = new StringBuilder();
            // For example, if the longest entry is "-o, --output FILE" (17 chars), descOffset is
            // 19 and every description starts at column 19.
            int descOffset = max + 2;
            for (Opt opt : opts) {
                String s = getOptString(opt, true, descOffset);
                sb.append(s);
                sb.append('\n');
            }
            return sb.toString();
        }
        
        private String getOptString(Opt opt, boolean showDesc, int descOffset) {
            StringBuilder sb = new StringBuilder();
            boolean foundShort = false;
            if (opt.getShortName() != null) {
                sb.append('-');
                sb.append(opt.getShortName());
                foundShort = true;
            }
            if (opt.getLongName() != null) {
                if (foundShort) {
                    sb.append(", ");
                }
                sb.append("--");
                sb.append(opt.getLongName());
            }
            if (opt.getValueDesc() != null) {
                sb.append(' ');
                sb.append(opt.getValueDesc());
            }

            if (showDesc) {
                // descriptions don't have to be aligned but it looks nicer
                int spaces = descOffset - sb.length() - 1;
                for (int i = 0; i < spaces; i++) {
                    sb.append(' ');
                }
                if (opt.getDesc() != null) {
                    sb.append(' ');
                    sb.append(opt.getDesc());
                }
            }
            return sb.toString();
        }
        
          /////////////////////////////
         //
        // inner class
        //
        /////////////////////////////
        
        private static final class Opt {
            private final String shortName;
            private final String longName;
            private final boolean valueRequired;
            private final String valueDesc;
            private final String desc;
            
            public Opt(String shortName, String longName, boolean valueRequired, 
                    String valueDesc, String desc) {
                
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
    
    /**
     *  Command line parse events handler.
     */
    public static interface CmdlineHandler {
        
        /**
         *  Event marking the beginning of parser work.
         */
        void cmdlineInit();
        
        /**
         *  Event handler for an option.
         *  
         *  @param shortName Short option name.
         *  @param value Option value. 
         */
        void cmdlineOption(String shortName, String value);
        
        /**
         *  Event handler for a non-option argument.
         *  
         *  @param arg Argument.
         */
        void cmdlineArgument(String arg);
        
        /**
         *  Event marking the end of parser work.
         */
        void cmdlineDone();
    }

    private final String[] args;
    private final OptSpec optSpec;
    private final CmdlineHandler handler;
    
    private int pos;
    
    private CmdlineParser(String[] args, OptSpec optSpec, CmdlineHandler handler) {
        this.args = args;
        // A null spec becomes an empty one, so any option on the command line then fails in
        // isValueRequired as undeclared.
        this.optSpec = optSpec == null ? new OptSpec() : optSpec;
        this.handler = handler;
    }

    /**
     *  Parse command line arguments.
     * 
     *  @param args Arguments to parse.
     *  @param opts Options specification.
     *  @param handler Handler to be notified during parsing.
     */
    public static void parseArgs(String[] args, OptSpec opts, CmdlineHandler handler) {
        new CmdlineParser(args, opts, handler).parseArgs();
    }
    
    /**
     * The handler may be null. Options are still checked against the spec, so undeclared options
     * throw either way.
     */
    private void parseArgs() {
        if (handler != null) {
            handler.cmdlineInit();
        }
        
        while (pos < args.length) {
            String arg = args[pos];
            
            // A lone "--" or "-" is passed on as a plain argument. Later arguments that start with
            // a dash are still parsed as options.
            if (!"--".equals(arg) && arg.startsWith("--")) {
                // long option
                parseLongOpt(arg);
            }
            else if (!"-".equals(arg) && !"--".equals(arg) && arg.startsWith("-")) {
                // short option
                parseShortOpt(arg);
            }
            else {
                // argument
                parseArg(arg);
            }
            
            // The option parsers may already have advanced pos past a consumed value. This step
            // moves past the current argument itself.
            pos++;
        }
        
        if (handler != null) {
            handler.cmdlineDone();
        }
    }
    
    private void parseArg(String arg) {
        if (handler != null) {
            handler.cmdlineArgument(arg);
        }
    }
    
    private void parseShortOpt(String arg) {
        int length = arg.length();
        // Each character after the dash is its own option, so "-ab" reports "a" and then "b". An
        // undeclared character throws.
        for (int i = 1; i < length; i++) {
            String opt = arg.substring(i, i + 1);
            String value = null;
            
            if (optSpec.isValueRequired(opt, null)) {
                // An option that takes a value must stand alone and take its value from the next
                // argument. Both "-vo" and "-ofile" are rejected here.
                if (length > 2) {
                    throw new IllegalArgumentException("Cannot combine options that require" +
                    		" a value: " + opt);
                }
                else if (pos < args.length - 1) {
                    // The next argument is taken as the value even if it starts with a dash. If
                    // this is the last argument, the value stays null.
                    value = args[pos + 1];
                    pos++;
                }
            }
            if (handler != null) {
                handler.cmdlineOption(opt, value);
            }
        }
    }
    
    private void parseLongOpt(String arg) {
        String value;
        // "--name=value" is split at the first '=', so "--out=" yields an empty value and
        // "--a=b=c" yields "b=c". An inline value is passed on even for options that take none.
        String opt = arg.substring(2);
        int i = arg.indexOf('=');
        if (i != -1) {
            opt = arg.substring(2, i);
            value = arg.substring(i + 1);
        }
        else {
            value = null;
        }
        if (optSpec.isValueRequired(null, opt)) {
            // An inline value takes precedence. Otherwise the following argument, if any, is
            // consumed as the value.
            if (value == null && pos < args.length - 1) {
                value = args[pos + 1];
                pos++;
            }
        }
        if (handler != null) {
            // The handler always receives the short name, which is null for an option declared
            // with a long name only.
            handler.cmdlineOption(optSpec.getShortName(opt), value);
        }
    }
    
}

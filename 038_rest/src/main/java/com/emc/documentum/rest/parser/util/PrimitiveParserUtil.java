/*
 * Converts a string into a boxed primitive chosen by a target class, or into the narrowest number
 * type that can hold it when the target is Number. A static table maps each wrapper and its
 * primitive class to one shared parser. The Number path runs the numeric parsers in turn, each
 * wrapped so that a failure becomes null and the next parser can try. On every other path a failed
 * parse surfaces to the caller as an exception.
 */
package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class PrimitiveParserUtil {
    private final static Log LOGGER = LogFactory.getLog(PrimitiveParserUtil.class);

    /**
     * Maps each wrapper class and its primitive twin, such as Integer.class and int.class, to the
     * same parser instance; it is filled once in the static block and only read afterwards.
     */
    private static final Map<Class<?>, StringParser> PARSER_MAP;

    /**
     * Holds the numeric parsers from narrowest to widest, each wrapped so that a failure yields
     * null; this order decides which type processNumber returns.
     */
    private static final StringParser[] NUMBER_PARSER;

    private PrimitiveParserUtil(){}

    public static <T> T processPrimitiveAndWrapper(Class<T> clazz, String origin){
        StringParser<T> parser = PARSER_MAP.get(clazz);
        if (parser == null){
            // Number itself has no table entry, so it is routed to the trial-and-error path; any
            // other unmapped class, such as String, is rejected.
            if (Number.class.equals(clazz)){
                return (T) processNumber(origin);
            }else{
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNSUPPORTED_VALUE_TO_MARSHAL", origin, clazz));
            }
        }
        // Exceptions from the chosen parser propagate: for example, "300" for Byte.class throws
        // NumberFormatException because it exceeds the byte range.
        return parser.parse(origin);
    }

    public static<T> T processNumber(String origin){
        // Returns the first non-null result: "300" fails Byte and then parses as Short 300, while
        // "1.5" fails all integer parsers and becomes Float 1.5. Empty, null or non-numeric input
        // makes every parser return null and ends in the exception below.
        for (StringParser<T> p : NUMBER_PARSER){
            T t = p.parse(origin);
            if (t != null){
                return t;
            }
        }
        throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNSUPPORTED_VALUE_TO_MARSHAL", origin));
    }

    private static interface StringParser<T> {

        T parse(String origin);
    }

    private static class ByteStringParser implements StringParser<Byte>{
        @Override
        public Byte parse(String origin) {
            return Byte.parseByte(origin);
        }
    }

    private static class ShortStringParser implements StringParser<Short>{
        @Override
        public Short parse(String origin) {
            return Short.parseShort(origin);
        }
    }

    private static class IntegerStringParser implements StringParser<Integer>{
        @Override
        public Integer parse(String origin) {
            return Integer.parseInt(origin);
        }
    }

    private static class LongStringParser implements StringParser<Long>{
        @Override
        public Long parse(String origin) {
            return Long.parseLong(origin);
        }
    }

    private static class FloatStringParser implements StringParser<Float>{
        @Override
        public Float parse(String origin) {
            double d = Double.parseDouble(origin);
            float f = Float.parseFloat(origin);
            // Accepts the float only if it prints the same as the double parse, so no precision is
            // visibly lost. "1.5" passes, while "3.141592653589793" prints as 3.1415927 as a float
            // and is rejected, which lets the Number path fall through to Double.
            if (String.valueOf(d).equals(String.valueOf(f))){
                return f;
            }
            throw new NumberFormatException(origin);
        }
    }

    private static class DoubleStringParser implements StringParser<Double>{
        @Override
        public Double parse(String origin) {
            return Double.parseDouble(origin);
        }
    }

    private static class BooleanStringParser implements StringParser<Boolean>{
        public Boolean parse(String origin){
            // Matches true or false ignoring case, so "TRUE" is accepted; anything else, including
            // "1" or null, is an error.
            if (Boolean.TRUE.toString().equalsIgnoreCase(origin)){
                return Boolean.TRUE;
            }else if (Boolean.FALSE.toString().equalsIgnoreCase(origin)){
                return Boolean.FALSE;
            }
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_PARSE_BOOLEAN_FIELD", origin));
        }
    }

    private static class NoExceptionParser<T> implements StringParser<T>{
        private final StringParser<T> parser;
        NoExceptionParser(StringParser<T> parser){
            this.parser = parser;
        }

        @Override
        public T parse(String origin) {
            try{
                return parser.parse(origin);
            }catch (Exception e){//just to ignore any exception
                LogHelper.infoWithCode(LOGGER, "L_FAILED_TO_CONVERT_TO_NUMBER", origin, parser);
                LOGGER.info(e.getMessage(), e);
                return null;
            }
        }
    }

    static{
        StringParser parser;
        PARSER_MAP = new HashMap<Class<?>, StringParser>();

        parser = new ByteStringParser();
        PARSER_MAP.put(Byte.class, parser);
        PARSER_MAP.put(byte.class,  parser);

        parser = new DoubleStringParser();
        PARSER_MAP.put(Double.class, parser);
        PARSER_MAP.put(double.class,  parser);

        parser = new FloatStringParser();
        PARSER_MAP.put(Float.class, parser);
        PARSER_MAP.put(float.class,  parser);

        parser = new LongStringParser();
        PARSER_MAP.put(Long.class, parser);
        PARSER_MAP.put(long.class,  parser);

        parser = new ShortStringParser();
        PARSER_MAP.put(Short.class, parser);
        PARSER_MAP.put(short.class,  parser);

        parser = new BooleanStringParser();
        PARSER_MAP.put(Boolean.class, parser);
        PARSER_MAP.put(boolean.class,  parser);

        parser = new IntegerStringParser();
        PARSER_MAP.put(Integer.class, parser);
        PARSER_MAP.put(int.class,  parser);

        // Built after the table so it reuses the same parser instances; because the narrowest
        // parser comes first, "5" comes back as a Byte rather than an Integer or Long.
        NUMBER_PARSER = new StringParser[]{
                new NoExceptionParser(PARSER_MAP.get(Byte.class)),
                new NoExceptionParser(PARSER_MAP.get(Short.class)),
                new NoExceptionParser(PARSER_MAP.get(Integer.class)),
                new NoExceptionParser(PARSER_MAP.get(Long.class)),
                new NoExceptionParser(PARSER_MAP.get(Float.class)),
                new NoExceptionParser(PARSER_MAP.get(Double.class)),
        };
    }
}

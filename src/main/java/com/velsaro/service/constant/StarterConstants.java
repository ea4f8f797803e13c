/*
 * Shared string and number constants for HTTP requests, mail sending, message-queue retry,
 * Elasticsearch bulk and query calls, and type matching by class name. Every field is static and
 * read directly by callers. The only non-public field is an HTML mail template whose numbered
 * placeholders {0}, {1} and {2} take the failing method, its parameters and the exception text.
 * Several pairs hold a boxed class name and its primitive keyword, so callers can match either
 * form of a field type.
 */
package com.velsaro.service.constant;

/**
 * 常用开源框架常量类,与开源框架相关
 * @description StarterConstants
 */
public class StarterConstants {

    /** HTTP */
    public static final String HTTP = "http";
    /** 请求代码 */
    public static final String HTTP_ERROR_STATUS_403 = "403";
    /** GET */
    public static final String GET = "GET";
    /** 代理 */
    public static final String BROWSER_IDENT = "User-Agent";
    /**
     * Value for the BROWSER_IDENT header that presents the client as Chrome on macOS. The trailing
     * Safari token is part of the usual Chrome agent format, which is why it appears here.
     */
    public static final String BROWSER_IDENT_SAFARI = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.100 Safari/537.36";
    /** IE模拟 */
    public static final String BROWSER_IDENT_DIGEXT =  "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)";

    /** mail:发送连接超时设置（5秒） */
    public static final int MAIL_CONNECT_TIMEOUT = 5 * 1000;
    /** mail:发送内容字符集设置 */
    public static final String CHARACTER_ENCODING = "UTF-8";

    /** mq：错误队列 */
    public static final String AMQP_ERROR_QUEUE = "error-receiver-consumption";
    /** mq：次数缓存key */
    public static final String MQ_RETRY_REDIS_KEY = "mqRetryRedisKey:";
    /** mq：定义异常转换实例自定义名 */
    public static final String AMQP_CUSTOM_EXCEPTION_NAME = "amqpExceptionTranslator";

    /** es:脚本lang参数，默认为空 */
    public static final String SCRIPT_LANG = ",\"lang\":\"\"";

    /** es:空字符串 */
    public static final String NULL_STR = "";
    /** es:json 请求 */
    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    /** es:key */
    public static final String CONTENT_TYPE_KEY = "Content-type";
    /** es:执行shell脚本 */
    public static final String ES_PUT_BULK_CURL = "sh /esBulk.sh %s %s %s %s";
    /** es:bulk shell脚本 */
    public static final String ES_PUT_BULK_SH_CONTENT = "#!/bin/sh\n" +
            "\n" +
            "if [ -n \"$3\" ]; then\n" +
            "  curl -XPUT -u $3:$4 $1/_bulk -H 'Content-Type: application/json' --data-binary @$2\n" +
            "else\n" +
            "  curl -XPUT $1/_bulk -H 'Content-Type: application/json' --data-binary @$2\n" +
            "fi";
    /** es:时区加8小时 */
    public static final String TIME_ZONE_8_SUFFIX = "+08:00[GMT+08:00]";
    /** es:自定义时间 */
    public static final String ZONED_DATE_TIME_SUFFIX = "Z";
    /** es:过滤器 */
    public static final String ES_BUCKETS_PAGE_TOTAL_SIZE_KEY = "total_size";
    /** es:空描述 */
    public static final String JEST_MESSAGE_NULL = "message : null";
    /** es:表示100年，36500天 */
    public static final long YEAR_100_TO_DAYS = 36500;
    /** es:精确匹配 */
    public static final String ES_PRECISE_MATCH_KEYWORD = ".keyword";

    /** jest默认页大小 */
    public static final int JEST_DEFAULT_PAGE_SIZE = 20;
    /** jest聚合名称 */
    public static final String JEST_AGGREGATIONS_NAME = "aggregations";
    /** jest桶名称 */
    public static final String JEST_BUCKETS_NAME = "buckets";
    /** 通用字段id */
    public static final String ID = "id";
    /** 整数0 */
    public static final int ZERO = 0;
    /**
     * Long-typed counterpart of ZERO. Autoboxing ZERO gives an Integer, so
     * Long.valueOf(0).equals(ZERO) is false, while Long.valueOf(0).equals(ZERO_LONG) is true.
     */
    public static final long ZERO_LONG = 0L;
    /** 整数1 */
    public static final int ONE = 1;
    /**
     * Long-typed counterpart of ONE, for the same boxing reason as ZERO_LONG: a Long compared with
     * equals against an int constant never matches.
     */
    public static final long ONE_LONG = 1L;
    /** 分号 */
    public static final String SEMICOLON = ";";

    /** docker容器的名称 */
    public static final String DOCKER_NAME = "docker.name";
    /** docker容器的名称符号key */
    public static final String DOCKER_NAME_KEY = "${docker.name:}";

    /**
     * mq消息异常发送的邮件信息 html 模板 格式：<p></p>    
     * 异常的方法是：<h5>{0}</h5><p></p>
     * 参数：<h5>{1}</h5><p></p>
     * 异常信息：<h5>{2}</h5>
     */
    private static String MQ_ERROR_HTML_TEXT = "<!DOCTYPE html>\n" +
            "<html lang=\"en\">\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>Title</title>\n" +
            "</head>\n" +
            "<body>\n" +
            "    <h3>异常的方法是：</h3><h5>{0}</h5>\n" +
            "    <p></p>\n" +
            "    <p></p>\n" +
            "    <h3>参数：</h3><h5>{1}</h5>\n" +
            "    <p></p>\n" +
            "    <p></p>\n" +
            "    <p></p>\n" +
            "    <h3>异常信息：</h3><h5>{2}</h5>\n" +
            "</body>\n" +
            "</html>\n";

    /** long类型 */
    public static final String LONG_CLASS_TYPE = "java.lang.Long";
    /**
     * Class.getName() returns "long" for long.class but "java.lang.Long" for the wrapper. A check
     * that should accept both field types has to test this value and LONG_CLASS_TYPE.
     */
    public static final String LONG_CLASS_TYPE_BASIC = "long";
    /** Integer类型 */
    public static final String INTEGER_CLASS_TYPE = "java.lang.Integer";
    /**
     * Primitive name returned for int.class. It pairs with INTEGER_CLASS_TYPE, so an int field and
     * an Integer field each match one of the two.
     */
    public static final String INTEGER_CLASS_TYPE_BASIC = "int";
    /** Float类型 */
    public static final String FLOAT_CLASS_TYPE = "java.lang.Float";
    /**
     * Primitive name returned for float.class. It pairs with FLOAT_CLASS_TYPE for the boxed form.
     */
    public static final String FLOAT_CLASS_TYPE_BASIC = "float";
    /** Double类型 */
    public static final String DOUBLE_CLASS_TYPE = "java.lang.Double";
    /**
     * Primitive name returned for double.class. It pairs with DOUBLE_CLASS_TYPE for the boxed
     * form.
     */
    public static final String DOUBLE_CLASS_TYPE_BASIC = "double";
    /** Byte类型 */
    public static final String BYTE_CLASS_TYPE = "java.lang.Byte";
    /**
     * Primitive name returned for byte.class. It pairs with BYTE_CLASS_TYPE for the boxed form.
     */
    public static final String BYTE_CLASS_TYPE_BASIC = "byte";
    /** BigDecimal类型 */
    public static final String BIGDECIMAL_CLASS_TYPE = "java.math.BigDecimal";
    /** Boolean类型 */
    public static final String BOOLEAN_CLASS_TYPE = "java.lang.Boolean";
    /**
     * Primitive name returned for boolean.class. It pairs with BOOLEAN_CLASS_TYPE for the boxed
     * form.
     */
    public static final String BOOLEAN_CLASS_TYPE_BASIC = "boolean";
    /** ZoneDateTime类型 */
    public static final String ZONEDDATETIME_CLASS_TYPE = "java.time.ZonedDateTime";
    /** LocalDate类型 */
    public static final String LOCALDATE_CLASS_TYPE = "java.time.LocalDate";
    /** Instant类型 */
    public static final String INSTANT_CLASS_TYPE = "java.time.Instant";
    /** LocalTime类型 */
    public static final String LOCALTIME_CLASS_TYPE = "java.time.LocalTime";
    /**
     * Fully qualified name of LocalDateTime, matched against Class.getName(). Unlike
     * ZONEDDATETIME_CLASS_TYPE, this type carries no zone, so it is told apart from the zoned type
     * by name.
     */
    public static final String LOCALDATETIME_CLASS_TYPE = "java.time.LocalDateTime";
    /** Date类型 */
    public static final String DATE_CLASS_TYPE = "java.util.Date";
    /** String类型 */
    public static final String STRING_CLASS_TYPE = "java.lang.String";
}

// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * 时区工具
 */
public class ZonedDateTimeUtils {

    /** 同一时刻换到指定时区 */
    public static ZonedDateTime setZone(ZonedDateTime time, String zone) {
        return time == null ? null : time.withZoneSameInstant(ZoneId.of(zone));
    }
}

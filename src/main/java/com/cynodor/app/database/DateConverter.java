/*
 * Two static, null-preserving conversions between Date and epoch-millisecond Long, each the exact
 * inverse of the other.
 */
package com.cynodor.app.database;

import java.util.Date;

/**
 * Converts the entities' Date fields to and from the epoch milliseconds stored in INTEGER columns.
 * The DAOs call it statically; null stays null both ways.
 */
public class DateConverter {

    public static Date fromTimestamp(Long value) {
        // Example: 0L gives the epoch instant, and toTimestamp on that Date gives 0L back.
        return value == null ? null : new Date(value);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}

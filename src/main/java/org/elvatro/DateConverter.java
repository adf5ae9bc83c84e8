/*
 * Turns a nullable epoch-milliseconds Long into a Date, keeping null as null.
 */
package org.elvatro;

import java.util.Date;

public class DateConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}

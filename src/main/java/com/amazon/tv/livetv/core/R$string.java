/*
 * Holds integer resource IDs for string resources: the favorite icon description, two weekday date
 * formats, the missing program information text, and the station loading and load-failure
 * messages.
 */
package com.amazon.tv.livetv.core;

public final class R$string {

    public static final int favorite_icon_content_description = 2131821075;

    public static final int full_weekday_month_day_no_year = 2131821093;

    public static final int no_program_information = 2131821349;

    public static final int short_weekday_month_day_no_year = 2131821682;

    public static final int station_load_failure = 2131821766;

    public static final int station_loading = 2131821767;
}

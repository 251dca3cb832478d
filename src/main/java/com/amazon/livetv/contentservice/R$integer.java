/*
 * Holds the int ID of one integer resource as a constant.
 */
package com.amazon.livetv.contentservice;

public final class R$integer {
	public static final int recordings_list_max_count = 2131427452;
}

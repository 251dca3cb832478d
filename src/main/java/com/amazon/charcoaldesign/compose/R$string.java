/*
 * Holds integer identifiers for five string resources, assigned once in the static initializer so
 * callers can refer to each text by its field name.
 */
package com.amazon.charcoaldesign.compose;

public final class R$string {
	public static final int encrypted_icon_content_description;
	public static final int favorite_icon_content_description;
	public static final int favorite_on_icon_content_description;
	public static final int live_badge_text;
	public static final int lock_icon_content_description;
	public R$string() {
	}
	static  {
		encrypted_icon_content_description = 2131821032;
		favorite_icon_content_description = 2131821075;
		favorite_on_icon_content_description = 2131821078;
		live_badge_text = 2131821218;
		lock_icon_content_description = 2131821274;
	}
}

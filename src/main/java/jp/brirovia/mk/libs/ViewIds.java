/*
 * Holds fixed integer view and menu item IDs for the ad, review and campaign layouts and for the
 * options menu.
 */
package jp.brirovia.mk.libs;

public final class ViewIds {
	public static final int ScrollView = 2131558438;
	public static final int LinearLayout = 2131558439;
	public static final int openxadview2 = 2131558430;
	public static final int adlayout = 2131558431;
	/**
	 * レビューダイアログのレイアウト
	 */
	public static final int cd_request_review_text_message = 2131558432;
	public static final int cd_request_review_button_review_now = 2131558433;
	public static final int cd_request_review_button_review_later = 2131558434;
	public static final int cd_request_review_button_never_show_again = 2131558435;

	public static final int common_mk_ok = 2131558441;
	public static final int common_mk_cancel = 2131558440;
	/**
	 * SettingsActivity matches selected menu items against this and menu_select_portal. If either
	 * differs from the inflated menu's ID, that item does nothing.
	 */
	public static final int menu_select_feed = 2131558445;

	public static final int menu_select_portal = 2131558446;
}

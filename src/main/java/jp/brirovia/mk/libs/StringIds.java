/*
 * Holds fixed integer string IDs for the save, review-request, options-menu and campaign texts,
 * which callers pass to getString or to dialog builders. The values are literals, so each must
 * match the app's string resources.
 */
package jp.brirovia.mk.libs;

public final class StringIds {

	/**
	 * Declaration order does not follow value order: save_complete is two above review_btn.
	 */
	public static final int save_complete = 2131099682;
	public static final int review_btn = 2131099680;

	public static final int review_dialog_title = 2131099681;

	public static final int common_review_title = 2131099683;
	public static final int common_review_message1 = 2131099684;
	public static final int common_review_message2 = 2131099685;

	public static final int common_review_bt_review_now = 2131099686;
	public static final int common_review_bt_review_later = 2131099687;
	public static final int common_review_bt_never_show_again = 2131099688;

	/**
	 * FeedbackClickListener uses this as a format pattern and fills it with the app name to make
	 * the mail subject.
	 */
	public static final int common_option_feed_title = 2131099691;
	public static final int common_option_menu_feed = 2131099689;
	public static final int common_option_menu_portal = 2131099690;
	public static final int common_option_dialog_title = 2131099692;
	/**
	 * SettingsActivity formats this with the contact email to build the feedback dialog message.
	 */
	public static final int common_option_dialog_body = 2131099693;

	public static final int common_option_dialog_bt_ok = 2131099694;
	public static final int common_option_dialog_bt_cancel = 2131099695;

	/**
	 * キャンペーンダイアログ表示用
	 */
	public static final int common_mk_campaign_dialog_title = 2131099696;
	public static final int common_mk_campaign_dialog_message_sub = 2131099697;
	public static final int common_mk_campaign_dialog_message = 2131099698;
	public static final int common_mk_campaign_dialog_ok = 2131099699;
	public static final int common_mk_campaign_dialog_cancel = 2131099700;

	/**
	 * キャンペーンOptimizationタイトル
	 */
	public static final int common_mk_campaign_optimization_title = 2131099701;
	public static final int common_mk_campaign_optimization_title_sub = 2131099702;
}

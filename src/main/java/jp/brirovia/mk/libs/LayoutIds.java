/*
 * Holds fixed integer layout IDs, as literals, for the ad layouts, the review-request dialog and
 * the campaign dialog.
 */
package jp.brirovia.mk.libs;

public final class LayoutIds {

	public static final int ad2 = 2130903043;
	public static final int adlayout = 2130903044;

	public static final int common_dialog_request_review = 2130903045;

	/**
	 * キャンペーンダイアログのレイアウト
	 */
	public static final int mk_campaign_dialog = 2130903048;
	
	public static final int openx_ad_layout = 2130903050;

}

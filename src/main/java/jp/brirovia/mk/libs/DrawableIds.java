/*
 * Holds fixed integer IDs for drawable images. Callers pass them wherever the platform expects a
 * drawable resource, as SettingsActivity does for its feedback dialog icon. Because they are plain
 * literals, each must equal the ID that the app's resource build assigns, or a lookup returns
 * another image or fails.
 */
package jp.brirovia.mk.libs;

public final class DrawableIds {
	public static final int inappad_1 = 2130837585;
	/**
	 * The values follow name order, where 10 sorts before 2. So inappad_1 is 2130837585, and
	 * inappad_10 is the next value, 2130837586.
	 */
	public static final int inappad_10 = 2130837586;
	public static final int inappad_2 = 2130837587;
	public static final int inappad_3 = 2130837588;
	public static final int inappad_4 = 2130837589;
	public static final int inappad_5 = 2130837590;
	public static final int inappad_6 = 2130837591;
	public static final int inappad_7 = 2130837592;
	public static final int inappad_8 = 2130837593;
	public static final int inappad_9 = 2130837594;
	public static final int inappad_world_1 = 2130837595;
	public static final int inappad_world_10 = 2130837596;
	public static final int inappad_world_2 = 2130837597;
	public static final int inappad_world_3 = 2130837598;
	public static final int inappad_world_4 = 2130837599;
	public static final int inappad_world_5 = 2130837600;
	public static final int inappad_world_6 = 2130837601;
	public static final int inappad_world_7 = 2130837602;
	public static final int inappad_world_8 = 2130837603;
	public static final int inappad_world_9 = 2130837604;
	public static final int mk_icon = 2130837610;
	public static final int openxad_initialize = 2130837612;
	public static final int common_option_ic_tab_feed = 2130837513;
	public static final int common_option_ic_tab_more_apps = 2130837514;
}

/*
 * Keeps one menu resource id as a plain int constant.
 */
package jp.brirovia.mk.libs;

/**
 * Menu resource ids; each must equal the build's generated id.
 */
public final class MenuIds {

	public static final int common = 2131492864;
}

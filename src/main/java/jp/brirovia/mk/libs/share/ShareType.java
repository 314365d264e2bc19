/*
 * Picks whether ShareLauncher builds an ACTION_SEND or a mailto Intent.
 */
package jp.brirovia.mk.libs.share;

public enum ShareType {
    SHARE, MAIL
}

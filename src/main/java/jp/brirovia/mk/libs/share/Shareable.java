package jp.brirovia.mk.libs.share;

/**
 * 共有サービスを表すマーカーインターフェースです.
 */
public interface Shareable {
}

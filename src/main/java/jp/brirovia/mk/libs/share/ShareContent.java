/*
 * Holds the text and optional image file of one post; TwitterShare.post uploads the file only when
 * it is not null.
 */
package jp.brirovia.mk.libs.share;

import java.io.File;

public class ShareContent {
    private String text;
    private File file;
    public ShareContent(String text, File file) {
        this.text = text;
        this.file = file;
    }
    public File getFile() {
        return file;
    }
    public String getText() {
        return text;
    }
}

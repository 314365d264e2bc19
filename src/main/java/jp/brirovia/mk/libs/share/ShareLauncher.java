/*
 * Turns a ShareBuilder's fields into an Intent and starts it inside a system chooser. share picks
 * the send or mail form by the builder's type. The send form carries the title, the text and an
 * optional attachment, with a MIME type taken from the file extension. The mail form carries the
 * recipients and uses the title as the subject.
 */
package jp.brirovia.mk.libs.share;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import jp.brirovia.mk.libs.util.uri.UriUtil;

public class ShareLauncher {
    private ShareBuilder builder;

    ShareLauncher(ShareBuilder builder){
        this.builder = builder;
    }

    private Intent createSendIntent(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendIntent.putExtra(Intent.EXTRA_TITLE, builder.title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, builder.text);
        if (builder.attachment != null) {
            // 添付ファイルの拡張子からMIMEタイプを決める
            Uri contentUri = UriUtil.resolve(builder.context, builder.attachment);
            final String path = contentUri.getPath();
            // The extension is everything after the last dot, so a path ending in photo.jpg gives
            // jpg, which the type map resolves to image/jpeg; a path with no dot makes lastIndexOf
            // return -1, and the whole path is taken.
            String extension = path.substring(path.lastIndexOf(".") + 1);
            // An unknown extension gives null here, and then any type, "*/*", is sent.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            sendIntent.setType(mimeType != null ? mimeType : "*/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, builder.attachment);
        }
        return sendIntent;
    }

    private Intent createMailIntent(){
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_SENDTO with a mailto URI limits the targets to mail apps, and neither the text
        // nor the attachment goes into this form.
        sendIntent.setData(Uri.parse("mailto:"));
        if(!builder.emails.isEmpty()){
            sendIntent.putExtra(Intent.EXTRA_EMAIL,builder.emails.toArray(new String[0]));
        }
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, builder.title);
        return sendIntent;
    }

    public void share(){
        Intent shareIntent = null;
        switch (builder.type){
            case SHARE:
                shareIntent = createSendIntent();
                break;
            case MAIL:
                shareIntent = createMailIntent();
                break;
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);
        builder.context.startActivity(chooserIntent);
    }
}

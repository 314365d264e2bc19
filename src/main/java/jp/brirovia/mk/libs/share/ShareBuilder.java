/*
 * Collects the settings for one share action through chained setters and hands itself to a
 * ShareLauncher, which reads these package-private fields directly when it builds the Intent.
 */
package jp.brirovia.mk.libs.share;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ShareBuilder {
    Context context;
    String title;
    String text;
    ShareType type = ShareType.SHARE;
    List<String> emails = new ArrayList<String>();
    Uri attachment;

    public ShareBuilder(Context context){
        this.context = context;
    }

    public ShareLauncher build(){
        return new ShareLauncher(this);
    }

    public ShareBuilder setText(String text){
        this.text = text;
        return this;
    }

    public ShareBuilder setTitle(String title){
        this.title = title;
        return this;
    }

    public ShareBuilder setEmails(List<String> emails){
        // Stores the caller's list itself, so later changes to that list show up in the mail
        // recipients.
        this.emails = emails;
        return this;
    }

    public ShareBuilder setAttachment(Uri attachment){
        this.attachment = attachment;
        return this;
    }

    public ShareBuilder setType(ShareType type){
        this.type = type;
        return this;
    }

    /**
     * Each call builds a fresh launcher from the current field values.
     */
    public void share(){
        build().share();
    }
}

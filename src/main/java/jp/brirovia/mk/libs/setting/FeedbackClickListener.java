/*
 * Positive-button handler for the feedback dialog. It builds a mailto SENDTO intent addressed to
 * the activity's contactEmail, formats the app name into the subject, and starts the intent.
 */
package jp.brirovia.mk.libs.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.brirovia.mk.libs.StringIds;

/**
 * @description フィードバック部分のリスナ
 */
class FeedbackClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    FeedbackClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String subject = String.format(settingsActivity.getString(StringIds.common_option_feed_title),
                settingsActivity.appName);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", settingsActivity.contactEmail, null));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // startActivity throws ActivityNotFoundException if no installed app handles the SENDTO
        // intent.
        settingsActivity.startActivity(intent);
    }
}

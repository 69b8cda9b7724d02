/*
 * Shows a notice listing the tracked items whose access was revoked, deleting each item's cached
 * scaled image along the way. It then closes itself once the notice is confirmed or cancelled. The
 * items arrive as a serializable list extra under EXTRA_TAG_LIST. If that extra is missing, the
 * activity finishes straight away.
 */
package com.cylatec.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AccessRevokedActivity extends BaseActivity
{
    private static final String TAG = AccessRevokedActivity.class.getSimpleName();

    /**
     * Returns false so the base class never opens the Eula dialog on top of this notice.
     */
    @Override protected boolean shouldThisActivityShowEula()
    {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Serializable accessRevokedTags = intent.getSerializableExtra(EXTRA_TAG_LIST);

        // Only a List extra is handled. Its elements are cast to Tag without a check, so a list
        // holding other types fails with a ClassCastException at the first next().
        if (accessRevokedTags != null && accessRevokedTags instanceof List) {

            Iterator<Tag> tagsIt = ((List<Tag>) accessRevokedTags).iterator();
            StringBuilder message =
                    new StringBuilder(getString(R.string.main_list_dialog_access_revoked_message));
            while(tagsIt.hasNext()) {
                Tag tag = tagsIt.next();

                File cylatecPicFile = StaticUtilities.getScaledImagePath(this, tag.getId());
                // The deletion result is only logged. A missing file just yields false, and the
                // loop goes on to the next tag.
                boolean result = cylatecPicFile.delete();
                YZLog.v(TAG, "Delete Cylatec image result: " + result);

                // A blank name falls back to the IMEI, and items are separated by commas. For
                // example, tag A plus a nameless tag with IMEI 123 appends "A, 123" after the
                // message text.
                message.append(!StaticUtilities.nullOrEmpty(tag.getName()) ? tag.getName() :
                                         String.valueOf(tag.getImei()));
                if (tagsIt.hasNext()) {
                    message.append(", ");
                }
            }

            // display dialog and close activity when dismissed
            new AlertDialog.Builder(this)
                    .setTitle(R.string.main_list_dialog_access_revoked_title)
                    .setMessage(message.toString())
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the dialog, for example with Back, must also finish;
                        // otherwise the activity would stay open with no dialog.
                        public void onCancel(DialogInterface dialog) {
                            AccessRevokedActivity.this.finish();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // close dialog when dismissed
                            dialog.dismiss();
                            AccessRevokedActivity.this.finish();
                        }
                    }).show();

        } else {
            // there is no point of access revoked activity running if there is no access revoked tags
            finish();
        }

    }
}

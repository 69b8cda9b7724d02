/*
 * Shows the licence agreement text with clickable links, titled either as a first agreement or as
 * an updated one. Agreeing stores the shown version number through PreferenceHelper when the host
 * activity provides a work context. Cancelling posts an EulaDialogCancelled event on the default
 * EventBus so other components can react.
 */
package com.cylatec.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cylatec.R;
import com.cylatec.util.PreferenceHelper;

import fi.vincit.androidutilslib.context.WorkContextProvider;

import org.greenrobot.eventbus.EventBus;

public class EulaDialog extends DialogFragment {
    private static final String BUNDLE_ARG_FIRST_TIME_AGREEMENT = "BUNDLE_ARG_FIRST_TIME_AGREEMENT";
    private static final String BUNDLE_ARG_EULA_VERSION = "BUNDLE_ARG_EULA_VERSION";

    /**
     * Carries no data; subscribers to the event bus only receive it as a signal that the dialog
     * was cancelled.
     */
    public static class EulaDialogCancelled {

    }

    public static EulaDialog newInstance(int agreedVersion, int eulaVersion) {
        EulaDialog dialog = new EulaDialog();
        Bundle arguments = new Bundle();
        // An agreed version of 0 counts as never having agreed, which selects the first-time
        // title. Any other value, such as 2, selects the updated title.
        arguments.putBoolean(BUNDLE_ARG_FIRST_TIME_AGREEMENT, agreedVersion == 0);
        arguments.putInt(BUNDLE_ARG_EULA_VERSION, eulaVersion);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the arguments set by newInstance; creating the fragment without them makes
        // getArguments() null here.
        final boolean firstTimeAgreement = getArguments().getBoolean(BUNDLE_ARG_FIRST_TIME_AGREEMENT);
        final int eulaVersion = getArguments().getInt(BUNDLE_ARG_EULA_VERSION);

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_eula, null);
        TextView eulaMessage = (TextView) dialogView.findViewById(R.id.eula_message);
        eulaMessage.setText(Html.fromHtml(getString(R.string.eula_message)));
        // LinkMovementMethod makes the links parsed from the HTML message respond to taps.
        eulaMessage.setMovementMethod(LinkMovementMethod.getInstance());

        int titleId = (firstTimeAgreement) ? R.string.eula_title : R.string.eula_updated_title;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setTitle(titleId)
                .setPositiveButton(R.string.eula_button_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        FragmentActivity activity = getActivity();
                        // The agreed version is saved only when the host activity implements
                        // WorkContextProvider; otherwise the dialog closes without recording
                        // anything.
                        if(activity instanceof WorkContextProvider) {
                            PreferenceHelper.setEulaAgreedVersion(((WorkContextProvider) activity).getWorkContext(), eulaVersion);
                        }
                        dismiss();
                    }
                });
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires on back press or an outside touch, since the only button agrees and dismisses
        // without cancelling.
        super.onCancel(dialog);

        EventBus.getDefault().post(new EulaDialogCancelled());
    }
}

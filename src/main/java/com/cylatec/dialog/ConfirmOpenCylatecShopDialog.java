/*
 * Shows a confirmation dialog before opening the shop, with message text chosen by a link type
 * passed in through the fragment arguments. The host activity has to implement Listener, and it
 * receives that link type when the user presses the launch button. Pressing cancel only dismisses
 * the dialog.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;

public class ConfirmOpenCylatecShopDialog extends DialogFragment {
    public static final String FRAGMENT_CONFIRM_OPEN_SHOP_DIALOG = "ConfirmOpenCylatecShop";

    /**
     * Link type values passed to newInstance and handed back to the listener.
     */
    public static final int SHOP_LINK_DATA = 1;
    public static final int SHOP_LINK_SUBSCRIPTION_STATUS = 2;
    private static final String ARG_SHOP_LINK_TYPE = "com.cylatec.ARG_SHOP_LINK_TYPE";
    private Listener mListener;
    private int mLinkType;

    /**
     * Storing the type in the arguments bundle lets the fragment read it again after the system
     * recreates it.
     */
    public static ConfirmOpenCylatecShopDialog newInstance(int link_type) {
        Bundle args = new Bundle();
        args.putInt(ARG_SHOP_LINK_TYPE, link_type);

        ConfirmOpenCylatecShopDialog fragment = new ConfirmOpenCylatecShopDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time when the host does not implement Listener, so the button handler
        // can call mListener without a null check.
        try {
            mListener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ConfirmOpenCylatecShopDialog.Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_open_cylatec_shop,
                null);
        TextView contentTextView = view.findViewById(R.id.open_cylatec_shop_confirm_text);
        // Defaults to the data link when there are no arguments or when the key is missing.
        mLinkType = SHOP_LINK_DATA;
        if( getArguments() != null) {
            mLinkType = getArguments().getInt(ARG_SHOP_LINK_TYPE, SHOP_LINK_DATA);
        }
        if( contentTextView != null ) {
            // Any value other than SHOP_LINK_SUBSCRIPTION_STATUS shows the data text. For example,
            // a type of 5 shows the data message, but 5 is still the value passed to the listener.
            if(mLinkType == SHOP_LINK_SUBSCRIPTION_STATUS) {
                contentTextView.setText(R.string.tag_launch_shop_dialog_text_for_subscription);
            } else {
                contentTextView.setText(R.string.tag_launch_shop_dialog_text_for_data);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(getString(R.string.tag_launch_shop_dialog_title))
                .setPositiveButton(R.string.tag_launch_shop_dialog_launch,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                // The listener is called before dismiss, while the fragment is
                                // still attached to its host.
                                mListener.onOpenCylatecShopConfirmed(mLinkType);
                                dismiss();
                            }
                        })
                .setNegativeButton(R.string.tag_launch_shop_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dismiss();
                            }
                        });

        return builder.create();
    }

    /**
     * The host activity implements this to act on a confirmed shop launch.
     */
    public interface Listener {
        void onOpenCylatecShopConfirmed(int type);
    }
}

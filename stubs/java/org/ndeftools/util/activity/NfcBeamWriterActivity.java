// Stand-in for ndeftools-util (not served): an Activity that reports the NFC feature and the adapter's
// on/off state through hooks, reads tags by foreground dispatch (startDetecting / stopDetecting) into
// ndeftools Messages, and offers createNdefMessage for Android Beam (startPushing / stopPushing).
// Beam is gone since Android 14: there the framework takes the push callbacks and does nothing.
package org.ndeftools.util.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;

import org.ndeftools.Message;

import java.util.Arrays;

public abstract class NfcBeamWriterActivity extends Activity
        implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback {

    /** True when the device has NFC. */
    protected boolean nfcEnabled;
    private NfcAdapter mAdapter;
    private boolean mNfcOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        nfcEnabled = mAdapter != null;
        if (nfcEnabled) {
            onNfcFeatureFound();
        } else {
            onNfcFeatureNotFound();
        }
    }

    /** Reports whether NFC is switched on. */
    protected void onNfcFeatureFound() {
        mNfcOn = mAdapter.isEnabled();
        if (mNfcOn) {
            onNfcStateEnabled();
        } else {
            onNfcStateDisabled();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NFC may have been switched in the settings meanwhile
        if (mAdapter != null && mAdapter.isEnabled() != mNfcOn) {
            mNfcOn = !mNfcOn;
            onNfcStateChange(mNfcOn);
        }
    }

    protected abstract void onNfcFeatureNotFound();

    protected abstract void onNfcStateEnabled();

    protected abstract void onNfcStateDisabled();

    protected abstract void onNfcStateChange(boolean enabled);

    /** Call while resumed: tags held to the device come to this activity (onNewIntent). */
    protected void startDetecting() {
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mAdapter.enableForegroundDispatch(this,
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
    }

    protected void stopDetecting() {
        mAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            return;
        }
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null && Arrays.asList(tag.getTechList()).contains(Ndef.class.getName())) {
                readEmptyNdefMessage();
            } else {
                readNonNdefMessage();
            }
            return;
        }
        for (Parcelable p : messages) {
            NdefMessage message = (NdefMessage) p;
            if (message.getRecords()[0].getTnf() == NdefRecord.TNF_EMPTY) {
                readEmptyNdefMessage();
            } else {
                readNdefMessage(new Message(message));
            }
        }
    }

    protected abstract void readNdefMessage(Message message);

    /** A tag without NDEF. */
    protected abstract void readNonNdefMessage();

    /** An NDEF tag that holds no message. */
    protected abstract void readEmptyNdefMessage();

    /** Offers createNdefMessage's message to a device held to this one. */
    protected void startPushing() {
        mAdapter.setNdefPushMessageCallback(this, this);
        mAdapter.setOnNdefPushCompleteCallback(this, this);
    }

    protected void stopPushing() {
        if (mAdapter != null) {
            mAdapter.setNdefPushMessageCallback(null, this);
            mAdapter.setOnNdefPushCompleteCallback(null, this);
        }
    }

    @Override
    public void onNdefPushComplete(NfcEvent event) {
        runOnUiThread(this::onNdefPushCompleted);
    }

    protected abstract void onNdefPushCompleted();

    public void startNfcSettingsActivity() {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}

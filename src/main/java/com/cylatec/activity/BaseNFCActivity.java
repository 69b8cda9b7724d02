/*
 * Adapts NfcBeamWriterActivity for screens that neither push nor read NFC data. Most callbacks do
 * nothing, and createNdefMessage returns null so nothing is beamed. The feature callbacks only
 * record in mNFCFound whether the device has NFC.
 */
package com.cylatec.activity;

import android.nfc.NdefMessage;
import android.nfc.NfcEvent;

import org.ndeftools.Message;
import org.ndeftools.util.activity.NfcBeamWriterActivity;

public abstract class BaseNFCActivity extends NfcBeamWriterActivity
{
    /**
     * Set by the feature-found and feature-not-found callbacks; it stays false until one of them
     * runs.
     */
    protected boolean mNFCFound = false;

    protected void onNfcStateChange(boolean enabled) {
        // ignore
    }

    protected void onNfcFeatureFound() {
        super.onNfcFeatureFound();
        mNFCFound = true;
    }

    protected void onNfcFeatureNotFound() {
        mNFCFound = false;
    }

    protected void onNfcStateEnabled() {
        // ignore
    }

    protected void onNfcStateDisabled() {
        // ignore
    }

    protected void onNfcPushStateEnabled() {
        // ignore
    }

    protected void onNfcPushStateDisabled() {
        // ignore
    }

    @Override public NdefMessage createNdefMessage(NfcEvent event)
    {
        return null;
    }


    @Override protected void onNdefPushCompleted()
    {
        // ignore
    }

    @Override protected void readNdefMessage(Message message)
    {
        // ignore if not needed...
    }

    @Override
    protected void readNonNdefMessage()
    {
        // ignore if not needed...
    }

    @Override
    protected void readEmptyNdefMessage()
    {
        // ignore if not needed...
    }
}

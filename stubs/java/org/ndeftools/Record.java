// Stand-in for ndeftools (not found on Maven Central): one record of an NDEF message.
package org.ndeftools;

import android.nfc.NdefRecord;

public class Record {
    private final NdefRecord mRecord;

    public Record(NdefRecord record) {
        mRecord = record;
    }

    public NdefRecord getNdefRecord() {
        return mRecord;
    }
}

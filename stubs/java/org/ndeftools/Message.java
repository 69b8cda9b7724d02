// Stand-in for ndeftools (not found on Maven Central): an NDEF message as a list of records; well-known
// URI records are read as UriRecord.
package org.ndeftools;

import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import org.ndeftools.wellknown.UriRecord;

import java.util.ArrayList;
import java.util.Arrays;

public class Message extends ArrayList<Record> {
    public Message() {
    }

    public Message(NdefMessage message) {
        for (NdefRecord record : message.getRecords()) {
            boolean isUri = record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_URI);
            Uri uri = isUri ? record.toUri() : null;
            add(uri != null ? new UriRecord(uri.toString()) : new Record(record));
        }
    }

    public NdefMessage getNdefMessage() {
        NdefRecord[] records = new NdefRecord[size()];
        for (int i = 0; i < records.length; i++) {
            records[i] = get(i).getNdefRecord();
        }
        return new NdefMessage(records);
    }
}

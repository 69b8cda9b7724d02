// Stand-in for ndeftools (not found on Maven Central): an NDEF URI record (well-known type "U").
package org.ndeftools.wellknown;

import android.net.Uri;
import android.nfc.NdefRecord;

import org.ndeftools.Record;

public class UriRecord extends Record {
    public UriRecord(String uri) {
        super(NdefRecord.createUri(uri));
    }

    public Uri getUri() {
        return getNdefRecord().toUri();
    }
}

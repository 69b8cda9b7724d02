/*
 * Builds and reads signed tokens that tie a user id and a tag id to a timestamp in seconds.
 * newToken stamps the time; createToken joins the comma-separated data string with a truncated
 * HMAC-SHA1 and base64url-encodes the result. parseTagId works the other way: it decodes a token
 * and takes out only the tag id. The data string has to be the same for signing and encoding, so
 * both go through toDataString.
 */
package com.cylatec.domain;

import android.content.Context;

import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * Token payload: userId,tagId,timestamp,hmac (base64url encoded)
 */
public class Token {

    private static final String TAG = Token.class.getSimpleName();

    private Long userId;
    private Long tagId;
    private Integer timestamp;

    public Token(Long userId, Long tagId, Integer timestamp) {
        setUserId(userId);
        setTagId(tagId);
        setTimestamp(timestamp);
    }

    /**
     * Generates a new Token with the current time-corrected timestamp in seconds
     */
    public static Token newToken(Context context, Long userId, Long tagId) {
        // Milliseconds divided by 1000 and narrowed to int, which gives whole epoch seconds.
        Integer timestamp = (int) (StaticUtilities.getTimeCorrectedNow(context).getTime() / 1000L);
        return new Token(userId, tagId, timestamp);
    }

    /**
     * Returns null when decoding fails or fewer than 4 comma-separated fields are present.
     * Otherwise it returns the second field, so "7,42,1700000000,abc..." gives 42. Long.valueOf
     * throws NumberFormatException if that field is not numeric.
     */
    public static Long parseTagId(String tokenData) {
        String decoded = StaticUtilities.base64UrlDecode(tokenData);
        if (decoded == null) {
            YZLog.e(TAG, "Base64 decode failed for tokenData " + tokenData);
            return null;
        }
        String parts[] = decoded.split(",");

        if (parts.length < 4) {
            YZLog.e(TAG, "Payload has " + parts.length + " parts: expected 4");
            return null;
        }

        return Long.valueOf(parts[1]);
    }

    /**
     * Gives for example "7,42,1700000000"; String.format writes a null field as "null".
     */
    public String toDataString() {
        return String.format(
                "%s,%s,%s",
                getUserId(),
                getTagId(),
                getTimestamp());
    }

    /**
     * The encoded text is for example "7,42,1700000000," followed by the 20 hex characters, which
     * produces the four fields that parseTagId expects.
     */
    public String createToken(String secretKey) {
        String hmac = createHmacSha1(secretKey);
        return StaticUtilities.base64UrlEncode(String.format("%s,%s", toDataString(), hmac));
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the first 20 hex characters of the HMAC-SHA1 of the data string
     */
    private String createHmacSha1(String key) {

        try {
            //Key Spec
            byte[] secretKeyBytes = key.getBytes();
            // key.getBytes() and the data's getBytes() use the platform default charset, so the
            // same key must encode to the same bytes on both sides.
            SecretKeySpec signingKey = new SecretKeySpec(secretKeyBytes, "HmacSHA1");

            //Initialize HMAC
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            //HMAC (data and signing key)
            byte[] digest = mac.doFinal(this.toDataString().getBytes());

            //hexBytes (digest)
            byte[] hexBytes = new Hex().encode(digest);

            //data (bytes)
            String data = new String(hexBytes, Charset.forName("UTF-8"));
            // A SHA-1 digest is 20 bytes, or 40 hex characters; only the first half is kept.
            data = data.substring(0, 20);

            //return result
            return data;

        } catch (Exception e) {
            // Checked crypto exceptions are wrapped in an unchecked RuntimeException, so a failure
            // reaches the caller of createToken.
            throw new RuntimeException(e);
        }
    }

}

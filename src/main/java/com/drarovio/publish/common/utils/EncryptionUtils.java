/*
 * Hashes a string with MD5 and renders the digest as 32 lowercase hex characters, or returns an
 * empty string if MD5 is unavailable; getDeviceId relies on it.
 */
package com.drarovio.publish.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtils {

    public static String md5(String str) {
        String result = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0;offset < b.length;offset++) {
                i = b[offset];
                // Maps signed bytes to 0-255 and pads single digits, so -1 becomes "ff" and 10
                // becomes "0a".
                if(i < 0) i += 256;
                if(i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

}

/*
 * Implements standard Base64 under the names encrypt and decrypt. encrypt packs each three input
 * bytes into four 6-bit indexes into valueToChar, pads a short tail with '=' and inserts CRLF line
 * breaks. decrypt maps characters back through charToValue and repacks them into bytes. Both
 * lookup tables are built once in static blocks and shared by the two methods, and main shows a
 * round trip of a short ASCII string.
 */
package com.tp.pg.util;

public class CryptoLibrary {
    /**
     * Feeds each 6-bit value into a 24-bit accumulator and writes three bytes after every fourth
     * value; characters not in the table, such as spaces and the CRLFs that encrypt inserts, are
     * skipped.
     */
    public static byte[] decrypt(String s) {
        s.trim();
        // Sized from the raw length, which also counts skipped characters, so the array can only
        // be too large, never too small; the surplus is cut off at the end.
        byte[] bts = new byte[(s.length() / 4) * 3];
        int p = 0;
        int q = 0;
        int r = 0;
        int j = 0;
        int pad = 0;
        for (int i = 0, imax = s.length(); i < imax; i++) {
            char c = s.charAt(i);
            // Characters above 0xff would run past the 256-entry table, so they are treated as
            // ignorable.
            int value = c <= 0xff ? charToValue[c] : IGNORE;
            switch (value) {
                case PAD:
                    // padding contributes zero bits; the extra bytes are dropped afterwards
                    value = 0;
                    // Each '=' also advances the group like a data character and counts one byte
                    // to remove afterwards.
                    pad++;
                /* fall through */
                default:
                    switch (p) {
                        case 0:
                            r = value;
                            p = 1;
                            break;
                        case 1:
                            r = (r << 6) | (value);
                            p = 2;
                            break;
                        case 2:
                            r = (r << 6) | (value);
                            p = 3;
                            break;
                        // Example: "MTAw" gives values 12, 19, 0, 48, which pack to 0x313030 and
                        // are written big-endian as the bytes of "100".
                        case 3:
                            r = (r << 6) | (value);
                            bts[q + 2] = (byte) r;
                            r >>>= 8;
                            bts[q + 1] = (byte) r;
                            r >>>= 8;
                            bts[q] = (byte) r;
                            q += 3;
                            p = 0;
                            break;
                    }
                    break;

                case IGNORE:
                    break;
            }
        }

        // Values that do not complete a group of four are dropped, and each '=' removes one byte:
        // "MTAwMDA=" fills six bytes and pad 1 leaves five, the bytes of "10000". If pad exceeds
        // q, j is negative and the allocation throws NegativeArraySizeException.
        j = q - pad;
        if (bts.length != j) {
            byte[] ats = new byte[j];
            System.arraycopy(bts, 0, ats, 0, j);
            bts = ats;
        }

        return bts;
    }

    /**
     * Encodes whole 3-byte groups first, then the one- or two-byte tail, starting a new
     * CRLF-separated line before any group that would push the current line past 76 characters.
     */
    public static String encrypt(byte[] bts) {
        int i = 0;
        int third = 0;
        int fourth = 0;
        int l = 0;
        // Capacity is four characters per started group of three bytes plus two for each CRLF: for
        // 60 bytes that is 80 characters and one break, 82 in all.
        StringBuffer stringbuffer = new StringBuffer(((((bts.length + 2) / 3) * 4)
                + ((((bts.length + 2) / 3 * 4) - 1) / 76) * 2));
        int lineLength = 0;
        int fullGroupsEnd = (bts.length / 3) * 3;
        int remainder = bts.length - fullGroupsEnd;
        for (l = 0; l < fullGroupsEnd; l += 3) {
            lineLength += 4;
            // With 76 as the limit, 19 groups fit on a line; the 20th starts a new line with
            // lineLength reset to that group's 4 characters.
            if (lineLength > 76) {
                lineLength = 4;
                stringbuffer.append("\r\n");
            }

            // Masking with 0xff stops a negative byte from sign-extending into the upper bits of
            // i.
            i = bts[l + 0] & 0xff;
            i <<= 8;
            i |= bts[l + 1] & 0xff;
            i <<= 8;
            i |= bts[l + 2] & 0xff;
            fourth = i & 63;
            i >>>= 6;
            third = i & 63;
            i >>>= 6;
            int second = i & 63;
            i >>>= 6;
            int first = i & 63;
            stringbuffer.append(valueToChar[first]);
            stringbuffer.append(valueToChar[second]);
            stringbuffer.append(valueToChar[third]);
            stringbuffer.append(valueToChar[fourth]);
        }

        switch (remainder) {
            case 2:
                lineLength += 4;
                if (lineLength > 76) {
                    lineLength = 0;
                    stringbuffer.append("\r\n");
                }

                // The recursive call on three bytes returns exactly four characters with no break,
                // and only the first three carry data; for the bytes of "00" that gives "MDA",
                // then "=".
                String lastTwoEncoded = encrypt(new byte[]{bts[fullGroupsEnd], bts[fullGroupsEnd + 1], 0}).substring(0, 3);
                stringbuffer.append(lastTwoEncoded);
                stringbuffer.append("=");
                break;
            case 1:
                lineLength += 4;
                if (lineLength > 76) {
                    lineLength = 0;
                    stringbuffer.append("\r\n");
                }

                // Same for a single byte: two characters are kept and "==" marks the two missing
                // bytes.
                String lastOneEncoded = encrypt(new byte[]{bts[fullGroupsEnd], 0, 0}).substring(0, 2);
                stringbuffer.append(lastOneEncoded);
                stringbuffer.append("==");
                break;
            default:
                break;
        }

        return stringbuffer.toString();
    }

    /**
     * Maps each 6-bit value 0 to 63 to its character: uppercase letters, lowercase letters,
     * digits, then '+' and '/'.
     */
    static final char[] valueToChar = new char[64];

    static {
        for (int i = 0; i <= 25; i++) {
            valueToChar[i] = (char) ('A' + i);
        }

        for (int j = 0; j <= 25; j++) {
            valueToChar[j + 26] = (char) ('a' + j);
        }

        for (int k = 0; k <= 9; k++) {
            valueToChar[k + 52] = (char) ('0' + k);
        }

        valueToChar[62] = '+';
        valueToChar[63] = '/';
    }

    /**
     * Reverse table indexed by character code, giving the 6-bit value, IGNORE or PAD.
     */
    static final int[] charToValue = new int[256];

    /**
     * IGNORE and PAD are negative so they cannot collide with the data values 0 to 63.
     */
    static final int IGNORE = -1;

    static final int PAD = -2;

    static {
        // This block must come after the one filling valueToChar, because static initializers run
        // in textual order and it reads that table; every code starts as IGNORE and only the 64
        // alphabet characters and '=' are overwritten.
        for (int i = 0; i < 256; i++) {
            charToValue[i] = IGNORE;
        }

        for (int i = 0; i < 64; i++) {
            charToValue[valueToChar[i]] = i;
        }

        charToValue['='] = PAD;
    }

    /**
     * "10000" encodes to "MTAwMDA=" and decodes back to the same five bytes; getBytes and new
     * String both use the platform default charset.
     */
    public static void main(String args[]) {
        String strReqParam1 = "10000";
        byte[] dataByte = strReqParam1.getBytes();
        String dataToSend = CryptoLibrary.encrypt(dataByte);
        System.out.println("ENCRYPTED------------>>" + dataToSend);
        byte[] byteQS = CryptoLibrary.decrypt(dataToSend);
        String strReqParam = new String(byteQS);
        strReqParam = strReqParam.trim();
        System.out.println("DECRYPTED------------>>" + strReqParam);

    }

}

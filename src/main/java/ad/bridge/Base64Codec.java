/*
 * Standard Base64 encoding with the + and / alphabet and = padding. A static block fills a reverse
 * table used for character checks and a forward table used for encoding; encode walks the input
 * three bytes at a time, then handles a one- or two-byte tail with padding.
 */
package ad.bridge;

public class Base64Codec {
    /**
     * Indexed by char code below 128; -1 marks characters outside the alphabet.
     */
    public static byte[] decodeTable = new byte[128];
    public static char[] encodeTable = new char[64];

    static {
        // Every entry starts invalid, then letters, digits, '+' and '/' get their 6-bit values 0
        // to 63.
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        for (int i = 65; i <= 90; i++) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 97; i <= 122; i++) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 48; i <= 57; i++) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int j = 0;
        for (int i = 26; i <= 51; i++) {
            encodeTable[i] = (char) (j + 97);
            j++;
        }
        int k = 0;
        for (int i = 52; i <= 61; i++) {
            encodeTable[i] = (char) (k + 48);
            k++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * The c < 128 test runs first, so decodeTable is never indexed past its end by non-ASCII
     * chars.
     */
    public static boolean isValidChar(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        // fragment is the bit count left after whole 24-bit groups (0, 8 or 16); each group, and
        // any partial group, yields four chars. Example: 5 bytes are 40 bits, giving base 1,
        // fragment 16 and 8 output chars.
        int fragment = bits % 24;
        int base = bits / 24;
        char[] out = new char[(fragment != 0 ? base + 1 : base) * 4];
        int i = 0;
        int c = 0;
        int s = 0;
        while (i < base) {
            int p = c + 1;
            byte b0 = data[c];
            int c2 = p + 1;
            byte b1 = data[p];
            c = c2 + 1;
            byte b2 = data[c2];
            byte b3 = (byte) (b1 & 0xf);
            byte b4 = (byte) (b0 & 3);
            // Java's >> sign-extends negative bytes, and XOR clears the copied sign bits; for b0 =
            // 0xFF, b0 >> 2 is -1, and -1 ^ 192 narrows to 63.
            byte b5 = (b0 & 128) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            byte b6 = (b1 & 128) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 240);
            byte b7 = (b2 & 128) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 252);
            int s2 = s + 1;
            char[] table = encodeTable;
            // Each group splits into four 6-bit indices: the top 6 bits of b0, the low 2 of b0
            // with the top 4 of b1, the low 4 of b1 with the top 2 of b2, and the low 6 of b2.
            // Bytes 77, 97, 110 give 19, 22, 5, 46, or TWFu.
            out[s] = table[b5];
            int s3 = s2 + 1;
            out[s2] = table[b6 | (b4 << 4)];
            int s4 = s3 + 1;
            out[s3] = table[b7 | (b3 << 2)];
            out[s4] = table[b2 & 63];
            i++;
            s = s4 + 1;
        }
        // One trailing byte gives two chars, the second padded with four zero bits, then '==';
        // byte 77 gives indices 19 and 16, or TQ==.
        if (fragment == 8) {
            byte b8 = data[c];
            byte b9 = (byte) (b8 & 3);
            byte b10 = (b8 & 128) == 0 ? (byte) (b8 >> 2) : (byte) ((b8 >> 2) ^ 192);
            int s5 = s + 1;
            char[] table = encodeTable;
            out[s] = table[b10];
            out[s5] = table[b9 << 4];
            int i2 = s5 + 1;
            out[i2] = '=';
            out[i2 + 1] = '=';
        } else if (fragment == 16) {
            byte b11 = data[c];
            int c3 = c + 1;
            byte b12 = data[c3];
            byte b13 = (byte) (b11 & 3);
            byte b14 = (b11 & 128) == 0 ? (byte) (b11 >> 2) : (byte) ((b11 >> 2) ^ 192);
            byte b15 = (b12 & 128) == 0 ? (byte) (b12 >> 4) : (byte) ((b12 >> 4) ^ 240);
            int s6 = s + 1;
            char[] table = encodeTable;
            out[s] = table[b14];
            int s7 = s6 + 1;
            out[s6] = table[b15 | (b13 << 4)];
            out[s7] = table[(b12 & 0xf) << 2];
            out[s7 + 1] = '=';
        }
        return new String(out);
    }
}

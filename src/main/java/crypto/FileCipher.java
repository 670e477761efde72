/*
 * Stream cipher used to hide and reveal media files. cipher builds an AES/CTR instance from a text
 * key and a text IV. process pipes a whole stream through it and closes both ends, and
 * decodeBitmap decodes an image straight from the deciphered stream. KEY and IV are the pair
 * hidden files are written with, as AppTestBase.hidden shows.
 */
package crypto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CTR over whole streams. CTR is its own inverse, so the same call hides and unhides.
 */
public class FileCipher {
    public static final String KEY = "VideoHide";
    public static final String IV = "Recyclerbin";

    static Cipher cipher(String key, String iv) throws Exception {
        // The key is the first 16 bytes of the SHA-256 digest of the UTF-8 text, which gives
        // AES-128. The MD5 digest is 16 bytes, exactly one AES block, and serves as the starting
        // counter. ENCRYPT_MODE serves both directions.
        byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
        byte[] ivBytes = MessageDigest.getInstance("MD5").digest(iv.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }

    /**
     * Copies in through the cipher to out, then closes both streams.
     */
    public static void process(String key, String iv, InputStream in, OutputStream out) throws Exception {
        try {
            CipherInputStream cin = new CipherInputStream(in, cipher(key, iv));
            // Reads in chunks of 8192 bytes and writes only the bytes read, so the output is the
            // same length as the input.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = cin.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Returns whatever BitmapFactory returns, which is null if the bytes are not an image; the
     * input stream is closed either way.
     */
    public static Bitmap decodeBitmap(String key, String iv, InputStream in) throws Exception {
        try {
            return BitmapFactory.decodeStream(new CipherInputStream(in, cipher(key, iv)));
        } finally {
            in.close();
        }
    }
}

/*
 * Frames messages as length-prefixed sections, optionally compressing and encrypting the body, and
 * reads that framing back. createPacket turns a Letter into a Packet: it compresses the body when
 * asked, encrypts it through TripleDes when encrypted is set, and places it after the envelope
 * using packSections. parseEnvelope reads a five-digit length and the envelope, then a length and
 * the body, and undoes encryption and compression using the same flags. Both directions use the
 * random key that each instance creates in its constructor.
 */
package app.crypto.packet;

import sdk.constants.AlipayConstants;
import app.crypto.util.Compressor;
import app.crypto.util.Hasher;
import app.crypto.util.TripleDes;
import app.sdk.support.Logger;
import app.sdk.support.DeviceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * 明信片编码工具,
 * 消息格式如下, 每段长度最多99999, 长度以5位十进制表示, 不足的以0填充 :
 *
 * +--------+--------+
 * |headSize|headStr |
 * +--------+--------+
 * |bodySize|bodyStr |
 * +--------+--------+
 */

final public class Codec {
    /**
     * When true, createPacket adds a derived section and encrypts the body, and parseEnvelope
     * decrypts the body.
     */
    public boolean encrypted;
    /**
     * Random 24-character string made per instance, used for encryption, decryption and
     * deriveBytes.
     */
    public String key ;

    /**
     * Leading zeros are accepted, so "00042" gives 42; text that is not a number throws
     * NumberFormatException.
     */
    public static int parseLength(String str) {
        return Integer.parseInt(str);
    }

    public static String formatLength(int length) {
        // Pads to at least five digits, so 42 gives "00042"; values above 99999 print in full. The
        // US locale keeps the digits ASCII.
        return String.format(Locale.US, "%05d", length);
    }

    public static byte[] encryptPayload(String data, byte[] passwd, String mode) {
        return TripleDes.encrypt(data, passwd, mode);
    }

    public static byte[] deriveBytes(String addedStr, String padStr) {
       return Hasher.hash(addedStr, padStr);
    }

    /**
     * Writes each section as its formatted length followed by its bytes, so the sections "abc" and
     * an empty array give "00003abc00000". Null or empty input returns null, and a failed write is
     * logged and also returns null.
     */
    public static byte[] packSections(byte[]... sections) {
        byte[] data = null;
        if(sections == null || sections.length == 0) {
            return null;
        }

        DataOutputStream dos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(byte[] section: sections) {
                dos.write(formatLength(section.length).getBytes());
                dos.write(section);
            }
            dos.flush();
            data = baos.toByteArray();
        } catch (Exception e) {
            Logger.logThrowable(e);
        } finally {
            if(baos != null) {
                try{
                    baos.close();
                } catch (Exception e) {
                }
            }
            if(dos != null) {
                try{
                    dos.close();
                } catch (Exception e) {
                }
            }
        }
        return data;
    }

    public static byte[] decryptPayload(String data, byte[] passwd, String mode) {
        return TripleDes.decrypt(data, passwd, mode);
    }

    /**
     * aEn decides whether bodies are encrypted and decrypted.
     */
    public Codec(boolean aEn) {
        this.encrypted = aEn;
        this.key = DeviceUtils.randomString(24);
    }

    /**
     * Reads the layout packSections writes: a 5-byte length, the envelope, a 5-byte length, then
     * the body. Any exception is logged and whatever was read before it is kept, so a Letter is
     * returned if the envelope or the body was set, and null only when neither was.
     */
    public Letter parseEnvelope(Packet packet, String extra) {
        String envStr = null ;
        String body = null;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(packet.getData());

            //读取5字节信息获取 Envelope长度
            byte[] bytes = new byte[5];
            bais.read(bytes);
            int envLen =  parseLength(new String(bytes));

            //获取信封内容
            bytes = new byte[envLen];
            bais.read(bytes);

            envStr  = new String(bytes);

            //获取 body长度
            bytes = new byte[5];
            bais.read(bytes);
            int bLen = parseLength(new String(bytes));
            // A zero body length leaves body null, which gives a Letter with only an envelope.
            if (bLen > 0) {
                //获取 body 内容
                bytes = new byte[bLen];
                bais.read(bytes);

                //解密
                if (this.encrypted) {
                    bytes = decryptPayload(key, bytes, extra);
                }

                //解压
                if (packet.isCompressed()) {
                    bytes = Compressor.decompress(bytes);
                }

                body = new String(bytes);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }finally {
         if (bais != null) {
             try {
                 bais.close();
             } catch (Exception ex) {

             }
         }
        }

        if (envStr != null || body != null) {
            return new Letter(envStr, body);
        } else {
            return null;
        }
    }

    public Packet createPacket(Letter letter, boolean zip, String extra) {
        // A null letter gives a null packet.
        if (letter == null) {
            return null;
        }

        byte[] bodyBytes;
        byte[] envBytes = letter.getEnvelope().getBytes();
        //需要压缩
        boolean compressed = false;
        if (zip) {
            try {
                bodyBytes = Compressor.compress(letter.getBody().getBytes());
                // Set only after compress succeeds. On failure the raw body is sent and the flag
                // stays false, so the reader skips decompression.
                compressed = true;
            } catch (Exception e) {
                bodyBytes = letter.getBody().getBytes();
            }
        } else {
            bodyBytes = letter.getBody().getBytes();
        }

        byte[] data;
        // Encrypted packets carry three sections (the envelope, bytes derived from the key and a
        // public-key constant, and the encrypted body), while plain packets carry two.
        if (this.encrypted) {
            byte[] salt = deriveBytes(this.key, AlipayConstants.RSA_PUBLIC_KEY);
            byte[] encodedBody = encryptPayload(this.key, bodyBytes, extra);
            data = packSections(envBytes, salt, encodedBody);
        } else {
            data = packSections(envBytes, bodyBytes);
        }
        return new Packet(compressed, data);
    }

}

/*
 * Persists an instance ID and its creation time in two places, a per-subtype properties file in
 * the no-backup directory and shared preferences, and keeps the two in step. getOrCreateId reads
 * the file first and then preferences, and copies whichever copy it finds into the other store.
 * Only when neither yields an ID does createId derive a new one from a fresh key pair. File writes
 * hold an exclusive lock and file reads a shared lock, and a writer that finds an ID already in
 * the file keeps that one instead of its own. The close helpers and rethrow give
 * try-with-resources style cleanup, attaching close failures to the primary exception.
 */
package app.iid.storage;

import app.util.Throwables;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;

public final class InstanceIdStore {
    /**
     * Closes the stream after a try block. With a primary throwable th, a close failure is
     * recorded as suppressed on th and swallowed, so the caller goes on to throw th. With a null
     * th, any close failure is thrown unchecked through rethrow.
     */
    public static void closeStream(Throwable th, FileInputStream fileInputStream) {
        try {
            if (th != null) {
                try {
                    fileInputStream.close();
                    return;
                } catch (Throwable exception) {
                    Throwables.addSuppressed(th, exception);
                    return;
                }
            }
            fileInputStream.close();
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Writes availableId and its creation time as id and cre under an exclusive file lock. With
     * checkExisting set and a non-empty file, an ID already readable from the file wins: it is
     * returned and the file is left untouched, so two processes creating IDs at once settle on
     * one. Otherwise the file is replaced and availableId is returned, and an IOException anywhere
     * yields null.
     */
    @Nullable
    private final CreatedId writeIdFile(Context context, String subtype, CreatedId availableId, boolean checkExisting) {
        Log.isLoggable("FirebaseInstanceId", 3);
        Properties properties = new Properties();
        properties.setProperty("id", availableId.getId());
        properties.setProperty("cre", String.valueOf(CreatedId.getCreationTime(availableId)));

        File properties2 = getPropertiesFile(context, subtype);
        try {
            // createNewFile does nothing when the file already exists, so earlier contents survive
            // until the truncate below.
            properties2.createNewFile();
            RandomAccessFile randomAccessFile = new RandomAccessFile(properties2, "rw");
            CreatedId write = null;
            try {
                FileChannel channel = randomAccessFile.getChannel();
                try {
                    // Blocks until an exclusive lock over the whole file is held; the lock is
                    // released when the channel is closed below.
                    channel.lock();
                    if (checkExisting && channel.size() > 0L) {
                        try {
                            // readFromChannel reads from the channel's current position onward, so
                            // the position is set to the start first.
                            channel.position(0L);
                            write = readFromChannel(channel);
                        } catch (InstanceIdStoreException | IOException e) {
                            if (Log.isLoggable("FirebaseInstanceId", 3)) {
                                String obj = String.valueOf(e);
                                new StringBuilder(obj.length() + 58).append("Tried reading ID before writing new one, but failed with: ").append(obj).toString();
                            }
                        }
                    }
                    // Only overwrite the file when no stored ID could be read from it
                    if (write == null) {
                        // Truncating to zero also moves the position back to zero if the read
                        // above advanced it, so the new properties start at the beginning of the
                        // file.
                        channel.truncate(0L);
                        properties.store(Channels.newOutputStream(channel), null);
                    }
                } catch (Throwable th) {
                    if (channel != null) {
                        closeChannel(th, channel);
                    }
                    throw th;
                }
                if (channel != null) {
                    closeChannel(null, channel);
                }
            } catch (Throwable th) {
                closeFile(th, randomAccessFile);
                throw th;
            }
            closeFile(null, randomAccessFile);
            return write != null ? write : availableId;
        } catch (IOException e) {
            String valueOf = String.valueOf(e);
            new StringBuilder(valueOf.length() + 21).append("Failed to write key: ").append(valueOf).toString();
            return null;
        }
    }

    /**
     * Reads the ID for subtype from preference keys built by PrefKeys.key. The creation time
     * defaults to 0 when it is missing or unparsable. When the id entry is missing, the ID is
     * derived from a Base64 public key stored under the |P| entry, and null is returned only when
     * both entries are absent. A malformed stored key raises InstanceIdStoreException.
     */
    @Nullable
    public static CreatedId readFromPreferences(SharedPreferences preferences, String subtype) throws InstanceIdStoreException {
        long creationTime = readCreationTime(preferences, subtype);
        String string = preferences.getString(PrefKeys.key(subtype, "id"), null);
        if (string == null) {
            String encodedPublicKey = preferences.getString(PrefKeys.key(subtype, "|P|"), null);
            if (encodedPublicKey == null) {
                return null;
            }
            string = IdEncoding.encodePublicKey(parsePublicKey(encodedPublicKey));
        }
        return new CreatedId(string, creationTime);
    }

    /**
     * Reads the file under a shared lock spanning all positions, so concurrent readers can proceed
     * while a writer holding the exclusive lock in writeIdFile is waited for. The channel is
     * closed before the stream, each with any pending failure as primary.
     */
    private final CreatedId readFromFile(File file) throws InstanceIdStoreException, IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        CreatedId createdId;
        try {
            FileChannel channel = fileInputStream.getChannel();
            try {
                channel.lock(0L, Long.MAX_VALUE, true);
                createdId = readFromChannel(channel);
            } catch (Throwable th) {
                if (channel != null) {
                    closeChannel(th, channel);
                }
                throw th;
            }
            if (channel != null) {
                closeChannel(null, channel);
            }
        } catch (Throwable th) {
            closeStream(th, fileInputStream);
            throw th;
        }
        closeStream(null, fileInputStream);
        return createdId;
    }

    /**
     * Any failure to decode the Base64 text or build an RSA key from it is wrapped in InstanceIdStoreException.
     */
    public static PublicKey parsePublicKey(String encoded) throws InstanceIdStoreException {
        byte[] decode;
        try {
            decode = Base64.decode(encoded, 8);
        } catch (IllegalArgumentException e) {
            throw new InstanceIdStoreException(e);
        }
        try {
            // The decoded bytes must form an X.509-encoded RSA public key.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            String obj = String.valueOf(e);
            new StringBuilder(obj.length() + 19).append("Invalid key stored ").append(obj).toString();
            throw new InstanceIdStoreException(e);
        }
    }

    /**
     * cre is required: when it is missing, Long.parseLong(null) throws NumberFormatException,
     * which becomes InstanceIdStoreException. If id is absent, the ID is derived from pub.
     */
    public static CreatedId readFromChannel(FileChannel fileChannel) throws InstanceIdStoreException, IOException {
        Properties properties = new Properties();
        // Properties reads from the channel's current position to the end of the file; both
        // callers start at position zero.
        properties.load(Channels.newInputStream(fileChannel));
        long parseLong;
        try {
            parseLong = Long.parseLong(properties.getProperty("cre"));
        } catch (NumberFormatException e) {
            throw new InstanceIdStoreException(e);
        }
        String property = properties.getProperty("id");
        if (property == null) {
            property = properties.getProperty("pub");
            if (property == null) {
                throw new InstanceIdStoreException("Invalid properties file");
            }
            property = IdEncoding.encodePublicKey(parsePublicKey(property));
        }
        return new CreatedId(property, parseLong);
    }

    /**
     * Deletes every file in the directory chosen by getNoBackupDir whose name starts with the
     * prefix that getPropertiesFile puts on every name, so stored IDs for all subtypes go at once.
     * Preferences are not touched, and the results of delete are ignored.
     */
    public static void deleteStoredFiles(Context context) {
        for (File file : getNoBackupDir(context).listFiles()) {
            if (file.getName().startsWith("com.google.InstanceId")) {
                file.delete();
            }
        }
    }

    /**
     * Mirrors availableId into preferences unless an equal ID is already stored there. A read
     * failure is ignored, so unreadable entries are simply overwritten. commit writes
     * synchronously before returning.
     */
    private final void writeToPreferences(Context context, String subtype, CreatedId availableId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        try {
            if (availableId.equals(readFromPreferences(sharedPreferences, subtype))) {
                return;
            }
        } catch (InstanceIdStoreException e) {
        }
        Log.isLoggable("FirebaseInstanceId", 3);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PrefKeys.key(subtype, "id"), availableId.getId());
        edit.putString(PrefKeys.key(subtype, "cre"), String.valueOf(CreatedId.getCreationTime(availableId)));
        edit.commit();
    }

    /**
     * Follows the same close-with-suppression rule as closeStream, for a RandomAccessFile.
     */
    public static void closeFile(Throwable th, RandomAccessFile randomAccessFile) {
        try {
            if (th != null) {
                try {
                    randomAccessFile.close();
                    return;
                } catch (Throwable exception) {
                    Throwables.addSuppressed(th, exception);
                    return;
                }
            }
            randomAccessFile.close();
        } catch (Throwable exception3) {
            throw rethrow(exception3);
        }
    }

    /**
     * Follows the same close-with-suppression rule for a FileChannel; closing the channel also
     * releases any lock taken on it.
     */
    public static void closeChannel(Throwable th, FileChannel fileChannel) {
        try {
            if (th != null) {
                try {
                    fileChannel.close();
                    return;
                } catch (Throwable exception) {
                    Throwables.addSuppressed(th, exception);
                    return;
                }
            }
            fileChannel.close();
        } catch (Throwable exception3) {
            throw rethrow(exception3);
        }
    }

    /**
     * Returns the stored creation time, or 0 when the entry is absent or not a valid long. For
     * example, "12x" gives 0 instead of an exception.
     */
    public static long readCreationTime(SharedPreferences preferences, String subtype) {
        String string = preferences.getString(PrefKeys.key(subtype, "cre"), null);
        if (string != null) {
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Uses the no-backup files directory when it exists as a directory, and otherwise the app's
     * regular files directory; getPropertiesFile and deleteStoredFiles both resolve files through
     * this choice.
     */
    public static File getNoBackupDir(Context context) {
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        if (noBackupFilesDir != null && noBackupFilesDir.isDirectory()) {
            return noBackupFilesDir;
        }
        return context.getFilesDir();
    }

    /**
     * Looks for a stored ID in the file first and then in preferences, and copies the one found
     * into the other store so both agree. A file failure is remembered and a preferences failure
     * replaces it. An exception is thrown only when neither store yielded an ID; null means both
     * were simply empty.
     */
    @Nullable
    private final CreatedId loadExisting(Context context, String subtype) throws InstanceIdStoreException {
        InstanceIdStoreException use;
        try {
            CreatedId readFromFile = loadFromFile(context, subtype);
            if (readFromFile != null) {
                writeToPreferences(context, subtype, readFromFile);
                return readFromFile;
            }
            use = null;
        } catch (InstanceIdStoreException e) {
            use = e;
        }
        try {
            CreatedId readFromPreferences = readFromPreferences(context.getSharedPreferences("com.google.android.gms.appid", 0), subtype);
            if (readFromPreferences != null) {
                // checkExisting is false because the file was found missing or unreadable, so it
                // is overwritten with the preferences copy. A failed write is ignored, and the
                // preferences ID is still returned.
                writeIdFile(context, subtype, readFromPreferences, false);
                return readFromPreferences;
            }
        } catch (InstanceIdStoreException e2) {
            use = e2;
        }
        if (use != null) {
            throw use;
        }
        return null;
    }

    /**
     * Returns null when the file does not exist. A first read failure of either kind is retried
     * once. If the retry fails with IOException, that exception is wrapped in
     * InstanceIdStoreException, while a second InstanceIdStoreException propagates as it is.
     */
    @Nullable
    private final CreatedId loadFromFile(Context context, String subtype) throws InstanceIdStoreException {
        File propertiesFile = getPropertiesFile(context, subtype);
        if (!propertiesFile.exists()) {
            return null;
        }
        try {
            return readFromFile(propertiesFile);
        } catch (InstanceIdStoreException | IOException e) {
            if (Log.isLoggable("FirebaseInstanceId", 3)) {
                String obj = String.valueOf(e);
                new StringBuilder(obj.length() + 39).append("Failed to read ID from file, retrying: ").append(obj).toString();
            }
            try {
                return readFromFile(propertiesFile);
            } catch (IOException e2) {
                String valueOf = String.valueOf(e2);
                new StringBuilder(valueOf.length() + 45).append("IID file exists, but failed to read from it: ").append(valueOf).toString();
                throw new InstanceIdStoreException(e2);
            }
        }
    }

    /**
     * Builds the file name for subtype: the fixed default name when subtype is null or empty, and
     * otherwise the Base64 encoding of its UTF-8 bytes between a prefix and .properties, so each
     * subtype gets its own file. Java always supports UTF-8, so the encoding exception is turned
     * into an AssertionError.
     */
    public static File getPropertiesFile(Context context, String subtype) {
        String str;
        if (TextUtils.isEmpty(subtype)) {
            str = "com.google.InstanceId.properties";
        } else {
            try {
                String encodeToString = Base64.encodeToString(subtype.getBytes("UTF-8"), 11);
                str = new StringBuilder(encodeToString.length() + 33).append("com.google.InstanceId_").append(encodeToString).append(".properties").toString();
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return new File(getNoBackupDir(context), str);
    }

    /**
     * Returns the stored ID for subtype, or makes a new one. Because loadExisting throws when a
     * store exists but no ID could be read, no fresh ID is created over an unreadable one; the
     * exception reaches the caller instead.
     */
    @WorkerThread
    public final CreatedId getOrCreateId(Context context, String subtype) throws InstanceIdStoreException {
        CreatedId loadExisting = loadExisting(context, subtype);
        return loadExisting != null ? loadExisting : createId(context, subtype);
    }

    /**
     * Creates an ID from the public half of a freshly generated key pair, timestamped with the
     * current time, and offers it to the file with checkExisting set. If another ID was already in
     * the file, that ID is returned and preferences are left as they are. If the new ID was
     * written, or the file write failed and returned null, preferences get the new ID.
     */
    @WorkerThread
    public final CreatedId createId(Context context, String subtype) {
        KeyPair keyPair = KeyPairs.generate();
        CreatedId createdId = new CreatedId(IdEncoding.encodePublicKey(keyPair.getPublic()), System.currentTimeMillis());
        CreatedId writeIdFile = writeIdFile(context, subtype, createdId, true);
        if (writeIdFile == null || writeIdFile.equals(createdId)) {
            Log.isLoggable("FirebaseInstanceId", 3);
            writeToPreferences(context, subtype, createdId);
            return createdId;
        }
        Log.isLoggable("FirebaseInstanceId", 3);
        return writeIdFile;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

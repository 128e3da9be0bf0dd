/*
 * Handles on-device persistence with Java serialization and plain files. Two bundled raw resources
 * are deserialized on demand; each player is written to its own file in the app's internal files
 * directory, named from its id, and reloaded by scanning that directory for the shared prefix; the
 * client key list is one more file there. Images go to a cache directory chosen at construction,
 * on external storage when it is mounted and in the internal cache otherwise, marked with a
 * .nomedia file.
 */
package com.eldezo.bf3stats2.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.R;
import com.eldezo.bf3statsfetch.utilties.Base64;
import com.eldezo.bf3stats2.utils.FileUtils;
import com.eldezo.bf3statsfetch.PlayerId;
import com.eldezo.bf3statsfetch.battlelog.db.BlDogtagDB;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.service.KeyStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StorageManager {

    private final Context context;

    /**
     * Chosen once by initCacheDir; every image path resolves under it.
     */
    private final File imageCacheDir;

    public StorageManager(Context context) {
        this.context = context;
        this.imageCacheDir = initCacheDir();

        // Needs imageCacheDir, so it runs after initCacheDir.
        createNoMediaFile();
    }

    public DataStructure loadDataStructure() {
        long time = System.currentTimeMillis();

        ObjectInputStream stream = null;

        try {
            stream = new ObjectInputStream(new BufferedInputStream(App.getInstance().getResources().openRawResource(R.raw.data_structure)));
            // Any failure, including a wrong type, is rethrown unchecked, so callers get either
            // the object or a RuntimeException.
            return (DataStructure) stream.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // In finally, so the load time is logged even when reading fails.
            Log.d("BF3STATS", "Datastructure: " + (System.currentTimeMillis() - time) + "ms");
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) { }
            }
        }
    }

    public BlDogtagDB loadDogtagsDb() {
        ObjectInputStream stream = null;

        try {
            stream = new ObjectInputStream(new BufferedInputStream(App.getInstance().getResources().openRawResource(R.raw.dogtag_db)));
            return (BlDogtagDB) stream.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public List<Player> getAllPlayer() throws IOException {
        List<Player> players = new ArrayList<Player>();
        File directory = context.getFilesDir();
        for (File file : directory.listFiles()) {
            if (isPlayerStatsFile(file.getName())) {
                try {
                    Player player = fileToObject(file, Player.class);
                    // Invalid or unreadable files are deleted, so they are not read again at the
                    // next startup.
                    if (PlayerManager.isValidPlayer(player)) {
                        players.add(player);
                    } else {
                        file.delete();
                    }
                } catch (Exception e) { // Unreadable file, drop it
                    file.delete();
                }
            }
        }

        return players;
    }

    public void storePlayer(Player player) throws IOException {
        // Overwrites the player's previous file, since the name depends only on the id.
        objectToFile(player, getStatsFilename(player.getPlayerId()));
    }

    public void removePlayer(Player player) {
        context.deleteFile(getStatsFilename(player.getPlayerId()));
    }

    public Bitmap getImage(String imageName) {
        File imageFile = getImageFile(imageName);

        try {
            // decodeFile returns null for a missing or undecodable file; that case deletes the
            // file and throws, and the catch below wraps it in a RuntimeException.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            if (bitmap == null) {
                imageFile.delete();
                throw new IllegalArgumentException("Could not find image with following name in cache: " + imageName);
            }

            return bitmap;
        } catch (Throwable exp) {
            try {
                imageFile.delete();
            } catch (Exception e) { }

            throw new RuntimeException(exp);
        }
    }

    public boolean hasImage(String imageName) {
        try {
            // Decodes the whole image just to test it; true only when the cached file decodes.
            getImage(imageName);
            return true;
        } catch (Exception e) {
            // Ignore
            return false;
        }
    }

    public void storeImage(Bitmap image, String imageName) throws IOException {
        File imageFile = getImageFile(imageName);

        OutputStream bufferedOut = null;
        try {
            bufferedOut = new BufferedOutputStream(new FileOutputStream(imageFile, false));
            // PNG is lossless, so the quality argument 40 has no effect; errors here are printed
            // and not rethrown.
            image.compress(Bitmap.CompressFormat.PNG, 40, bufferedOut);
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            if (bufferedOut != null) {
                try {
                    bufferedOut.close();
                } catch (Exception e) { }
            }
        }
    }

    public void deleteAllImages() {
        for (File file : imageCacheDir.listFiles()) {
            try {
                FileUtils.deleteRecursive(file);
            } catch (FileNotFoundException e) {
                // Ignore
            }
        }
    }

    private File getImageFile(String imageName) {
        File file = new File(imageName);
        String pathPart = file.getParent();
        String fileName = file.getName();

        File cacheFile;

        // Only one directory level is created: "weapons/m16.png" maps to
        // imageCacheDir/weapons/m16.png, while "a/b/c.png" needs imageCacheDir/a to exist already
        // because mkdir does not create parents.
        if (pathPart != null) {
            File cacheDir = new File(imageCacheDir, pathPart);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }

            cacheFile = new File(cacheDir, fileName);
        } else {
            cacheFile = new File(imageCacheDir, fileName);
        }

        return cacheFile;
    }

    private File initCacheDir() {
        File imageCacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            File sdDir = Environment.getExternalStorageDirectory();
            imageCacheDir = new File(sdDir, "Android/data/com.eldezo.bf3stats/files/imageCache");
        } else {
            // Fall back to the internal cache directory
            imageCacheDir = context.getCacheDir();
        }

        // mkdirs also creates any missing parents of the external path.
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }

        return imageCacheDir;
    }

    private void createNoMediaFile() {
        // .nomedia tells Android's media scanner to skip this directory, keeping cached images out
        // of galleries.
        File noMediaFile = new File(imageCacheDir, ".nomedia");

        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    private static String getStatsFilename(PlayerId playerId) {
        // The name is lowercased before encoding, so ids differing only in case share one file;
        // the prefix must stay equal to the one isPlayerStatsFile checks, or getAllPlayer will not
        // find the files.
        return "playerstats_v2" + Base64.encodeToString(playerId.getName().toLowerCase().getBytes(), 10) + playerId.getPlatform().asParameterValue() + ".txt";
    }

    private static boolean isPlayerStatsFile(String filename) {
        return filename.startsWith("playerstats_v2");
    }

    public ArrayList<KeyStore.KeyIdent> loadKeyStore() {
        ArrayList<KeyStore.KeyIdent> clientKeys;

        try {
            // A missing, unreadable or wrong-typed file gives an empty list; the element type is
            // not checked.
            clientKeys = (ArrayList<KeyStore.KeyIdent>) fileToObject("client_store", ArrayList.class);
        } catch (Exception e) {
            clientKeys = new ArrayList<KeyStore.KeyIdent>();
        }
        return clientKeys;
    }

    public void saveKeyStore(ArrayList<KeyStore.KeyIdent> clientKeys) {
        try {
            // Write errors are dropped, so the in-memory list can differ from the file until the
            // next successful save.
            objectToFile(clientKeys, "client_store");
        } catch (IOException e) {
            // Ignore
        }
    }

    private void objectToFile(Serializable serializable, String fileName) throws IOException {
        File dir = context.getFilesDir();
        File file = new File(dir, fileName);

        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file, false));
            // writeUnshared writes the object as new rather than as a back-reference, and the
            // stream is opened without append, so the file holds only this object.
            out.writeUnshared(serializable);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) { }
            }
        }
    }

    private <T extends Serializable> T fileToObject(File file, Class<T> type) throws IOException, ClassNotFoundException {
        FileInputStream fileInput = new FileInputStream(file);
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(fileInput);
            // type.cast throws ClassCastException when the stored object has another type;
            // getAllPlayer catches that and deletes the file.
            return type.cast(input.readObject());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) { }
            } else {
                // The header read failed, so only the file stream is open.
                fileInput.close();
            }
        }
    }

    private <T extends Serializable> T fileToObject(String filename, Class<T> type) throws IOException, ClassNotFoundException {
        File dir = context.getFilesDir();
        File file = new File(dir, filename);

        // Resolves filename inside the internal files directory, where objectToFile writes.
        return fileToObject(file, type);
    }
}

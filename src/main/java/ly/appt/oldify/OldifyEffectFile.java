/*
 * Persists one effect selection as a Java-serialized record: an Effect object, an int oldlevel,
 * then a CrossEffects object, in that order. writeFile replaces the file with that record, and
 * read rebuilds an instance by reading the same three values in the same order, so the two methods
 * must change together. Read failures fall back to defaults, which are written back to the same
 * path so later reads find a file. The static lastDefaultEffectFile holds the defaults produced on
 * those failure paths.
 */
package ly.appt.oldify;

import android.util.Log;

import com.example.asp_win_7.makemeold.blazar.EffectFile;
import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Effect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

class OldifyEffectFile extends EffectFile {
    /**
     * Set only on read's failure paths, not when the file is absent, and null until one of those
     * paths runs.
     */
    static OldifyEffectFile lastDefaultEffectFile;
    protected int oldlevel;
    protected Model.CrossEffects crossEffects;
    ObjectOutputStream objectOutputStream;

    OldifyEffectFile(Effect effect, int oldlevel, Model.CrossEffects crossEffects) {
        super(effect, true);
        this.oldlevel = oldlevel;
        this.crossEffects = crossEffects;
    }

    /**
     * Uses the first entry from AppEffectFactory.getEffects(), so that array must be non-empty, and
     * no cross effect (every slot -1, as 0 is fat). It writes the defaults to file_name, so the next
     * read finds a file.
     */
    private static OldifyEffectFile createDefaultEffectFile(String file_name) {
        Log.e("checkpath", "createDefaultEffectFile: " + file_name);
        Model.CrossEffects crossEffects = new Model.CrossEffects();
        Arrays.fill(crossEffects.crossEffects, -1);
        OldifyEffectFile defaultEffectFile = new OldifyEffectFile(AppEffectFactory.getEffects()[0], 302, crossEffects);
        defaultEffectFile.writeFile(file_name);
        return defaultEffectFile;
    }

    /**
     * Read the contents of the effect file.
     */
    public static OldifyEffectFile read(String file_name) {
        File source_effect = new File(file_name);

        if (source_effect.exists()) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(source_effect));

                OldifyEffectFile effects_file = null;
                try {
                    // Java evaluates constructor arguments left to right, so the stream is
                    // consumed as object, int, object, matching the order in writeFile.
                    effects_file = new OldifyEffectFile((Effect) ois.readObject(), ois.readInt(), (Model.CrossEffects) ois.readObject());
                } catch (Exception e) {
                    Log.e("OldifyEffectFile", "Could not read effect file", e);
                    // Damaged or truncated data is overwritten with defaults, which are returned.
                    effects_file = lastDefaultEffectFile = createDefaultEffectFile(file_name);
                } catch (Throwable e) {
                    // A Throwable that is not an Exception, such as OutOfMemoryError, skips the
                    // rewrite and returns the last stored default, which is null if none has been
                    // created in this process.
                    e.printStackTrace();
                    return lastDefaultEffectFile;
                } finally {
                    // This runs on every branch, including that return; an IOException from close
                    // goes to the outer catch, which rewrites the defaults.
                    ois.close();
                }

                return effects_file;
            } catch (Exception e) {
                Log.e("OldifyEffectFile", "Could not read effect file", e);
                // When the existing file cannot be opened, it is overwritten with defaults, and
                // the result is kept in the static field and returned.
                lastDefaultEffectFile = createDefaultEffectFile(file_name);
            }
        } else {
            Log.i("OldifyEffectFile", "Could not find an effect file. Setting defaults.");
            // This branch writes the defaults but leaves lastDefaultEffectFile unchanged.
            return createDefaultEffectFile(file_name);
        }

        return lastDefaultEffectFile;
    }

    public int getOldlevel() {
        return this.oldlevel;
    }

    /**
     * Save the contents of this object to the effects file.
     */
    @Override
    public void writeFile(String file_name) {
        Log.e("checkpath2", "writeFile: " + file_name);
        File target_effect = new File(file_name);
        if (target_effect.exists()) {
            // The old file is removed first, so a failed write leaves no file or a partial one,
            // and the next read falls back to defaults.
            target_effect.delete();
        }

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(target_effect);
            ObjectOutputStream output = new ObjectOutputStream(outputStream);

            try {
                output.writeObject(this.effect);
                output.writeInt(this.oldlevel);
                output.writeObject(this.crossEffects);
                output.flush();
                output.close();
                this.objectOutputStream = output;
            } catch (Exception e) {
                Log.e("OldifyEffectFile", "Could not close ObjectInputStream", e);
                this.objectOutputStream = output;
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // output.close() has already closed this stream, and closing it again does no
                // harm; this call releases the file when writing threw before output was closed.
                outputStream.close();
            }
        } catch (Exception e) {
            // Reached when opening the file or writing the stream header fails, or when the close
            // in finally throws; the failure is only logged, so callers cannot tell the write
            // failed.
            Log.e("OldifyEffectFile", "Could not record effect", e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    Log.e("OldifyEffectFile", "Could not close ObjectInputStream", closeException);
                }
            }
        }
    }
}

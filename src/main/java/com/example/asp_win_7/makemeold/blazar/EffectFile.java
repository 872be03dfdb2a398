package com.example.asp_win_7.makemeold.blazar;

import android.util.Log;

import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Effect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This is a little file that captures the previously chosen effect and the
 * gender of the currently loaded face. This will automatically re-create
 * the default value
 */
public class EffectFile
{
    public Effect effect;
    protected boolean isMale;

    /**
     * Instantiate an effect file
     * @param effect The effect to record
     * @param isMale The current gender of the face being altered
     */
    public EffectFile ( Effect effect, boolean isMale )
    {
        this.effect = effect;
        this.isMale = isMale;
    }

    /**
     * Holds the default file created by the last fallback in read, and read returns it.
     */
    static EffectFile lastDefaultEffectFile;
    /**
     * Create, save and return the default effect file
     * @param filePath The file path of the file to save
     * @return EffectFile the default effect file.
     */
    private static EffectFile createDefaultEffectFile ( String filePath )
    {
        // create the default
        Effect[] effects = AppEffectFactory.getEffects ();
        // With a single effect this picks index 0. With three or more it picks the third effect.
        int index = ( effects.length < 2 ) ? effects.length - 1 : 2; // let's be intelligent if there are not 2 effects

        // create an effect file using the default effect and save it
        EffectFile defaultEffectFile = new EffectFile ( effects [ index ], true );
        // The default is written at once, so the next read finds a valid file.
        defaultEffectFile.writeFile ( filePath );

        // return that file
        return defaultEffectFile;
    }

    /**
     * Create and return an instance of this class using the data
     * read from the file specified.
     *
     * This method will re-create the file with the default effect
     * if one does not already exist
     *
     * @param filePath The file to be used to read from
     * @return EffectFile An instance of this class with the recorded or default effect
     */
    public static EffectFile read ( String filePath )
    {
        // get a reference to the file on the disk
        File source = new File ( filePath );

        // save or read the settings, depending if the file exists or not
        if ( source.exists () )
        {
            // Starts as null so the finally block can refer to it. It is only reached after
            // construction succeeds.
            ObjectInputStream input = null;
            try
            {
                // read the data from disk
                input = new ObjectInputStream ( new FileInputStream ( source ) );

                try
                {
                    // Java evaluates arguments left to right, so the object is read before the
                    // boolean. This matches the order writeFile uses.
                    return new EffectFile ( (Effect) input.readObject (), input.readBoolean () );
                }
                catch ( Exception e )
                {
                    Log.e ( "EffectFile", "Could not read effect file", e );

                    // create a default file
                    lastDefaultEffectFile = createDefaultEffectFile ( filePath );
                }
                finally
                {
                    try
                    {
                        input.close ();
                    }
                    catch ( Exception e )
                    {
                        Log.e ( "EffectFile", "Could not close ObjectInputStream", e );
                    }
                }
            }
            catch ( Exception e )
            {
                Log.e ( "EffectFile", "Could not read effect file", e );

                // create a default file
                lastDefaultEffectFile = createDefaultEffectFile ( filePath );
            }
        }
        else
        {
            Log.i ( "EffectFile", "Could not find an effect file. Setting defaults from Wolfify V1" );

            // create a default file
            lastDefaultEffectFile = createDefaultEffectFile ( filePath );
        }
        // Every path that does not return a value read from disk ends here with the default.
        return lastDefaultEffectFile;

    }

    /**
     * An accessor for the Effect
     * @return {@link Effect}
     */
    public Effect getEffect ()
    {
        return effect;
    }

    /**
     * An accessor for whether or not the face is male
     * @return boolean Whether or not the face is male
     */
    public boolean isMale ()
    {
        return isMale;
    }

    /**
     * Persist the data into a file at the specified path
     * @param filePath The file that should be used to persist the data
     */
    public void writeFile ( String filePath )
    {
        // get a reference to the file on the disk
        File target = new File ( filePath );

        // clear the file if it exists
        if ( target.exists () )
        {
            // Any old file is removed before writing, so stale data is never left behind.
            target.delete ();
        }

        // write an object to disk;
        ObjectOutputStream output = null;
        try
        {
            output = new ObjectOutputStream ( new FileOutputStream ( target ) );
            try
            {
                // The effect must be Serializable. If it is not, the failure is logged and the
                // file may be left holding only the stream header.
                output.writeObject ( effect );
                output.writeBoolean ( isMale );
                output.flush ();
            }
            catch ( Exception e )
            {
                Log.e ( "EffectFile", "Could not record effect", e );
            }
            finally
            {
                // Errors from close are caught by the outer catch.
                output.close ();
            }
        }
        catch ( Exception e )
        {
            Log.e ( "EffectFile", "Could not record effect", e );
        }
    }
}

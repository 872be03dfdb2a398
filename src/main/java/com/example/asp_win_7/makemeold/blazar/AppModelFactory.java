package com.example.asp_win_7.makemeold.blazar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.app.bites.makemeold.agepredictor.ageface.faceyourfuture.agemyface.R;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FaceVectors;

import java.lang.reflect.InvocationTargetException;

/**
 * Builds Model instances through reflection. The implementation class is named by a string
 * resource, so another implementation can be used without changing this class.
 */
public class AppModelFactory {
    /**
     * This method takes a model file path, instantiates a model, and loads the model file
     * @param context The context. This is needed to get the resources to read the name of the model implementation class
     * @param filePath The absolute path of the model file
     * @return An instance of {@link Model} read from the file specified
     * @throws ClassNotFoundException If the class specified in the application resources cannot be found
     * @throws IllegalAccessException If the class specified in the application resources cannot be accessed
     * @throws InstantiationException If the class specified in the application resources cannot be instantiated
     * @throws NoSuchMethodException If the class specified in the application resources cannot be instantiated
     * @throws InvocationTargetException If the class specified in the application resources cannot be invoked
     */
    public static Model load ( Context context, String filePath ) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The named class needs a public constructor taking exactly (Context, String). An
        // exception thrown inside that constructor arrives wrapped in InvocationTargetException.
        return (Model) getModelImplementation ( context ).getConstructor ( Context.class, String.class ).newInstance ( context, filePath );
    }

    /**
     * This method takes the original image and its face data and creates a model that captures the state of the model and the image
     * @param context The context. This is needed to get the resources to read the name of the model implementation class
     * @param storageDir The directory where the model should be stored
     * @param originalImage The original image
     * @param faceVectors The vectors defining the face in the image
     * @param effect The desired effect
     * @param isMale Whether or not the face being worked with is male
     * @return {@link Model} with the captured state
     * @throws ClassNotFoundException If the class specified in the application resources cannot be found
     * @throws IllegalAccessException If the class specified in the application resources cannot be accessed
     * @throws InstantiationException If the class specified in the application resources cannot be instantiated
     * @throws NoSuchMethodException If the class specified in the application resources cannot be instantiated
     * @throws InvocationTargetException If the class specified in the application resources cannot be invoked
     */
    public static Model create (
            Context context
            , String storageDir
            , Bitmap originalImage
            , FaceVectors faceVectors
            , Effect effect
            , boolean isMale ) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        Log.e("ppp","load: "+context);
        Log.e("ppp1","load: "+storageDir);
        Log.e("ppp11","load: "+originalImage);
        Log.e("ppp111","load: "+faceVectors);
        Log.e("ppp1111","load: "+effect);
        Log.e("ppp11111","load: "+isMale);

        Log.e("pppmodel","create: "+getModelImplementation ( context ).getConstructor (
                Context.class
                , String.class
                , Bitmap.class
                , FaceVectors.class
                , Effect.class
                , boolean.class ).newInstance (
                context
                , storageDir
                , originalImage
                , faceVectors
                , effect
                , isMale));

        // getConstructor needs an exact match of these six parameter types. The last one must be
        // the primitive boolean, not Boolean.
        return (Model) getModelImplementation ( context ).getConstructor (
                Context.class
                , String.class
                , Bitmap.class
                , FaceVectors.class
                , Effect.class
                , boolean.class ).newInstance (
                context
                , storageDir
                , originalImage
                , faceVectors
                , effect
                , isMale);
    }

    /**
     * The resource must hold a fully qualified class name. If it does not resolve,
     * ClassNotFoundException reaches the caller.
     */
    private static Class<?> getModelImplementation (Context context ) throws ClassNotFoundException {

        Log.e("pp","getModelImplementation: "+context);
        // return Model class using reflection

        return Class.forName ( context.getResources ().getString ( R.string.blazar_model_implementation ) );
    }
}

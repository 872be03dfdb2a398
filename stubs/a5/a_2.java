// Stand-in for the NineOldAndroids ViewHelper (obfuscated name a5.a_2 as the app calls it): the platform View properties.
package a5;

import android.view.View;

public class a_2 {

    public static float a(View view) {
        return view.getScaleX();
    }

    public static void b(View view, float value) {
        view.setScaleX(value);
    }

    public static float b(View view) {
        return view.getScaleY();
    }

    public static void c(View view, float value) {
        view.setScaleY(value);
    }

    public static float c(View view) {
        return view.getX();
    }

    public static float d(View view) {
        return view.getY();
    }

    public static void a(View view, float value) {
        view.setRotation(value);
    }

    public static void d(View view, float value) {
        view.setX(value);
    }

    public static void e(View view, float value) {
        view.setY(value);
    }
}

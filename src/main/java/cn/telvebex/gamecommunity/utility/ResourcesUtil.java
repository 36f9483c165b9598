/*
 * Turns resource names into ids at run time with Resources.getIdentifier, searching the package of
 * the context handed to init; every lookup reads that shared context, so init must run before any
 * call, and a name with no resource gives id 0.
 */
package cn.telvebex.gamecommunity.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The community's resources, found by name in the host app's resources.
 */
public class ResourcesUtil {

    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept rather than the given one, so the static field holds no
        // screen.
        sContext = context.getApplicationContext();
    }

    private static int get(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getString(String name) {
        return get(name, "string");
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static Drawable getDrawable(String name) {
        return sContext.getResources().getDrawable(get(name, "drawable"));
    }
}

package testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * ARouter keeps its routes and its context in statics, which outlive one test's application on the
 * JVM host: start() gives each test a freshly initialised router, as a new app process has.
 */
public final class Routing {

    private Routing() {
    }

    public static void start(Application app) throws Exception {
        setStatic(ARouter.class, "hasInit");
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit");
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);

        ARouter.init(app);
    }

    /** Routes a path to a test activity, standing in for a screen of another area. */
    public static void route(String path, Class<? extends Activity> activity) {
        String group = path.substring(1, path.indexOf('/', 1));
        ARouter.getInstance().addRouteGroup(atlas ->
                atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, group, null, -1, Integer.MIN_VALUE)));
    }

    /** The next activity started from the app; interceptors run on ARouter's own threads first. */
    public static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void setStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, false);
    }
}

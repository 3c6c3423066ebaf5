import static android.content.Intent.ACTION_MAIN;
import static android.content.Intent.CATEGORY_LAUNCHER;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Starts the app the way the launcher does, under the manifest's Application, against the backend
 * stand-in on loopback; prints the view tree and, where the native graphics library exists
 * (x86_64), writes target/launch.png. Run: mvn -q test -Dtest=LaunchApp -Dlaunch
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private BackendServer server;

    @Before
    public void startBackend() {
        Assume.assumeTrue(System.getProperty("launch") != null);
        // The backend stand-in on loopback, with the host's network marked as online; the ad server is the same one.
        server = api.TestBackendKt.startBackend();
        com.lanmevik.media.utils.PandaServerUtil.setBaseUrl(server.url());
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
            com.lanmevik.media.utils.PandaServerUtil.setBaseUrl(null);
        }
    }

    @Test
    public void launch() throws Exception {
        print(start().getWindow().getDecorView(), "");
    }

    /** Robolectric's native graphics library is served for x86_64 only: run this one there. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshot() throws Exception {
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog over the page (the privacy dialog on a first launch) has a window of its own.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");
    }

    private Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(ACTION_MAIN).addCategory(CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(app, name)).setup().get();
        // Let the first requests to the backend stand-in come back and reach the page.
        for (int i = 0; i < 100; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Application: " + app.getClass().getName() + ", activity: " + name);
        return activity;
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID && view.getResources() != null ? safeName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

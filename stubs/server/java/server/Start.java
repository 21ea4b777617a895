package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program with the stand-in for its servers: starts StandIn on 127.0.0.1 and points the app at
 * it (the niushi.* settings), then Robolectric is the host and starts the app as Android does: the
 * manifest's application (App), then the manifest's launcher activity. The main looper is idled
 * while the app runs (the launcher's countdown, the servers' answers), each activity the app starts
 * is started in turn, and the screen it reaches is shown: its class and visible texts are printed
 * and its screenshot is written to target/start.png.
 * <p>
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.seconds=8]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static StandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(Integer.getInteger("server.port", 0), Integer.getInteger("server.wsPort", 0));
        standIn.applySettings();
        System.out.println("[start] stand-in at " + standIn.base() + " and " + standIn.wsBase());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
        while (intent != null || System.currentTimeMillis() < end) {
            if (intent != null) {
                String name = intent.getComponent().getClassName();
                System.out.println("[start] starting " + name);
                Class<? extends Activity> type;
                try {
                    type = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("[start] " + name + " is not in the build yet: stopping here");
                    break;
                }
                screen = Robolectric.buildActivity(type, intent).setup().get();
                end = Math.max(end, System.currentTimeMillis() + 3000);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (screen != null) {
            show(screen);
        }
    }

    private static void show(Activity screen) throws Exception {
        System.out.println("[start] screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        texts.forEach(t -> System.out.println("[start]   " + t));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[start] toast " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }

    private static void texts(View v, List<String> into) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}

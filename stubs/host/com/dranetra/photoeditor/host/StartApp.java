// Starts the app under Robolectric, its host here: the promo stand-in server on 127.0.0.1 with
// Common1.PreviewURL pointed at it, the device's OpenGL ES 2 setting, then the launcher
// (MainActivity) and the service it starts. Writes the screen that is up to target/start-home.png.
// Run: mvn test -Dtest=StartApp   (see README.md)
package com.dranetra.photoeditor.host;

import com.dranetra.photoeditor.Activity.MainActivity;
import com.dranetra.photoeditor.exit.services.Common1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromoServer server = new PromoServer(Paths.get("stubs/promo/payload.json"), Paths.get("stubs/promo"));
        Common1.PreviewURL = server.start();
        Host.pretendGles2();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.startRequestedService();
        boolean promo = Host.idleUntil(() -> !Common1.withoutBannersArrayList.isEmpty());
        File png = new File("target/start-home.png");
        Host.screenshot(home, png);
        System.out.println("Home menu up; promo apps loaded: " + promo + " (" + Common1.allAppsArrayList.size()
                + " apps); screen written to " + png.getAbsolutePath());
        server.stop();
    }
}

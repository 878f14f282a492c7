/*
 * Builds MainActivity through Robolectric's full lifecycle and checks that the login screen's
 * views are present and visible, with the exact version label. It then draws the window's decor
 * view into a 480×800 bitmap and writes it to target/screens/login.png. Robolectric's NATIVE
 * graphics mode, set on the class, is what makes that draw produce real pixels.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** The start: the login screen with its fields; the README's start command draws it to a PNG. */
    @Test
    public void startShowsLoginScreen() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the layout is inflated
        // and attached before any view is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.twNoConn).getVisibility());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tvVerze)).getText().toString());
        assertTrue(activity.findViewById(R.id.spinnerManager) instanceof Spinner);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editPassword).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logonButton).getVisibility());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Measuring and laying out the decor view at exactly 480×800 makes it match the bitmap, so
        // the drawing fills the PNG whatever size the test window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists, and that result is ignored; the
        // FileOutputStream below fails if the folder could not be made.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/login.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

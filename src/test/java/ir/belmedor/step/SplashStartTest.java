/*
 * Launches the splash screen without logging in first. Once the start button shows, it checks that
 * the logo is visible, the phone-number input is hidden and the start button is enabled.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import ir.belmedor.step.ui.activity.SplashActivity;

public class SplashStartTest extends AppTestCase {

    @Test
    public void newUserSeesLogoAndStartButton() throws Exception {
        SplashActivity splash = launch();
        View start = splash.findViewById(R.id.btnSplashStart);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgSplashLogo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.phoneNumLayout).getVisibility());
        assertTrue(start.isEnabled());
    }
}

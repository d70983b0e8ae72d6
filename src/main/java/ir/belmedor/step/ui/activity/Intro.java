/*
 * Presents a four-slide onboarding sequence built on the AppIntro library, rendered with fonts
 * applied through a Calligraphy context wrapper. Each slide gets its title, description, image and
 * background colour from resources and is added in order. Pressing Done or Skip closes the screen.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import ir.belmedor.step.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Intro extends AppIntro {

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured font to the views this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order addSlide is called, so reordering these blocks reorders the
        // intro.
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle(getApplicationContext().getString(R.string.intro_activity_first_title));
        sliderPage1.setDescription(getApplicationContext().getString(R.string.intro_activity_first_description));
        sliderPage1.setImageDrawable(R.drawable.slide_1);
        sliderPage1.setBgColor(getResources().getColor(R.color.teal_500));
        addSlide(AppIntroFragment.newInstance(sliderPage1));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getApplicationContext().getString(R.string.intro_activity_second_title));
        sliderPage2.setDescription(getApplicationContext().getString(R.string.intro_activity_second_description));
        sliderPage2.setImageDrawable(R.drawable.slide_2);
        sliderPage2.setBgColor(getResources().getColor(R.color.blue_500));
        addSlide(AppIntroFragment.newInstance(sliderPage2));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getApplicationContext().getString(R.string.intro_activity_third_title));
        sliderPage3.setDescription(getApplicationContext().getString(R.string.intro_activity_third_description));
        sliderPage3.setImageDrawable(R.drawable.slide_3);
        sliderPage3.setBgColor(getResources().getColor(R.color.lime_500));
        addSlide(AppIntroFragment.newInstance(sliderPage3));

        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle(getApplicationContext().getString(R.string.intro_activity_forth_title));
        sliderPage4.setDescription(getApplicationContext().getString(R.string.intro_activity_forth_description));
        sliderPage4.setImageDrawable(R.drawable.slide_4);
        sliderPage4.setBgColor(getResources().getColor(R.color.amber_500));
        addSlide(AppIntroFragment.newInstance(sliderPage4));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The intro closes after the library's own handling. What shows next depends on the task's
        // back stack.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skipping ends the intro the same way as finishing it.
        finish();
    }
}

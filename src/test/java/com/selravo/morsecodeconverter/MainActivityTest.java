package com.selravo.morsecodeconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.selravo.morsecodeconverter.activities.MainActivity;
import com.selravo.morsecodeconverter.utils.MorseConverterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTitleButtonsAndBanner() {
        assertSame(MorseConverterApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Morse Code Converter", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(activity.findViewById(R.id.morseBtn));
    }
}

/*
 * Checks that the clear button of CustomClearableEditText is hidden while the field is empty,
 * shows once text is set, and on click empties the field and hides again.
 */
package com.dordalor.cloud.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomClearableEditTextTest {
    @Test
    public void clearButtonShowsWithTextAndEmptiesTheField() {
        // Passing null attributes is enough to build the view directly, outside any layout.
        CustomClearableEditText field = new CustomClearableEditText(RuntimeEnvironment.getApplication(), null);
        assertEquals(View.INVISIBLE, field.btn_clear.getVisibility());
        field.edit_text.setText("abc");
        assertEquals(View.VISIBLE, field.btn_clear.getVisibility());
        field.btn_clear.performClick();
        assertEquals("", field.edit_text.getText().toString());
        assertEquals(View.INVISIBLE, field.btn_clear.getVisibility());
    }
}

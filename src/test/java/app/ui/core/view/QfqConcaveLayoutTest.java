package app.ui.core.view;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The panel draws itself: a layout with no background still gets onDraw. */
@RunWith(RobolectricTestRunner.class)
public class QfqConcaveLayoutTest {
    @Test
    public void panelWithoutABackgroundIsDrawn() {
        assertFalse(new QfqConcaveLayout(RuntimeEnvironment.getApplication()).willNotDraw());
    }
}

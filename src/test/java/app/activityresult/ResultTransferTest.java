/*
 * Checks that ResultTransfer.startActivityForResult starts the intent from the host and delivers
 * the result to its callback. The one-element arrays let the lambda write out what it got. After
 * receiveResult returns RESULT_OK with an extra, the test checks the code and the extra, and that
 * pendingCallbacks is empty, so the callback was dropped after use.
 */
package app.activityresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTransferTest {

    @Test
    public void resultReachesTheCallbackOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent[] got = new Intent[1];
        int[] codes = new int[1];
        ResultTransfer.startActivityForResult(host, new Intent(Intent.ACTION_VIEW, Uri.parse("http://x/")),
                (resultCode, data) -> { codes[0] = resultCode; got[0] = data; });
        Intent started = shadowOf(host).getNextStartedActivity();
        Intent answer = new Intent().putExtra("k", "v");
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, answer);
        assertEquals(Activity.RESULT_OK, codes[0]);
        assertEquals("v", got[0].getStringExtra("k"));
        assertEquals(0, ResultTransfer.pendingCallbacks.size());
    }
}

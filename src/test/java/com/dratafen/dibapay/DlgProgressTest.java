/*
 * Opens a DlgProgress on a fully set-up MainActivity and checks that its views follow the calls.
 * It checks the message text and a typeface other than the default, max and progress passed to the
 * PBar bar, and that messages with what 100 and 200 sent to DspHandler end up in CurrentPer and
 * CurrentInt.
 */
package com.dratafen.dibapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlgProgressTest {

    @Test
    public void showsMessageAndProgress() {
        MainActivity m_Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DlgProgress m_Dlg = new DlgProgress(m_Activity, "처리 중");
        m_Dlg.show();
        assertTrue(m_Dlg.isShowing());

        TextView m_Msg = m_Dlg.findViewById(R.id.DlgMsg);
        assertEquals("처리 중", m_Msg.getText().toString());
        assertNotEquals(Typeface.DEFAULT, m_Msg.getTypeface());

        m_Dlg.setMax(200);
        m_Dlg.setProgress(50);
        ProgressBar m_PBar = m_Dlg.findViewById(R.id.PBar);
        assertEquals(200, m_PBar.getMax());
        assertEquals(50, m_PBar.getProgress());

        m_Dlg.DspHandler.obtainMessage(100, "25%").sendToTarget();
        m_Dlg.DspHandler.obtainMessage(200, "50").sendToTarget();
        // sendToTarget only queues the messages, so the paused main looper must run them before
        // the text views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25%", ((TextView) m_Dlg.findViewById(R.id.CurrentPer)).getText().toString());
        assertEquals("50", ((TextView) m_Dlg.findViewById(R.id.CurrentInt)).getText().toString());
    }
}

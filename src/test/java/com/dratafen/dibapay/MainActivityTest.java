package com.dratafen.dibapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void type(int aId, String aText) {
        ((EditText) mActivity.findViewById(aId)).setText(aText);
    }

    /** Lets the main looper take the threads' messages until RcvData shows an answer. */
    String waitForAnswer() throws InterruptedException {
        TextView m_RcvData = mActivity.findViewById(R.id.RcvData);
        for (int i = 0; i < 200 && m_RcvData.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("RcvData: " + m_RcvData.getText());
        return m_RcvData.getText().toString();
    }

    @Test
    public void scan() {
        mActivity.findViewById(R.id.BtnScan).performClick();
        Intent m_Intent = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(AnyOritationCaptureActivity.class.getName(), m_Intent.getComponent().getClassName());
        assertFalse(m_Intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", true));
        assertNotNull(mActivity.getPackageManager().resolveActivity(m_Intent, 0));

        shadowOf(mActivity).receiveResult(m_Intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "결제코드 1234"));
        assertEquals("결제코드 1234", ((EditText) mActivity.findViewById(R.id.SendData)).getText().toString());
    }

    @Test
    public void web() throws Exception {
        WebStub m_Stub = new WebStub();
        try {
            Global.WEBURL = m_Stub.getUrl();
            type(R.id.SendData, "안녕하세요 DibaPay");
            mActivity.findViewById(R.id.BtnWeb).performClick();
            assertTrue(mActivity.mDlgProgress.isShowing());
            assertEquals("안녕하세요 DibaPay", waitForAnswer());
            assertFalse(mActivity.mDlgProgress.isShowing());
        } finally {
            m_Stub.stop();
        }
    }

    @Test
    public void webServerDown() throws Exception {
        try (ServerSocket m_Free = new ServerSocket(0)) {
            Global.WEBURL = "http://127.0.0.1:" + m_Free.getLocalPort() + "/";
        }
        mActivity.findViewById(R.id.BtnWeb).performClick();
        assertTrue(waitForAnswer().contains("Exception"));
        assertFalse(mActivity.mDlgProgress.isShowing());
    }

    @Test
    public void socket() throws Exception {
        SockStub m_Stub = new SockStub();
        try {
            type(R.id.SockIP, "127.0.0.1");
            type(R.id.SockPort, String.valueOf(m_Stub.getPort()));
            type(R.id.SendData, "한글 전문 0001");
            mActivity.findViewById(R.id.BtnSock).performClick();
            assertEquals("한글 전문 0001", waitForAnswer());
            assertFalse(mActivity.mDlgProgress.isShowing());
        } finally {
            m_Stub.close();
        }
    }

    @Test
    public void socketPortNotANumber() {
        type(R.id.SockPort, "12a");
        mActivity.findViewById(R.id.BtnSock).performClick();
        assertEquals(mActivity.getString(R.string.port_error), ShadowToast.getTextOfLatestToast());
        assertNull(mActivity.mSockThread);
        assertNull(mActivity.mDlgProgress);
    }
}

/*
 * Drives MainActivity through its buttons under Robolectric and checks what ends up in RcvData and
 * the dialog. Local HTTP and TCP servers echo the sent text, and free ports with nothing listening
 * produce failures. waitForAnswer pumps the main looper so that messages from the worker threads
 * reach mHandler.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> mController;
    MainActivity mActivity;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the views exist and mController can later
        // destroy the activity.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    void type(int aId, String aText) {
        ((EditText) mActivity.findViewById(aId)).setText(aText);
    }

    /** Lets the main looper take the threads' messages until RcvData shows an answer. */
    String waitForAnswer() throws InterruptedException {
        TextView m_RcvData = mActivity.findViewById(R.id.RcvData);
        // Polls at most 200 times 50 ms, about 10 seconds, and returns whatever is shown, possibly
        // empty.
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
        // The orientation extra is false because onClick unlocks it, and resolveActivity proves
        // the capture activity is declared.
        assertFalse(m_Intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", true));
        assertNotNull(mActivity.getPackageManager().resolveActivity(m_Intent, 0));

        // SCAN_RESULT is the extra that IntentIntegrator reads back as the contents.
        shadowOf(mActivity).receiveResult(m_Intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "결제코드 1234"));
        assertEquals("결제코드 1234", ((EditText) mActivity.findViewById(R.id.SendData)).getText().toString());
    }

    @Test
    public void web() throws Exception {
        WebStub m_Stub = new WebStub();
        try {
            // WEBURL is static, so setting it redirects the Web button to the echo server.
            Global.WEBURL = m_Stub.getUrl();
            type(R.id.SendData, "안녕하세요 DibaPay");
            mActivity.findViewById(R.id.BtnWeb).performClick();
            // ShowProgress runs inside the click, so the dialog is up before any answer.
            assertTrue(mActivity.mDlgProgress.isShowing());
            assertEquals("안녕하세요 DibaPay", waitForAnswer());
            assertFalse(mActivity.mDlgProgress.isShowing());

            // 먼저 만든 요청은 뒤에 만든 요청의 데이터를 보내지 않는다
            mActivity.mRcvData.setText("");
            WebThread m_First = new WebThread(mActivity.mHandler, m_Stub.getUrl(), "첫째");
            // This second thread is never started, so only the first one can answer.
            new WebThread(mActivity.mHandler, m_Stub.getUrl(), "둘째");
            m_First.start();
            assertEquals("첫째", waitForAnswer());
        } finally {
            m_Stub.stop();
        }
    }

    @Test
    public void webServerDown() throws Exception {
        try (ServerSocket m_Free = new ServerSocket(0)) {
            // The port is freed before the click, so the connection is refused and the error text
            // reaches RcvData.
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
    public void socketEnds() throws Exception {
        type(R.id.SockIP, "127.0.0.1");
        try (ServerSocket m_Free = new ServerSocket(0)) {
            type(R.id.SockPort, String.valueOf(m_Free.getLocalPort()));
        }
        mActivity.findViewById(R.id.BtnSock).performClick();
        assertTrue(waitForAnswer().contains("Exception"));
        assertFalse(mActivity.mDlgProgress.isShowing());

        try (ServerSocket m_Server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            type(R.id.SockPort, String.valueOf(m_Server.getLocalPort()));
            // 상대가 연결을 닫으면 스레드가 끝난다
            mActivity.findViewById(R.id.BtnSock).performClick();
            // Accepting and closing at once makes the peer end the connection, after which the
            // thread is expected to finish.
            m_Server.accept().close();
            mActivity.mSockThread.join(5000);
            assertFalse(mActivity.mSockThread.isAlive());

            // 읽기에 막혀 있어도 화면이 닫히면 스레드가 끝난다
            mActivity.findViewById(R.id.BtnSock).performClick();
            // The connection stays open so that the thread blocks, and mSocket being set shows it
            // has connected.
            try (Socket m_Peer = m_Server.accept()) {
                while (mActivity.mSockThread.mSocket == null) Thread.sleep(10);
                // destroy runs onDestroy, which calls OnStop on the blocked thread.
                mController.destroy();
                mActivity.mSockThread.join(5000);
                assertFalse(mActivity.mSockThread.isAlive());
            }
        }
    }

    @Test
    public void socketPortChecks() throws Exception {
        type(R.id.SockPort, "12a");
        mActivity.findViewById(R.id.BtnSock).performClick();
        // The toast text is the only visible result, because neither the thread nor the dialog was
        // created.
        assertEquals(mActivity.getString(R.string.port_error), ShadowToast.getTextOfLatestToast());
        assertNull(mActivity.mSockThread);
        assertNull(mActivity.mDlgProgress);

        // int보다 긴 포트도 앱을 죽이지 않는다
        type(R.id.SockPort, "999999999999");
        mActivity.findViewById(R.id.BtnSock).performClick();
        assertTrue(waitForAnswer().contains("port out of range"));
    }
}

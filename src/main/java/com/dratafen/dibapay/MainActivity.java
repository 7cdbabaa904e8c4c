/*
 * Provides a screen that sends the SendData text either over HTTP to Global.WEBURL or over TCP to
 * the typed IP and port, and that can fill that text from a barcode scan. Both worker threads get
 * mHandler and report back through it. A CONNECT message makes the activity read the text and
 * write it on a fresh thread. A SUCCESS or EXCEPTION message closes the progress dialog and shows
 * msg.obj in RcvData. ShowProgress runs before each worker starts, so mDlgProgress already exists
 * when the answer arrives.
 */
package com.dratafen.dibapay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MainActivity extends Activity implements View.OnClickListener {
    EditText mSockIP, mSockPort, mSendData;
    TextView mRcvData;
    /**
     * Replaced by every ShowProgress call, so it refers to the dialog of the latest request, and
     * it stays null until the first Web or Sock click.
     */
    DlgProgress mDlgProgress;
    /**
     * Set only after a Sock click passes the port check, and onDestroy checks it for null.
     */
    SockThread mSockThread;

    /**
     * Built on the main thread together with the activity, so handleMessage runs there and may
     * touch the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Global.CONNECT) {
                // 소켓 쓰기는 메인 스레드에서 할 수 없다
                final String m_Data = mSendData.getText().toString();
                new Thread(() -> mSockThread.OnSendData(m_Data)).start();
            } else if (msg.what == Global.SUCCESS || msg.what == Global.EXCEPTION) {
                // 응답 또는 실패한 이유를 보여준다
                mDlgProgress.dismiss();
                // String.valueOf shows a null obj as the text "null" instead of throwing.
                mRcvData.setText(String.valueOf(msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mSockIP = findViewById(R.id.SockIP);
        mSockPort = findViewById(R.id.SockPort);
        mSendData = findViewById(R.id.SendData);
        mRcvData = findViewById(R.id.RcvData);
        // One listener serves all three buttons, and onClick tells them apart by id.
        findViewById(R.id.BtnScan).setOnClickListener(this);
        findViewById(R.id.BtnWeb).setOnClickListener(this);
        findViewById(R.id.BtnSock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.BtnScan:
                // The scanner may rotate with the device, and its answer comes back through
                // onActivityResult.
                new IntentIntegrator(this).setCaptureActivity(AnyOritationCaptureActivity.class).setOrientationLocked(false).initiateScan();
                break;
            case R.id.BtnWeb:
                ShowProgress();
                new WebThread(mHandler, Global.WEBURL, mSendData.getText().toString()).start();
                break;
            case R.id.BtnSock:
                String m_Port = mSockPort.getText().toString();
                // A bad port shows a toast and breaks out before any dialog or thread is made.
                if (!Global.isNumberCheck(m_Port)) {
                    Toast.makeText(this, R.string.port_error, Toast.LENGTH_SHORT).show();
                    break;
                }
                ShowProgress();
                mSockThread = new SockThread(mHandler, mSockIP.getText().toString(), Integer.parseInt(m_Port));
                mSockThread.start();
                break;
        }
    }

    void ShowProgress() {
        mDlgProgress = new DlgProgress(this, getString(R.string.wait));
        mDlgProgress.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult m_Result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request was not the scanner's, and null contents means no code
        // came back, so the field keeps its text.
        if (m_Result != null && m_Result.getContents() != null) {
            Global.Log("[MainActivity Scan]" + m_Result.getContents());
            mSendData.setText(m_Result.getContents());
        }
    }

    @Override
    protected void onDestroy() {
        if (mDlgProgress != null) mDlgProgress.dismiss(); // 닫힌 화면에 늦게 온 응답이 대화상자를 건드리지 않게
        // Stops only the latest socket thread.
        if (mSockThread != null) mSockThread.OnStop();
        super.onDestroy();
    }
}

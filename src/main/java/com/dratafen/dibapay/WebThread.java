/*
 * Sends mParam once as an EUC-KR POST body to mUrl on a worker thread. The whole response is then
 * posted as a String in a SUCCESS message, or the thrown exception in an EXCEPTION message.
 */
package com.dratafen.dibapay;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class WebThread extends Thread {
    public Handler mHandler;
    private String mParam;
    private String mUrl;


    WebThread(Handler aHandler,String aUrl, String aParam) {
        super();
        mUrl = aUrl;
        mParam = aParam;
        mHandler = aHandler;
    };

    @Override
    public void run() {
        BufferedWriter OutWriter = null;

        HttpURLConnection conn = null;
        try {
                Global.Log("WebThread Running!!");
                URL url = new URL(mUrl);

                //접속->입출력
                conn = (HttpURLConnection) url.openConnection();
                //전송방식(POST), 입출력 여부
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The 10-second limit applies only to opening the connection.
                conn.setConnectTimeout(10000);

                //서버 전송
                OutputStream os = conn.getOutputStream();
                OutWriter = new BufferedWriter(new OutputStreamWriter(os, "EUC-KR"));
                OutWriter.write(mParam);
                OutWriter.flush();
                OutWriter.close();
                os.close();

                //서버 수신
                conn.connect();
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
                StringBuilder builder = new StringBuilder();
                String line ="";
                // readLine strips line terminators, so the lines of a multi-line response are
                // joined with nothing between them.
                while ((line = in.readLine()) != null) {
                    builder.append(line);
                }

                Message msg = new Message();
                msg.what = Global.SUCCESS;
                msg.arg1 = 0;
                msg.obj =builder.toString();
                mHandler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.obtainMessage(Global.EXCEPTION, e).sendToTarget();
        } finally {
            if(conn != null) {
                //연결 해제
                conn.disconnect();
                // Only sets the interrupt flag and logs, without aborting the request, and it is
                // reached only when a connection object was created.
                OnStop();
            }
        }
    }

    public void OnStop(){
        this.interrupt();
        Global.Log("WebThread Kill!!");
    }
}

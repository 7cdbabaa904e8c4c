/*
 * Opens a TCP client socket on its own thread and reports CONNECT once it is open. It then sends
 * each chunk it reads, decoded as KSC5601, as a SUCCESS message and pauses a second before the
 * next read. OnSendData frames outgoing text and may be called from another thread while run
 * reads. A failure in run posts EXCEPTION, and OnStop, also called when run exits, closes the
 * socket.
 */
package com.dratafen.dibapay;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

class SockThread extends Thread {

    private InputStream mInStream;
    public Socket mSocket;
    public Handler mHandler;

    private String mSERVER_IP;
    private int mSERVER_Port;

    SockThread(Handler aHandler,String aIP, int aPort) {
        super();
        mSERVER_IP = aIP;
        mSERVER_Port = aPort;
        mHandler = aHandler;
    };

    @Override
    public void run() {

        String RcvData;

        try {
            byte[] strbuf = new byte[1024];

            mSocket = null ;
            // Blocks until connected or throws; on a throw only EXCEPTION is posted.
            mSocket = new Socket(mSERVER_IP, mSERVER_Port);
            mInStream = mSocket.getInputStream();

            if( (mSocket.isConnected() && !mSocket.isClosed()) ) {

                Message msg = new Message();
                msg.what = Global.CONNECT;
                mHandler.sendMessage(msg);

            }
            while( (mSocket.isConnected() && !mSocket.isClosed()) )
            {
                int nReadSize = mInStream.read(strbuf);
                // A return of -1 means the peer closed its side; the loop then ends without an
                // EXCEPTION message.
                if(nReadSize < 0) break; // 상대가 연결을 닫음
                if(nReadSize <= 0) continue;

                RcvData = new String(strbuf,0,nReadSize,"KSC5601");
                Global.Log("[SockThread RcvData]" + RcvData);

                try {
                    Message msg = new Message();
                    msg.what = Global.SUCCESS;
                    msg.arg1 = 0;
                    msg.obj =RcvData;
                    mHandler.sendMessage(msg);

                    // An interrupt during this sleep closes the socket, so the loop condition
                    // fails and run ends.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Global.Log("[SockThread ERR1]"+e);
                    e.printStackTrace();
                    mSocket.close();
                }
            }

        } catch (Exception e) {
            Global.Log("[SockThread ERR2]"+mSocket);
            e.printStackTrace();
            mHandler.obtainMessage(Global.EXCEPTION, e).sendToTarget();
        } finally {
            OnStop(); // 소켓을 닫는다
        }

    }
    public void OnSendData(String DataStr){
        if(mSocket != null) {
            try {
                // A new writer is made for each call and is only flushed, since closing it would
                // also close the socket's output stream.
                PrintWriter mWriter = new PrintWriter(new BufferedWriter( new OutputStreamWriter(mSocket.getOutputStream(), "EUC_KR")));
                // STX + 데이터 + ETX + NUL
                String SendStr = "\2" +  DataStr  + "\3\0";
                mWriter.print(SendStr);
                mWriter.flush();
                Global.Log("[SockThread OnSendData]"+SendStr);
            }catch (IOException e) {
                Global.Log("[SockThread ERR3]"+e);
                e.printStackTrace();
            }
        }else{
            Global.Log("[SockThread]mSocket Is Null");
        }

    }
    public void OnStop(){
        this.interrupt();
        try {
            // Closing makes a read blocked in run throw, so run posts EXCEPTION and exits; closing
            // an already closed socket has no effect.
            if(mSocket != null) mSocket.close(); // 읽기에 막힌 스레드도 깨운다
        } catch (IOException e) {
            Global.Log("[SockThread ERR4]"+e);
        }
    }
}

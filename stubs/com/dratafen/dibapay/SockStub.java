/*
 * Stand-in for the counterpart device that SockThread talks to, which cannot be had here.
 * A plain TCP server on 127.0.0.1: it reads STX + data + ETX (+ NUL) frames in EUC-KR and answers
 * each with the data inside it, in EUC-KR, keeping the connection open.
 */
package com.dratafen.dibapay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SockStub extends Thread {
    final ServerSocket mServer;

    public SockStub() throws IOException {
        mServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        setDaemon(true);
        start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    @Override
    public void run() {
        try {
            while (true) {
                Socket m_Client = mServer.accept();
                new Thread(() -> Answer(m_Client)).start();
            }
        } catch (IOException e) {
            // closed by close()
        }
    }

    void Answer(Socket aClient) {
        try (Socket m_Client = aClient) {
            InputStream in = m_Client.getInputStream();
            OutputStream out = m_Client.getOutputStream();
            ByteArrayOutputStream m_Frame = null;
            int b;
            while ((b = in.read()) >= 0) {
                if (b == 0x02) {
                    m_Frame = new ByteArrayOutputStream();
                } else if (b == 0x03 && m_Frame != null) {
                    out.write(m_Frame.toByteArray());
                    out.flush();
                    m_Frame = null;
                } else if (m_Frame != null) {
                    m_Frame.write(b);
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    public void close() throws IOException {
        mServer.close();
    }
}

/*
 * Runs one request and response exchange through SerialPortControl, with a timeout for each wait
 * and a retry count. sendRecvData sends the frame and waits for ACK, resending after each NAK. It
 * then waits for the reply frame, sends NAK after each bad one and ACK after a good one. The
 * result comes back through the static sRspStr. Timeouts come from a daemon Timer whose task sets
 * SerialPortControl.sTimeOutFlag. A failure gives a 200-character string coded 0001 when retries
 * run out or 0003 on timeout. openComPort must be called before sendRecvData.
 */
package com.norderen.ecr.serialport;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class SerialPortHandle {

    private static final String TAG = "SerialPortHandle";

    /**
     * Static and shared by all instances. Written by SerialPortControl.receiveData with the reply
     * payload, or by setRspData on failure.
     */
    public static String sRspStr;

    private SerialPort mSerialPort;
    private SerialPortControl mSerialPortControl = new SerialPortControl();
    private int mTimeout;
    private Timer mTimer;
    private TimeoutTask mTimerTask;

    /**
     * Start time of the current wait, compared by TimeoutTask.
     */
    private long mLastActionTime;

    public void openComPort(int comNub, int baudRate, String mode) {
        try {
            mSerialPort = mSerialPortControl.getSerialPort(comNub, baudRate, mode);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void closeComPort() {
        mSerialPortControl.closeSerialPort();
        mSerialPort = null;
    }

    public String sendRecvData(String reqStr, int timeout, int retryTimes) {

        // Timeout is in seconds; TimeoutTask multiplies it by 1000.
        mTimeout = timeout;

        mSerialPortControl.sendData(reqStr);

        int resendTimes = 0;
        while (true) {
            // Example: with retryTimes 2 there are at most 3 waits for ACK and 3 sends, the first
            // send plus 2 resends.
            if (resendTimes > retryTimes) {
                break;
            }
            startTimer();
            if (mSerialPortControl.readAck()) {
                stopTimer();
                break;
            }
            // On a timeout the task has already cancelled its own timer.
            if (SerialPortControl.sTimeOutFlag) {
                setRspData("0003");
                return sRspStr;
            } else {
                resendTimes++;
                stopTimer();
                // No resend after the last failed attempt.
                if (resendTimes <= retryTimes) {
                    mSerialPortControl.sendData(reqStr);
                }
            }
        }
        if (resendTimes > retryTimes) {
            setRspData("0001");
            return sRspStr;
        }

        resendTimes = 0;
        // Second phase, which starts only after an ACK. Each failed receive, such as a bad LRC or
        // an overlong frame, sends a NAK so the other side resends.
        while (true) {
            if (resendTimes > retryTimes) {
                break;
            }
            startTimer();
            if (mSerialPortControl.receiveData()) {
                stopTimer();
                break;
            }
            if (SerialPortControl.sTimeOutFlag) {
                setRspData("0003");
                return sRspStr;
            } else {
                resendTimes++;
                stopTimer();
                mSerialPortControl.sendNak();
            }
        }
        if (resendTimes > retryTimes) {
            setRspData("0001");
            return sRspStr;
        } else {
            mSerialPortControl.sendAck();
        }
        // On success the timer was already cancelled; a second cancel has no effect.
        stopTimer();
        Log.d(TAG, "Response: " + sRspStr);
        return sRspStr;
    }


    private void startTimer() {
        Log.d(TAG, "Start timer");
        // The flag is cleared before scheduling so the read loops don't see the previous timeout.
        SerialPortControl.sTimeOutFlag = false;
        mLastActionTime = System.currentTimeMillis();
        // Each wait gets a new daemon timer thread.
        mTimer = new Timer(true);
        mTimerTask = new TimeoutTask();
        // The check runs at once and then every second. With a timeout of 5, the tick at 5000 ms
        // fails the strict > test, so the flag is set at about 6000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
        mLastActionTime = System.currentTimeMillis();
    }

    private void stopTimer() {
        mTimer.cancel();
        Log.d(TAG, "Close timer");
    }

    /**
     * Builds 200 spaces with '0' at indexes 76 to 78 and the code digit at 79. For example, "0001"
     * puts "0001" at 76 to 79. Any other code leaves index 79 as a space.
     */
    private void setRspData(String rspCode) {
        byte[] rspData = new byte[200];

        Arrays.fill(rspData, (byte) ' ');
        for (int i=SerialPortControl.TX_RESP_CODE+1; i<SerialPortControl.TX_RESP_CODE+4; i++) {
            rspData[i] = '0';
        }
        if (rspCode.equals("0001")) {
            rspData[SerialPortControl.TX_RESP_CODE+4] = '1';
            Log.d(TAG, "Response code: 0001");
        } else if (rspCode.equals("0003")) {
            rspData[SerialPortControl.TX_RESP_CODE+4] = '3';
            Log.d(TAG, "Response code: 0003");
        }

        sRspStr = new String(rspData);
        Log.d(TAG, "Response: " + sRspStr);
    }

    public class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            long curtime = System.currentTimeMillis();
            // mTimeout * 1000 is int arithmetic in milliseconds.
            if (curtime - mLastActionTime > mTimeout * 1000) {
                SerialPortControl.sTimeOutFlag = true;
                // The task cancels its own Timer, so it fires no more after a timeout.
                stopTimer();
            }

        }
    }

}

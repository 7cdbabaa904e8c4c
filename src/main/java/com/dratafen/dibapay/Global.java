/*
 * Holds app-wide settings strings and fonts, a logging wrapper, and the message codes that
 * SockThread and WebThread put in Message.what. It also has text helpers for random IDs, rounding,
 * timestamps, number formatting, digit checks and EUC-KR byte lengths. getNowTime writes the same
 * 14-digit yyyyMMddHHmmss form that diffOfMinutes parses.
 */
package com.dratafen.dibapay;

import android.graphics.Typeface;
import android.util.Log;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Global {

    static final String FROMANAME = "DibaPay";
    public static String WEBURL = "http://app.paysvc.example/";
    public static String REGID = ""; //현재 디바이스에서 사용할 REGID 를 저장할 변수
    public static String LANGUAGE = "KOREA";

    public static String APPKILL = "";
    public static String BEACONURL = "";

    public static Typeface MALGUNBD;
    public static Typeface YOONGOTHIC330;

    public static String APKNAME = "DibaPay.apk";
    /**
     * Logs at info level under one fixed tag, so output from every class that uses it can be
     * filtered together.
     */
    public static void Log(String aStr)
    {
        Log.i("[H2ZToMsg]", aStr);
    }

    /**
     * The worker threads send CONNECT when a socket opens, SUCCESS with the received text in obj,
     * and EXCEPTION with the thrown exception in obj.
     */
    public static final int CONNECT = 1000;
    public static final int SUCCESS = 2000;
    public static final int EXCEPTION = 3000;
    public static final int TIMEOUT = 4000;
    public static final int PRINT = 8000;
    public static final int FINISH = 9000;
    //EUC-KR, UTF-8, ISO-8859-1 , KSC5601
    //실제 문자열 인코딩 체크
    public void StrCheckEnc(String word)
    {
        // Encodes word with each charset and decodes it with every other one, which logs 20 pairs.
        // One exception, such as an unsupported name or a null word, ends all remaining pairs.
        String[] type = new String[]{ "EUC-KR", "UTF-8", "ISO-8859-1", "KSC5601","X-WINDOWS-949"};
        try
        {
            for(int i=0;i< type.length;i++)
            {
                for(int j =0;j< type.length;j++)
                {
                    if(i == j) continue;
                    Global.Log(type[i]+" => "+type[j]+" = " + new String(word.getBytes(type[i]), type[j]));
                }
            }
        }
        catch(Exception e)
        {
            Global.Log("StrCheckEnc = " + e);
        }
    }

    public static String MakeRanDom()
    {
        long seed = 0;

        // Math.random() is below 1, so the value truncates to 0..99999999; for example, 4321 is
        // padded below to "00004321".
        seed = (long) ((Math.random() * 100000000));

        //String Type and 8 Digit. If inputted digit is few, insert 0 to the front .
        String NewValue = Long.toString(seed);
        while(NewValue.length() < 8)
        {
            NewValue = "0" + NewValue;
        }
        return NewValue;
    }

    public static double DoubleUpDown(double aNum, String aMode)
    {
        // The mode string picks ROUND_DOWN (toward zero), ROUND_HALF_UP or ROUND_UP (away from
        // zero). For example, 2.5 gives 2, 3 and 3, and -2.5 gives -2, -3 and -3.
        BigDecimal m_decExchangeRat = new BigDecimal(aNum);
        BigDecimal m_dec;

        if(aMode.equalsIgnoreCase("내림"))
        {
            m_dec = m_decExchangeRat.setScale(0, BigDecimal.ROUND_DOWN);
        }
        else if(aMode.equalsIgnoreCase("반올림"))
        {
            m_dec = m_decExchangeRat.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        else if(aMode.equalsIgnoreCase("올림"))
        {
            m_dec = m_decExchangeRat.setScale(0, BigDecimal.ROUND_UP);
        }
        else
        {
            m_dec = null;
        }

        return m_dec.doubleValue();
    }
    public static String getNowTime()
    {
        long time = System.currentTimeMillis();
        SimpleDateFormat dayTime = new SimpleDateFormat("yyyyMMddHHmmss");

        return dayTime.format(new Date(time));

    }

    public static String FormatNumber(String aStr, boolean aType)
    {
        String m_RtnStr="";
        NumberFormat m_nf;

        if (aType) {
            m_nf = NumberFormat.getCurrencyInstance();
        }else{
            m_nf = NumberFormat.getNumberInstance();
        }
        // Zero fraction digits keeps decimals out of currency output. parseInt throws on text that
        // is not an int, such as "12.5", and "1234567" with aType false gives 1,234,567 in a
        // comma-grouping locale.
        m_nf.setMaximumFractionDigits(0);
        m_RtnStr = m_nf.format(Integer.parseInt(aStr));
        return m_RtnStr;
    }

    public static String diffOfMinutes(String aChkDateTime) throws Exception {

        String m_StrTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date FDate = formatter.parse(aChkDateTime);
        // Formatting and reparsing the current time drops its milliseconds, so both sides are
        // compared to the second.
        String now = formatter.format(new Date());
        Date sDate = formatter.parse(now);

        long diff = sDate.getTime() - FDate.getTime();
        long diffMinute = diff / (60 * 1000);

        // The result is hours:minutes with at least two hour digits; for example, 125 minutes
        // gives "02:05" and 6000 minutes gives "100:00".
        m_StrTime = Long.toString(diffMinute/60);
        if(m_StrTime.length()==1) m_StrTime = "0"+m_StrTime;

        String m_Minute = Long.toString(diffMinute%60);
        if(m_Minute.length()==1) m_Minute = "0"+m_Minute;

        m_StrTime += ":" + m_Minute;

        return m_StrTime;
    }
    // 숫자 검사
    public static boolean isNumberCheck(String aVal)
    {
        boolean rtn = false;

        if (aVal != null) {
            try {
                if (aVal.equals("") || aVal.length() < 1) {
                    rtn = false;
                }
                // The loop ends at the first non-digit with false, or runs past the last char into
                // the caught index exception with true. An empty string fails at index 0 and gives
                // false.
                char[] carr = aVal.toCharArray();
                int index = 0;
                try {
                    // 끝까지 숫자이면 배열 범위를 벗어날 때 반복이 끝난다
                    while (true) {
                        if (((carr[index] < '0') || (carr[index] > '9'))) {
                            rtn = false;
                            break;
                        }
                        index++;
                        rtn = true;
                    }
                } catch (Exception ee) {

                }
            } catch (Exception e) {
            }
        }
        return rtn;
    }

    /**
     * 해당 String의 EUC-KR byte 길이를 구한다.
     * @param aStr 실제 데이터를 가지고 있는 String 변수
     */
    public static int getByteLen(String aStr)
    {
        int m_Len = 0;
        try
        {
            // In EUC-KR a Korean character takes two bytes and ASCII takes one; a null or
            // unencodable input is logged and gives 0.
            m_Len = aStr.getBytes("EUC-KR").length;
        } catch (Exception e) {
            Log("getByteLen() Exception = " + e);
        }
        return m_Len;
    }

    /**
     * 입력된 Bytes만큼 String(한글을 감안하여) substring한다.
     * @param aStr 원본 String
     * @param aFromLength 시작위치(byte)
     * @param aToLength 잘라낼 길이(byte)
     * @param aType '+' : 잘린 한글을 포함, 그 외 : 잘린 한글을 제외
     * @return substring한 결과 값, 오류 시 null
     */
    public static String cutByteStr(String aStr, int aFromLength, int aToLength, char aType)
    {
        try {
            byte[] bStr = aStr.getBytes("EUC-KR");
            int cntDouble = 0;

            // When the window reaches the end, everything from aFromLength onward is returned.
            if (aFromLength + aToLength >= bStr.length) {
                return new String(bStr, aFromLength, bStr.length - aFromLength, "EUC-KR");
            } else {
                // Counts high-bit bytes in the window, assuming aFromLength starts a character, so
                // an odd count means the window ends mid-character. For example, "가나" (4 bytes)
                // with 0 and 3 counts 3, so '+' returns "가나" and any other type returns "가".
                for(int i = aFromLength + aToLength - 1; i >= aFromLength; i--)
                {
                    if((bStr[i] & 0x80) != 0) //한글일 경우
                    {
                        cntDouble++;    //한글의 경우 자리수가 2바이트이므로..
                    }
                }
                if(aType == '+')
                {
                    return new String(bStr, aFromLength, aToLength + (cntDouble%2) , "EUC-KR");
                }
                else if(aType == '-')
                {
                    return new String(bStr, aFromLength, aToLength - (cntDouble%2) , "EUC-KR");
                }
                else
                {
                    return new String(bStr, aFromLength, aToLength - (cntDouble%2) , "EUC-KR");
                }
            }
        } catch (Exception e) {
            Log("cutByteStr() Exception = " + e);
            return null;
        }
    }

}

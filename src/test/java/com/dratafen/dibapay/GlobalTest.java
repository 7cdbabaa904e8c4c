/*
 * Checks the static helpers of Global: rounding modes, digit checks, thousands grouping, an
 * eight-digit random string, byte lengths and cuts of Korean text, and the hours and minutes
 * elapsed since a yyyyMMddHHmmss time.
 */
package com.dratafen.dibapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Test
    public void numbers() {
        // The same 2.5 goes through all three modes, and only "내림" gives 2.0.
        assertEquals(2.0, Global.DoubleUpDown(2.5, "내림"), 0);
        assertEquals(3.0, Global.DoubleUpDown(2.5, "반올림"), 0);
        assertEquals(3.0, Global.DoubleUpDown(2.5, "올림"), 0);
        // Leading zeros pass, while an empty or null string fails.
        assertTrue(Global.isNumberCheck("0123"));
        assertFalse(Global.isNumberCheck("12a"));
        assertFalse(Global.isNumberCheck(""));
        assertFalse(Global.isNumberCheck(null));
        assertEquals("1,234,567", Global.FormatNumber("1234567", false));
        assertTrue(Global.MakeRanDom().matches("\\d{8}"));
    }

    @Test
    public void koreanBytes() {
        // Each Hangul letter counts two bytes and ASCII counts one: 2 + 2 + 1 = 5.
        assertEquals(5, Global.getByteLen("가나a"));
        // 3바이트에서 자르면 '나'가 반으로 잘린다
        assertEquals("가나", Global.cutByteStr("가나다", 0, 3, '+'));
        // Cutting at 3 bytes splits 나, which '+' keeps and '-' drops.
        assertEquals("가", Global.cutByteStr("가나다", 0, 3, '-'));
        assertEquals("가나다", Global.cutByteStr("가나다", 0, 6, '+'));
        // 시작 위치부터 센다
        assertEquals("가", Global.cutByteStr("a가나", 1, 3, '-'));
        assertEquals("나다", Global.cutByteStr("가나다", 2, 5, '+'));
    }

    @Test
    public void diffOfMinutes() throws Exception {
        // A time 90 minutes back is expected to come out as "01:30", that is hours and minutes.
        String m_Before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 90 * 60 * 1000));
        assertEquals("01:30", Global.diffOfMinutes(m_Before));
        assertEquals(14, Global.getNowTime().length());
    }
}

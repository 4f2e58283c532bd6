package com.privenix.dinergate.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckTest {

    @Test
    public void eachRuleAcceptsOneAndRefusesOne() {
        assertTrue(Check.telCheck("13812345678"));
        assertFalse(Check.telCheck("12812345678"));

        assertTrue(Check.passCheck("abc1234"));
        assertFalse(Check.passCheck("abc12"));

        assertTrue(Check.nameCheck("张三"));
        assertFalse(Check.nameCheck("一二三四五六七八九十一"));

        assertTrue(Check.emailCheck("zhang.san@example.com"));
        assertFalse(Check.emailCheck("zhang.san@example"));
    }
}

package com.privenix.core.util.click;

/**
 * 防抖：同一个对象在短时间内再次点击视为重复
 */
public class AntiShake {

    private static final long INTERVAL = 500;
    private static Object lastObject;
    private static long lastTime;

    /**
     * @return true 表示重复点击，调用方应忽略
     */
    public static boolean check(Object o) {
        long now = System.currentTimeMillis();
        boolean repeat = o != null && o.equals(lastObject) && now - lastTime < INTERVAL;
        lastObject = o;
        lastTime = now;
        return repeat;
    }
}

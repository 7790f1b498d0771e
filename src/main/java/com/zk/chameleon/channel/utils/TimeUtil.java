/*
 * Gives the current time as Unix seconds, either as a number or as a string. It also gives
 * formatted text in the fixed GMT+8 zone at second, minute, hour or day precision.
 */
package com.zk.chameleon.channel.utils;

import android.text.format.Time;

public class TimeUtil {
    public static long unixTime(){
        try {
            // Integer division by 1000 drops the milliseconds, so 1500 ms becomes 1 second.
            return  System.currentTimeMillis() / 1000L;
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.e("TimeUtil unixTime, " + e.getMessage());
        }
        // Reached only if the time call throws; callers then get this fixed constant instead of
        // the current time.
        return 19970701;
    }
    public static String unixTimeString(){
        try {
            return  String.valueOf(System.currentTimeMillis() / 1000L);
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.e("TimeUtil unixTime, " + e.getMessage());
        }
        return "19970701";
    }

    public static String now(){
        // The zone is fixed, so the text does not depend on the device's own zone setting.
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        // Fields are zero-padded and joined only by dashes, with no spaces or colons.
        return localTime.format("%Y-%m-%d-%H-%M-%S");
    }

    public static String nowYYDDMM(){
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        // Unlike now, date and time are split by a space and the time parts use colons.
        return localTime.format("%Y-%m-%d %H:%M:%S");
    }
    public static String nowMinute(){
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        return localTime.format("%Y-%m-%d-%H-%M");
    }
    public static String nowHour(){
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        return localTime.format("%Y-%m-%d-%H");
    }
    public static String nowDay(){
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        return localTime.format("%Y-%m-%d");
    }
}

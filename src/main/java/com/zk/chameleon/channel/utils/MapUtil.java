package com.zk.chameleon.channel.utils;

import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    /**
     * 按 key 升序排列
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        Map<String, Object> sortMap = new TreeMap<>();
        if (map != null) {
            sortMap.putAll(map);
        }
        return sortMap;
    }
}

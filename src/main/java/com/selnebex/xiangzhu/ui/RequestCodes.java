/*
 * Shared int constants and one default LatLng, declared as interface fields so that any class
 * implementing it can use them without a prefix. Several groups reuse the same numbers, so a value
 * alone does not show which constant produced it.
 */
package com.selnebex.xiangzhu.ui;

import com.baidu.mapapi.model.LatLng;

public interface RequestCodes {
    public static final int TYPE_101 = 101;
    public static final int TYPE_107 = 107;
    public static final int TYPE_108 = 108;
    /**
     * Created once, when the interface is initialized; LatLng takes latitude first, then
     * longitude.
     */
    public static final LatLng DEFAULT_LOCATION = new LatLng(30.663534,104.07234);
    /**
     * TYPE_201 has the same value as CODE_201, and TYPE_301 the same as CODE_301.
     */
    public static final int TYPE_201 = 201;
    public static final int TYPE_301 = 301;
    public static final int CODE_1001 = 1001;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1021 = 1021;
    public static final int CODE_1030 = 1030;
    public static final int CODE_1040 = 1040;
    public static final int CODE_1110 = 1110;
    public static final int CODE_1120 = 1120;
    public static final int CODE_1130 = 1130;
    public static final int CODE_4001 = 4001;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;
    public static final int CODE_30003 = 30003;
    /**
     * ITEM_101 to ITEM_106 equal CODE_101 to CODE_106, and ITEM_101 also equals TYPE_101. Two of
     * these could not both be case labels in one switch, because their values collide.
     */
    public static final int ITEM_101 = 101;
    public static final int ITEM_102 = 102;
    public static final int ITEM_103 = 103;
    public static final int ITEM_104 = 104;
    public static final int ITEM_105 = 105;
    public static final int ITEM_106 = 106;

    /**
     * Three-digit codes grouped by hundreds; CODE_107 and CODE_108 share their values with
     * TYPE_107 and TYPE_108.
     */
    public static final int CODE_101=101;
    public static final int CODE_102=102;
    public static final int CODE_103=103;
    public static final int CODE_104=104;
    public static final int CODE_105=105;
    public static final int CODE_106=106;
    public static final int CODE_107=107;
    public static final int CODE_108=108;

    /**
     * 206 to 210 are not defined; 211 to 214 form a second run within the 200 group.
     */
    public static final int CODE_201=201;
    public static final int CODE_202=202;
    public static final int CODE_203=203;
    public static final int CODE_204=204;
    public static final int CODE_205=205;
    public static final int CODE_211=211;
    public static final int CODE_212=212;
    public static final int CODE_213=213;
    public static final int CODE_214=214;

    /**
     * 300 group, running without gaps from 301 to 305.
     */
    public static final int CODE_301=301;
    public static final int CODE_302=302;
    public static final int CODE_303=303;
    public static final int CODE_304=304;
    public static final int CODE_305=305;

    /**
     * 400 group, running without gaps from 401 to 404.
     */
    public static final int CODE_401=401;
    public static final int CODE_402=402;
    public static final int CODE_403=403;
    public static final int CODE_404=404;
}

/*
 * Shared constants: string keys, request type tags, integer content kinds, action and event names,
 * and a mobile number check built on a regular expression.
 */
package com.tencent.QieWallpaper.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constant {
    /**
     * String keys; any two places that exchange a value under one of these must use the same
     * constant.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_INDEX = "index";

    public static final String TYPE_DOC = "doc_analysis_office";
    public static final String TYPE_IDCARD = "idcard";
    public static final String TYPE_PDF_TO_WORD = "pdf_to_word";
    public static final String TYPE_COMPRESS = "compress";
    public static final String TYPE_PIC_TRANS = "pictrans";
    public static final String TYPE_BANKCARD = "bankcard";
    public static final String TYPE_ACCURATE = "accurate";
    public static final String TYPE_BIYEZHENG = "biyezheng";
    public static final String TYPE_HANDWRITING = "handwriting";
    public static final String TYPE_HOUSEHOLD = "household";
    public static final String TYPE_XUEWEIZHENG = "xueweizheng";
    public static final String TYPE_BUSINESS_LICENSE = "business_license";
    public static final String TYPE_FORM = "form";

    /**
     * Distinct integer kinds, 0 to 2, for telling ad, image and video entries apart.
     */
    public static final int TYPE_AD = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String ACTION_WX_PAY = "ACTION_WX_PAY";
    public static final String ACTION_WX_LOGIN = "ACTION_WX_LOGIN";

    /**
     * Whole-string match of 11 digits: a listed three-digit prefix, then exactly eight digits. For
     * example, 13 followed by any digit and eight more digits passes, while any number starting
     * with 12 fails because no alternative begins that way.
     */
    public static final String REGEX_MOBILE = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[56])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$";


    public static final int VIP_LIFELONG = -1;

    public static final String EVENT_MOBILE_LOGIN = "mobilelogin";
    public static final String EVENT_CHANGE_PASSWORD = "changepwd";
    public static final String EVENT_CHANGE_MOBILE = "changemobile";
    public static final String EVENT_REGISTER = "register";

    /**
     * Compiles the pattern on each call and uses matches, so any extra character before or after
     * the digits makes it fail; an empty string returns false.
     */
    public static boolean isMobile(String mobiles) {
        Pattern p = Pattern.compile(REGEX_MOBILE, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}

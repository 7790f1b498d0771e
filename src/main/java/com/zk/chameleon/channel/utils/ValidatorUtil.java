/*
 * Static checks for login and profile input: account name type, password, email, phone number, SMS
 * code and ID card formats. It also masks phone numbers, ID numbers and names for display.
 * validatUserNameType tries phone, email, custom name and then one-click name, in that order, and
 * returns the type constant of the first match, or INVALID_NAME. Some patterns are compiled once
 * into static fields, while a few methods compile their regex on every call.
 */
package com.zk.chameleon.channel.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于账号密码验证
 */
public class ValidatorUtil {

    /**
     * Type codes returned by validatUserNameType. ONE_CLICK (4) is declared further down.
     */
    public static final int INVALID_NAME = -1;
    public static final int PHONE_NUMBER = 1;
    public static final int EMAIL = 2;
    public static final int CUSTOM_NAME = 3;

    /**
     * 自定义用户名验证表达式
     */
    private static final String regexCustomName = "^(?!\\d+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";

    public static final int ONE_CLICK = 4;

    /**
     * 邮箱验证表达式
     */
    private static final String emailRegex = "^[a-zA-Z0-9]*([-_\\.][a-zA-Z0-9]+)*@[a-z0-9-]+(\\.[a-z0-9-]+)*(\\.[a-z]{2,4})$";

    /**
     * 13、15、18开头的11位手机号
     */
    private static final Pattern phoneNumPattern = Pattern.compile("^((13[0-9])|(15[^4, 0-9])|(18[0,5-9]))[0-9]{8}$");

    /**
     * 邮箱验证
     */
    private static final Pattern emailPattern = Pattern.compile(emailRegex);

    /**
     * 自定义用户名要求：
     * 1.6-12位
     * 2.只含字母和数字
     * 3.不能全部为数字
     * 4.不能全部为字母
     */
    private static final Pattern customPattern = Pattern.compile(regexCustomName);

    /**
     * For example, "13800001111" gives PHONE_NUMBER, "abc123" gives CUSTOM_NAME and "1234567890"
     * gives ONE_CLICK. A null name fails the first three checks and then throws
     * NullPointerException in validateOneClickName.
     */
    public static int validatUserNameType(String userName) {
        if (validatePhoneNum(userName)) {
            return PHONE_NUMBER;
        }
        if (validateEmail(userName)) {
            return EMAIL;
        }
        if (validateCustomUserName(userName)) {
            return CUSTOM_NAME;
        }
        if (validateOneClickName(userName)) {
            return ONE_CLICK;
        }
        return INVALID_NAME;
    }

    /**
     * 是否为一键登录账号，就是根据位数，判断是否为纯数字
     * @param userName
     * @return
     */
    public static boolean validateOneClickName(String userName) {
        // Requires exactly 10 characters that Long.parseLong accepts. A leading sign counts, so
        // "-123456789" also passes.
        if (userName.length() != 10) {
            return false;
        }
        try {
            Long.parseLong(userName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("validateOneClickName: " + userName + ", is not a valid one_click_user name");
            return false;
        }
    }

    public static boolean validateUserName(String userName) {
        // Pattern.matches must match the whole string, so no anchors are needed. A null name
        // throws NullPointerException.
        String regex = "[0-9a-zA-Z]{6,32}";
        return Pattern.matches(regex, userName);
    }

    public static boolean validatePassword(String password) {
        if (password == null) {
            return false;
        }
        return password.length() >= 6;
    }

    public static boolean validateEmail(String email) {
        if (email == null) {
            return false;
        }
        if (!Pattern.matches(".*@.*", email)) {
            return false;
        }
        Matcher m = emailPattern.matcher(email);
        boolean result = m.matches();
        LogUtil.d("validateEmail: " + email + ", is " + result);
        return result;
    }

    /**
     * 判断字符串是否是手机号
     * @return
     */
    public static boolean validatePhoneNum(String phoneNum) {
        // Checks only for length 11, a leading 1 and success from Long.parseLong. For example,
        // "12000000000" is accepted, while "+2345678901" fails because "+" cannot be parsed as an
        // Integer.
        if (phoneNum == null || phoneNum.length() != 11) {
            return false;
        }
        try {
            Integer begin = Integer.valueOf(phoneNum.substring(0, 1));
            LogUtil.d("begin: " + begin);
            if (begin != 1) {
                return false;
            }
            Long.parseLong(phoneNum);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("validatePhoneNum: " + phoneNum + ", is not number");
            return false;
        }
    }

    public static boolean validateCustomUserName(String userName) {
        if (userName == null) {
            return false;
        }
        int length = userName.length();
        if (length < 6 || length > 12) {
            return false;
        }
        // The first character must be a letter, in addition to customPattern's 6 to 12 letters and
        // digits mixing both kinds. "abc123" passes, while "1abc23" and "abcdef" fail.
        String charBegin = userName.substring(0, 1);
        String charBeginRegex = "[a-zA-Z]";
        if (!Pattern.matches(charBeginRegex, charBegin)) {
            return false;
        }
       return customPattern.matcher(userName).matches();
    }

    //不含空格，制表符，换页符等空白字符的其他字符
    public static boolean isNotContainSpace(String str){
        // Matches only non-empty strings with no whitespace, so "" returns false. A null string
        // throws NullPointerException.
        Pattern pattern = Pattern.compile("^[^\\s]+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean validateSMSCode(String code) {
        // Null, empty or blank codes return false before any matching. Otherwise exactly 6 ASCII
        // digits are required.
        if (code == null || code.isEmpty() || code.trim().isEmpty()) {
            return false;
        }
        String regex = "^([0-9]{6})$";
        return Pattern.compile(regex).matcher(code).matches();
    }

    //身份证和手机号脱敏，手机号中间4位****，身份证只留前3位和后2位(18位时中间13位)****, 姓名除了第一位外其他变为*
    public static String ellipsesTel(String tel) {
        String s = "";
        // Null, empty, or 7 characters or fewer give "". Otherwise the first 3 and last 4
        // characters are kept, e.g. "13812345678" becomes "138****5678".
        if (!TextUtils.isEmpty(tel) && tel.length() > 7) {
            s = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
        }
        return s;
    }
    public static String ellipsesIDCard(String idCard) {
        // Stars each digit that has 3 digits before it and 2 digits or X after it. For an 18-digit
        // ID this keeps the first 3 and last 2 characters and stars the 13 in between.
        return idCard.replaceAll("(?<=\\d{3})\\d(?=[0-9X]{2})", "*");
    }
    public static String ellipsesName(String name) {
        StringBuilder sb = new StringBuilder();
        // Keeps the first character and replaces each of the others with *. An empty name makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        sb.append(name.charAt(0));
        for (int i = 1; i <name.length(); i++) {
            sb.append("*");
        }
        return sb.toString();
    }
    public static boolean isIDCard(String idCard){
        // Accepts 15 digits, or 17 digits followed by a digit or an uppercase X. No checksum or
        // date is verified.
        return Pattern.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)",idCard);
    }
}

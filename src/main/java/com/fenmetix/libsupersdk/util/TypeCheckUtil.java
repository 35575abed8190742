package com.fenmetix.libsupersdk.util;

public class TypeCheckUtil {

    /**
     * Whether the text parses as a decimal int.
     */
    public static boolean checkIsInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

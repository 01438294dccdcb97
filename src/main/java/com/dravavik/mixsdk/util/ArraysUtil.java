/*
 * Linear membership test for string arrays, compared with equals.
 */
package com.dravavik.mixsdk.util;

public class ArraysUtil {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            // Array elements must be non-null; a null value matches no element.
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}

package com.pritalor.simpleperms.util;

public class Amount {

    /**
     * The whole number in the text, or 0 where it holds none.
     */
    public static int parse(String text){
        try {
            // " 7 " gives 7. "x", or a value past int range, gives 0. Null text throws.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}

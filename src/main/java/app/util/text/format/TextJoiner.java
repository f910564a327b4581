package app.util.text.format;

/**
 * Joins text pieces; the DAOs build their ORDER BY clause with it, for example
 * join("COLUMN_ACC_NAME", " ", "ASC") gives "COLUMN_ACC_NAME ASC".
 */
public class TextJoiner {

    /**
     * No separator is added; pass it as b.
     */
    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}

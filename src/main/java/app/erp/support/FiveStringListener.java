package app.erp.support;

public interface FiveStringListener {
    void onResult(String s1, String s2, String s3, String s4, String s5);
}

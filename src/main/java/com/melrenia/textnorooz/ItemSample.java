package com.melrenia.textnorooz;

/**
 * One row of the jomle table, as the adapters and Database read it.
 */
public class ItemSample {
    public int id;
    public String subject;
    public String text;
    /**
     * The number shown on the row, e.g. "۱".
     */
    public String number;
    /**
     * "1" for a favourite, "0" otherwise.
     */
    public String fav;
}

// Stand-in for the T9Search library's PinyinSearchUnit (com.t9search.model): holds the text a dialpad search matches.
package com.t9search.model;

public class PinyinSearchUnit {
    private final String baseData;

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }

    public String getBaseData() {
        return baseData;
    }
}

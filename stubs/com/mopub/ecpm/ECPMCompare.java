// Stand-in for the host's ECPM pool: compares price tags.
package com.mopub.ecpm;

public final class ECPMCompare {

    private ECPMCompare() {
    }

    // Tags are <letter><number> levels ordered by letter, then number (A1 < A9 < B1); a matches b when a is at least b.
    public static boolean match(String a, String b) {
        if (!ECPMTool.isEcpmTag(a) || !ECPMTool.isEcpmTag(b)) {
            return false;
        }
        if (a.charAt(0) != b.charAt(0)) {
            return a.charAt(0) > b.charAt(0);
        }
        return Long.parseLong(a.substring(1)) >= Long.parseLong(b.substring(1));
    }
}

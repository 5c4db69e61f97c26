/*
 * Sorting with this comparator keeps each letter group together and places "#" after every letter.
 */
package com.fentevel.hutlon.common.widgets.azlist;

import java.util.Comparator;

/**
 * Orders rows by their group letter, A to Z, with "#" last.
 */
public class LettersComparator implements Comparator<AZItemEntity<?>> {
    @Override
    public int compare(AZItemEntity<?> o1, AZItemEntity<?> o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // Without these two checks, compareTo would put "#" before "A", since '#' has a lower
        // character code.
        if (o1.getSortLetters().equals("#")) {
            return 1;
        }
        if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        // A plain case-sensitive string comparison, so lowercase letters would sort after "Z".
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}

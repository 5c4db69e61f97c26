package com.fentevel.hutlon.common.widgets.azlist;

/**
 * One row of the A–Z list: its value and the letter of the group it sorts under ("#" for others).
 */
public class AZItemEntity<T> {
    private T value;
    private String sortLetters;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

package com.prilavo.manyi.library.widget.indexbar;

import android.icu.text.Transliterator;

/**
 * Base of the rows of a letter-indexed list: the letter of a row is the first letter of its
 * target, Chinese read as pinyin; anything else falls under "#".
 */
public abstract class BaseIndexPinyinBean {

    private static Transliterator sPinyin;

    /** Not serialized: worked out again after a row is read back. */
    private String mBaseIndexTag;

    /** The text the row is indexed and sorted by. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        if (mBaseIndexTag == null) {
            String target = getTarget();
            char letter = '#';
            if (target != null && target.length() > 0) {
                if (sPinyin == null) {
                    sPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                String latin = sPinyin.transliterate(target.substring(0, 1));
                letter = latin.isEmpty() ? '#' : Character.toUpperCase(latin.charAt(0));
            }
            mBaseIndexTag = letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
        }
        return mBaseIndexTag;
    }
}

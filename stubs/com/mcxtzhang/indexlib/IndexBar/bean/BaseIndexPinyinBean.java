/*
 * Stand-in for the index library com.mcxtzhang.indexlib (not served): the base of a list item that is
 * sorted and indexed by the pinyin of its target text. IndexBar fills in the pinyin and the letter.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text whose pinyin orders the item (a name). */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The item's index letter: "A".."Z", or "#" for a name that starts with no letter. */
    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}

/*
 * Pairs a language name with a selection flag, both set by the only constructor.
 */
package com.example.chaoyun.module.me.vo;

public class LanguageVo  {
        public boolean isSelected;
        public String name;

        public LanguageVo(String name,boolean b) {
                this.name=name;
                this.isSelected=b;

        }
}

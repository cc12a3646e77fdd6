/*
 * Builds sortable city entries. Each ListBean derives its head letter from the city name when it
 * is constructed. compareTo then orders entries by that letter alone, with '#' placed after every
 * other letter, so a list of them can be sorted by first letter.
 */
package com.example.chaoyun.module.home.vo;

import app.cytetra.HeadLetterUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class CityListDealWithVo {

    public List<ListBean> list;

    public static class ListBean implements Comparable,Serializable {
        public char headLetter;
        public String adcode;
        public String city_name;
        public String headLetterStr;

        public ListBean(String city_name, String adcode) {
            this.city_name = city_name;
            this.adcode = adcode;
            // The letter is computed once, here; assigning city_name later does not update
            // headLetter or headLetterStr.
            this.headLetter = HeadLetterUtils.getHeadLetter(city_name);
            // Keeps the same letter as a String so it can be used where text is needed.
            headLetterStr=String.valueOf(headLetter);


        }

        /**
         * 覆写比较方法，按首字母排序，'#' 排在最后
         */
        @Override
        public int compareTo(@NonNull Object obj) {
            // A null or non-ListBean argument fails instanceof and ends in ClassCastException, not
            // NullPointerException.
            if (obj instanceof ListBean) {
                ListBean listBean = (ListBean) obj;
                // '#' is checked before any char comparison, so '#' against 'Z' returns 1 even
                // though '#' has the smaller code. 'B' against 'A' returns 1. Two cities with the
                // same letter return 0, and a stable sort keeps their input order.
                if (this.getHeadLetter() != '#') {
                    if (listBean.getHeadLetter() != '#') {
                        if (listBean.getHeadLetter() > getHeadLetter()) {
                            return -1;
                        } else if (listBean.getHeadLetter() == getHeadLetter()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    } else {
                        return -1;
                    }
                } else {
                    if (listBean.getHeadLetter() != '#') {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            } else {
                throw new ClassCastException();
            }
        }

        public char getHeadLetter() {
            return headLetter;
        }
    }
}

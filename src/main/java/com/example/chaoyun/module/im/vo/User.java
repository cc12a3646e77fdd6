/*
 * Serializable, sortable user entry whose head letter is computed by HeadLetterUtils at
 * construction. One constructor fills mail_name and phone; the other fills user_id, userName and
 * header_image. compareTo orders users by head letter and places '#' last, while equals and
 * hashCode rest only on userName and phone.
 */
package com.example.chaoyun.module.im.vo;

import app.cytetra.HeadLetterUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class User implements Serializable, Comparable {
    public boolean isSelected;
    public char headLetter;  //首字母
    public String headLetterStr;  //首字母
    public String phone;
    public String userName;
    public String user_id;
    public String header_image;
    public String is_friend;
    public String mail_name;


    /**
     * Stores the name in mail_name, not userName, so equals and hashCode see a null userName for
     * these users and compare them by phone alone.
     */
    public User(String userName, String phone) {
        this.mail_name = userName;
        this.phone = phone;
        this.headLetter = HeadLetterUtils.getFirstLetter(userName);
        headLetterStr = String.valueOf(headLetter);
    }

    /**
     * Sets userName from nick_name while phone stays null, so equality for these users depends on
     * userName alone.
     */
    public User(String user_id, String nick_name, String header_image) {
        this.user_id = user_id;
        this.userName = nick_name;
        this.header_image = header_image;
        this.headLetter = HeadLetterUtils.getFirstLetter(nick_name);
        headLetterStr = String.valueOf(headLetter);
    }

    public char getHeadLetter() {
        return headLetter;
    }

    /**
     * Example: 'A' vs 'B' gives -1, 'B' vs 'A' gives 1, any other letter vs '#' gives -1, and '#'
     * vs '#' gives 0. A non-User argument throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof User) {
            User user = (User) o;
            if (this.getHeadLetter() == '#') {
                return user.getHeadLetter() == '#' ? 0 : 1;
            } else {
                if (user.getHeadLetter() == '#') {
                    return -1;
                } else if (user.getHeadLetter() > this.getHeadLetter()) {
                    return -1;
                } else if (user.getHeadLetter() == this.getHeadLetter()) {
                    return 0;
                }
                return 1;
            }
        } else {
            throw new ClassCastException();
        }
    }

    /**
     * Requires an exact class match, so an instance of a subclass never equals a User.
     */
    @Override
    public boolean equals(Object o) {
        if (null != o && User.class == o.getClass()) {
            if (this == o)
                return true;
            User that = (User) o;
            return Objects.equals(this.getUserName(), that.getUserName()) && Objects.equals(this.getPhone(), that.getPhone());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getUserName(), this.getPhone());
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }
}

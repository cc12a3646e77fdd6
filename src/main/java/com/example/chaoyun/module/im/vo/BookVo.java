/*
 * Serializable holder pairing an id with a name and a phone number.
 */
package com.example.chaoyun.module.im.vo;

import java.io.Serializable;

public class BookVo implements Serializable {

    public Long id;
    public String name;
    public String phone;

}

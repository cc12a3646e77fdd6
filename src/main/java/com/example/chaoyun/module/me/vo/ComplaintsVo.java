package com.example.chaoyun.module.me.vo;

import java.io.Serializable;

/**
 * One complaint category of the complaints list: its id (sent as "category"), its name and an
 * optional line of details. Serializable, as it is handed to the submit screen in an Intent.
 */
public class ComplaintsVo implements Serializable {

    public int id;
    public String name;
    public String details;

    public ComplaintsVo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ComplaintsVo(int id, String name, String details) {
        this.id = id;
        this.name = name;
        this.details = details;
    }
}

/*
 * Holds text with a list of image strings. images starts empty and content starts null.
 */
package com.example.chaoyun.module.home.vo;

import java.util.ArrayList;
import java.util.List;

public class ContentsVo {

    public String content;

    public List<String> images=new ArrayList<>();


}

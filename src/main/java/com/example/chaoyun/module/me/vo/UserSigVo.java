/*
 * Holds a single usersig string on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class UserSigVo extends BaseVo {

    public String usersig;

}

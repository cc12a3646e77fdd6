package com.example.chaoyun.module.greendaos.entity;

import java.io.Serializable;

/**
 * 实体基类
 */
public interface EntityIml extends Serializable {


}

package com.valrabex.wrapper.core.model;

import java.io.Serializable;

/**
 * Marker of every parsed response model (RequestConfig.entityClass, BaseVo).
 */
public interface Entity extends Serializable {
}

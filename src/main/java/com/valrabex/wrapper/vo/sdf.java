/*
 * Declares an empty public class sdf with no fields or methods.
 */
package com.valrabex.wrapper.vo;

public class sdf {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.chaoyun.basic;

public class sdf {
}

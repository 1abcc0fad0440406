/*
 * Declares an empty class with no fields or methods.
 */
package com.bralelor.kuaixue.bean;

public class ThirdSortBean {
}

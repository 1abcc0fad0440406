package com.bralelor.kuaixue.bean;

/**
 * Leaf of the TwoBean tree; no member is read.
 */
public class ThreeBean {

}

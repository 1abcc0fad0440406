/*
 * Pairs a name with a list of TwoBean entries, each holding its own ThreeBean list, to form the
 * top of a named three-level tree. The constructor keeps the given list reference.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class FourListBean {
    private String name;
    private List<TwoBean> twoBeans;

    public FourListBean(String name, List<TwoBean> twoBeans) {
        this.name = name;
        this.twoBeans = twoBeans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TwoBean> getTwoBeans() {
        return twoBeans;
    }

    public void setTwoBeans(List<TwoBean> twoBeans) {
        this.twoBeans = twoBeans;
    }
}

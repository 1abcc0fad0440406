/*
 * Pairs a name with a list of ThreeBean entries and forms the middle level of the tree under
 * FourListBean. The constructor keeps the given list reference.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class TwoBean {
    private String name;
    private List<ThreeBean> threeBeans;

    public TwoBean(String name, List<ThreeBean> threeBeans) {
        this.name = name;
        this.threeBeans = threeBeans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ThreeBean> getThreeBeans() {
        return threeBeans;
    }

    public void setThreeBeans(List<ThreeBean> threeBeans) {
        this.threeBeans = threeBeans;
    }
}

/*
 * Holds four separate lists of id/name entries, one per level, in a Serializable object. Each list
 * holds the nested item type, so the whole bean can be written with Java serialization only while
 * that item type stays Serializable too.
 */
package com.bralelor.kuaixue.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {


    /**
     * All four lists stay null until their setters run, so readers must check each level before
     * iterating.
     */
    private List<AddressItemBean> level1;
    private List<AddressItemBean> level2;
    private List<AddressItemBean> level3;
    private List<AddressItemBean> level4;

    public List<AddressItemBean> getLevel1() {
        return level1;
    }

    public void setLevel1(List<AddressItemBean> level1) {
        this.level1 = level1;
    }

    public List<AddressItemBean> getLevel2() {
        return level2;
    }

    public void setLevel2(List<AddressItemBean> level2) {
        this.level2 = level2;
    }

    public List<AddressItemBean> getLevel3() {
        return level3;
    }

    public void setLevel3(List<AddressItemBean> level3) {
        this.level3 = level3;
    }

    public List<AddressItemBean> getLevel4() {
        return level4;
    }

    public void setLevel4(List<AddressItemBean> level4) {
        this.level4 = level4;
    }

    /**
     * Must keep implementing Serializable, because serializing the outer bean also serializes
     * every item held in its lists.
     */
    public static class AddressItemBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

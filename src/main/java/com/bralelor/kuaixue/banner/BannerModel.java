/*
 * Holds two public string lists for a banner: images and tips.
 */
package com.bralelor.kuaixue.banner;

import java.util.List;

public class BannerModel {
    public  List<String>  imgs;
    public  List<String> tips;
}

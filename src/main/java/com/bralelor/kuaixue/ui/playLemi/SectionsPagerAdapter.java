package com.bralelor.kuaixue.ui.playLemi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The order screens' pager adapter, under the name the lottery record screen uses.
 */
public class SectionsPagerAdapter extends com.bralelor.kuaixue.ui.myorder.SectionsPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

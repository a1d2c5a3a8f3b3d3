/*
 * An AdFragment that inflates fragment_empty and adds no views or actions of its own.
 */
package com.bz.ziti.diy.fragment;

import com.bz.ziti.diy.ad.AdFragment;
import com.ggnin.iiijj.xya.R;

public class EmptyFrament extends AdFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}

/*
 * Swaps fragments inside one container view. add commits a plain add. show hides every fragment
 * the manager holds and then adds or reveals the target in a single transaction, so among those
 * fragments only the target is left visible.
 */
package com.valvinor.moushi.mvp.view.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId){
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void add(Fragment fragment){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId,fragment);
        transaction.commit();
    }

    public void show(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // 先隐藏已有的fragment
        for (Fragment lastFragment : fragments) {
            transaction.hide(lastFragment);
        }
        // 未添加过则添加到容器，否则直接显示
        if (!fragments.contains(fragment)) {
            transaction.add(containerId, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}

/*
 * Container fragment holding its own child stack in a FrameLayout: replaceFragment swaps the child
 * shown, optionally onto the child back stack, and handleBackPressed lets the activity pop those
 * stacks first.
 */
package com.renbera.general.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renbera.general.R;

public class HostFragment extends Fragment {
    /**
     * Given only through newInstance and kept in a field, not in arguments, so it is null after
     * the system recreates the fragment.
     */
    private Fragment rootFragment;

    public static HostFragment newInstance(Fragment rootFragment) {
        HostFragment host = new HostFragment();
        host.rootFragment = rootFragment;
        return host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the child manager restores the earlier child, so the root goes in only on
        // first creation.
        if (savedInstanceState == null) {
            replaceFragment(rootFragment, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.hostContainer);
        return frame;
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(R.id.hostContainer, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    // Pops the child back stack of the first host that has one.
    public static boolean handleBackPressed(FragmentManager fragmentManager) {
        // Only the first host with entries pops; false means none had any, leaving back handling
        // to the caller.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof HostFragment && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                fragment.getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }
}

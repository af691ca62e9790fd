/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): an AppCompatActivity whose
 * root fragment sits in a container, and whose back press goes first to the visible fragments'
 * onBackPressedSupport, innermost first, then to onBackPressedSupport here.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    /** Puts the first fragment into the container; it is the bottom entry of the back stack. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Pops the top fragment, or finishes the activity when only the root is left. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            // Plain finish() here; the library uses ActivityCompat.finishAfterTransition.
            finish();
        }
    }
}

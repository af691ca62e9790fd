/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): fragments that start,
 * pop and find each other through androidx fragment transactions (posted to the main thread, so
 * they may be called from any thread), get visible/invisible callbacks as they are shown and
 * hidden, pass results back to the fragment that started them, and host tab fragments.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected SupportActivity _mActivity;
    private boolean supportVisible;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment parent = getParentFragment();
        if (!isHidden() && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible())) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final SupportFragment target = resultTarget;
        if (target != null) {
            resultTarget = null;
            MAIN.post(() -> target.onFragmentResult(requestCode, resultCode, resultData));
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) onSupportVisible(); else onSupportInvisible();
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden()) {
                    ((SupportFragment) child).dispatchVisible(visible && child.isResumed());
                }
            }
        }
    }

    /**
     * Only these two visibility callbacks exist here; the library also calls onLazyInitView once,
     * when the fragment is first shown.
     */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** Back press: true when this fragment has handled it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Offers the back press to the visible fragments of fm, innermost first. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return dispatchBack(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }

    public void start(ISupportFragment toFragment) {
        MAIN.post(() -> {
            if (!isAdded()) return;
            FragmentManager fm = getParentFragmentManager();
            push(fm, containerId(), (Fragment) toFragment, this);
        });
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(toFragment);
    }

    /** Starts toFragment in place of this one: this one does not come back on pop. */
    public void startWithPop(ISupportFragment toFragment) {
        MAIN.post(() -> {
            if (!isAdded()) return;
            FragmentManager fm = getParentFragmentManager();
            int container = containerId();
            fm.popBackStackImmediate();
            push(fm, container, (Fragment) toFragment, top(fm));
        });
    }

    /** Pops back to targetClass (and it too when includeTarget), then starts toFragment. */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetClass, boolean includeTarget) {
        MAIN.post(() -> {
            if (!isAdded()) return;
            FragmentManager fm = getParentFragmentManager();
            int container = containerId();
            fm.popBackStackImmediate(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            push(fm, container, (Fragment) toFragment, top(fm));
        });
    }

    public void pop() {
        MAIN.post(() -> {
            if (isAdded()) getParentFragmentManager().popBackStack();
        });
    }

    public void popTo(Class<?> targetClass, boolean includeTarget) {
        MAIN.post(() -> {
            if (isAdded()) {
                getParentFragmentManager().popBackStack(targetClass.getName(),
                        includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            }
        });
    }

    /** The result the fragment that started this one by startForResult gets when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Adds the tab fragments into containerId of this fragment, showing the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            t.add(containerId, f, f.getClass().getName());
            if (i != showPosition) t.hide(f);
        }
        t.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        // A null hideFragment hides nothing here; the library then hides every other added
        // fragment in that manager.
        if (hideFragment != null && hideFragment != showFragment) t.hide((Fragment) hideFragment);
        t.commitAllowingStateLoss();
    }

    /** The fragment of this class in this fragment's manager, its children or its parents' managers. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        if (!isAdded()) return null;
        // Also searches parent and child managers; the library's findFragment looks only in this
        // fragment's own FragmentManager.
        for (Fragment host = this; host != null; host = host.getParentFragment()) {
            Fragment found = find(host.getParentFragmentManager(), fragmentClass);
            if (found != null) return (T) found;
        }
        return (T) find(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return isAdded() ? (ISupportFragment) top(getParentFragmentManager()) : null;
    }

    public void hideSoftInput() {
        View view = getView();
        if (view == null || _mActivity == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private int containerId() {
        View view = getView();
        return view != null && view.getParent() instanceof View ? ((View) view.getParent()).getId() : getId();
    }

    private static Fragment find(FragmentManager fm, Class<?> fragmentClass) {
        for (Fragment f : fm.getFragments()) {
            if (fragmentClass.isInstance(f)) return f;
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), fragmentClass) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static Fragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment && !fragments.get(i).isHidden()) return fragments.get(i);
        }
        return null;
    }

    private static void push(FragmentManager fm, int container, Fragment to, Fragment hide) {
        FragmentTransaction t = fm.beginTransaction().add(container, to, to.getClass().getName());
        if (hide != null) t.hide(hide);
        t.addToBackStack(to.getClass().getName()).commitAllowingStateLoss();
    }
}

/*
 * Hides the tip view of a NewTaskFragment by setting it GONE; the binding is cast and dereferenced
 * directly, so the fragment's view must still exist when this runs.
 */
package app.task.dialog;

import android.view.View;

import com.pelvirio.wswdw.databinding.FragmentNewTaskBinding;
import com.pelvirio.wswdw.module.task.ui.NewTaskFragment;

/**
 * 隐藏新任务视图任务
 */
public final class HideNewTaskViewTask implements Runnable {
    public final NewTaskFragment fragment;

    public HideNewTaskViewTask(NewTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((FragmentNewTaskBinding) this.fragment.getBinding()).taskRewardToast.setVisibility(View.GONE);
    }
}

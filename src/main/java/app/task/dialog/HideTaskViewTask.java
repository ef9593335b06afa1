/*
 * Hides the tip view of a TaskFragment by setting it GONE; the binding is cast and dereferenced
 * directly, so the fragment's view must still exist when this runs.
 */
package app.task.dialog;

import android.view.View;

import com.pelvirio.wswdw.databinding.FragmentTaskBinding;
import com.pelvirio.wswdw.module.task.ui.TaskFragment;

/**
 * 隐藏任务视图任务
 */
public final class HideTaskViewTask implements Runnable {
    public final TaskFragment fragment;

    public HideTaskViewTask(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((FragmentTaskBinding) this.fragment.getBinding()).taskRewardToast.setVisibility(View.GONE);
    }
}

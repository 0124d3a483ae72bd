/*
 * Runs only change animations for the picker grid; add, move and remove requests return true
 * without animating. A change between two different holders ends any running animation on both,
 * keeps the old view's alpha, hides the new view, and queues a ChangeInfo. runPendingAnimations
 * moves that queue as one batch into changesInProgress and hands the batch to a TaskRunner.
 * endAnimation and endAnimations take changes out of these lists, reset each view through
 * endChangeFor, and report completion. isRunning stays true while pendingChanges,
 * pendingViewHolders or changesInProgress holds anything.
 */
package com.privetra.picker;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.privetra.support.ChangeInfo;
import com.privetra.support.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class SelectItemAnimator extends SimpleItemAnimator
{
    public final DecelerateInterpolator interpolator;
    /**
     * Changes recorded by animateChange that have not yet been started.
     */
    public final ArrayList pendingChanges;
    public final ImagePickerAdapter adapter;
    /**
     * Started batches, one list of ChangeInfo per runPendingAnimations call; endAnimation removes
     * a batch once it is empty.
     */
    public final ArrayList changesInProgress;
    /**
     * Holders that isRunning also counts; endAnimation removes a holder, and endAnimations cancels
     * each one's view animation.
     */
    public final ArrayList pendingViewHolders;

    public SelectItemAnimator(ImagePickerAdapter imagePickerAdapter)
    {
        pendingChanges = new ArrayList();
        changesInProgress = new ArrayList();
        pendingViewHolders = new ArrayList();
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        this.interpolator = interpolator;
        adapter = imagePickerAdapter;
        // Change animations last 100 ms.
        setChangeDuration(100);
    }

    public final void removeChangesFor(ArrayList arrayList, RecyclerView.ViewHolder viewHolder)
    {
        // Walks from the end, so removing an entry does not shift entries still to be visited. An
        // entry goes only once both holders are cleared: with old A and new B, ending A leaves the
        // entry until B ends too.
        int c = arrayList.size();
        while (--c >= 0)
        {
            ChangeInfo changeInfo = (ChangeInfo) arrayList.get(c);
            boolean endedChange = endChangeFor(changeInfo, viewHolder);
            if (endedChange)
            {
                RecyclerView.ViewHolder changeOld = changeInfo.oldHolder;
                if (changeOld == null)
                {
                    RecyclerView.ViewHolder changeNew = changeInfo.newHolder;
                    if (changeNew == null)
                    {
                        arrayList.remove(changeInfo);
                    }
                }
            }
        }
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder viewHolder)
    {
        // Adds are not animated, and nothing is queued for them.
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY)
    {
        boolean pendingValue = true;
        ChangeInfo changeInfo;
        // The same holder means a rebind in place, which is handed to animateMove and so does
        // nothing.
        if (oldHolder == newHolder)
        {
            pendingValue = animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        else
        {
            // endAnimation can reset alpha to 1 through endChangeFor, so the old view's current
            // alpha is saved and restored to serve as its starting value.
            float oldStart = ViewCompat.getAlpha(oldHolder.itemView);
            // Resets the view's property animator to ValueAnimator's default interpolator before
            // ending its animation.
            final TimeInterpolator oldInterpolator = new ValueAnimator().getInterpolator();
            oldHolder.itemView.animate().setInterpolator(oldInterpolator);
            endAnimation(oldHolder);
            ViewCompat.setAlpha(oldHolder.itemView, oldStart);
            if (newHolder != null)
            {
                final TimeInterpolator newInterpolator = new ValueAnimator().getInterpolator();
                newHolder.itemView.animate().setInterpolator(newInterpolator);
                endAnimation(newHolder);
                // The new view starts fully transparent.
                ViewCompat.setAlpha(newHolder.itemView, 0);
            }
            ArrayList pendingChanges = this.pendingChanges;
            changeInfo = new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY);
            pendingChanges.add(changeInfo);
        }
        return pendingValue;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY)
    {
        boolean pendingValue = true;
        return pendingValue;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder viewHolder)
    {
        // Removals, like moves, are not animated.
        boolean pendingValue = true;
        return pendingValue;
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder viewHolder)
    {
        // Cancels the view's own animation, then drops every recorded change for this holder,
        // pending or in progress.
        ViewCompat.animate(viewHolder.itemView).cancel();
        ArrayList pendingChanges = this.pendingChanges;
        removeChangesFor(pendingChanges, viewHolder);
        ArrayList changesInProgress = this.changesInProgress;
        int c = changesInProgress.size();
        while (--c >= 0)
        {
            ArrayList changes = (ArrayList) changesInProgress.get(c);
            removeChangesFor(changes, viewHolder);
            boolean isEmpty = changes.isEmpty();
            if (isEmpty)
            {
                // An in-progress batch left empty is removed.
                changesInProgress.remove(c);
            }
        }
        ArrayList pendingViewHolders = this.pendingViewHolders;
        pendingViewHolders.remove(viewHolder);
        boolean running = isRunning();
        // Completion is reported only once nothing at all remains.
        if (!running)
        {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public final void endAnimations()
    {
        // Pending changes that never started are ended for both of their holders, then the queue
        // is cleared.
        ArrayList pendingChanges = this.pendingChanges;
        int c = pendingChanges.size();
        while (true)
        {
            --c;
            if (c < 0)
            {
                break;
            }
            ChangeInfo item = (ChangeInfo) pendingChanges.get(c);
            RecyclerView.ViewHolder oldHolder = item.oldHolder;
            if (oldHolder != null)
            {
                endChangeFor(item, oldHolder);
            }
            RecyclerView.ViewHolder newHolder = item.newHolder;
            if (newHolder != null)
            {
                endChangeFor(item, newHolder);
            }
        }
        pendingChanges.clear();
        boolean running = isRunning();
        if (!running)
        {
            // Returns early when nothing else remains, so dispatchAnimationsFinished is not called
            // on this path.
            return;
        }
        ArrayList changesInProgress = this.changesInProgress;
        int lastChangeIndex = changesInProgress.size();
        // Batches are visited from last to first, and each change is ended for both holders.
        while (true)
        {
            int lastIndex = lastChangeIndex - 1;
            if (lastIndex < 0)
            {
                break;
            }
            ArrayList lastItem = (ArrayList) changesInProgress.get(lastIndex);
            int forwardIndex = lastItem.size();
            while (true)
            {
                --forwardIndex;
                if (forwardIndex < 0)
                {
                    break;
                }
                ChangeInfo forwardItem = (ChangeInfo) lastItem.get(forwardIndex);
                RecyclerView.ViewHolder forwardOldHolder = forwardItem.oldHolder;
                if (forwardOldHolder != null)
                {
                    endChangeFor(forwardItem, forwardOldHolder);
                }
                RecyclerView.ViewHolder forwardNewHolder = forwardItem.newHolder;
                if (forwardNewHolder != null)
                {
                    endChangeFor(forwardItem, forwardNewHolder);
                }
                boolean isEmpty = lastItem.isEmpty();
                if (isEmpty)
                {
                    changesInProgress.remove(lastItem);
                }
            }
            lastChangeIndex = lastIndex;
        }
        // Views of pending holders only have their animations cancelled; the list itself is not
        // cleared here.
        ArrayList pendingViewHolders = this.pendingViewHolders;
        int c_v = pendingViewHolders.size();
        while (true)
        {
            --c_v;
            if (c_v < 0)
            {
                break;
            }
            RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) pendingViewHolders.get(c_v);
            ViewPropertyAnimatorCompat animate = ViewCompat.animate(item.itemView);
            animate.cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public final boolean isRunning()
    {
        ArrayList pendingChanges = this.pendingChanges;
        boolean isEmpty = pendingChanges.isEmpty();
        boolean pendingValue = true;
        if (isEmpty)
        {
            ArrayList pendingViewHolders = this.pendingViewHolders;
            boolean pendingIsEmpty = pendingViewHolders.isEmpty();
            if (pendingIsEmpty)
            {
                ArrayList changesInProgress = this.changesInProgress;
                boolean changesIsEmpty = changesInProgress.isEmpty();
                if (changesIsEmpty)
                {
                    pendingValue = false;
                }
            }
        }
        return pendingValue;
    }

    public final boolean endChangeFor(ChangeInfo changeInfo, RecyclerView.ViewHolder viewHolder)
    {
        boolean oldItem = false;
        // The new holder is checked first. The oldItem flag passed to dispatchChangeFinished is
        // true only when the old holder matched.
        RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        if (newHolder == viewHolder)
        {
            changeInfo.newHolder = null;
        }
        else
        {
            RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
            if (oldHolder != viewHolder)
            {
                // A holder found in neither slot is left untouched.
                return false;
            }
            changeInfo.oldHolder = null;
            oldItem = true;
        }
        // Resets alpha and translation so a recycled view keeps no leftover animation state.
        ViewCompat.setAlpha(viewHolder.itemView, 1);
        ViewCompat.setTranslationX(viewHolder.itemView, 0);
        ViewCompat.setTranslationY(viewHolder.itemView, 0);
        dispatchChangeFinished(viewHolder, oldItem);
        return true;
    }

    @Override
    public final void runPendingAnimations()
    {
        ArrayList pendingChanges = this.pendingChanges;
        boolean isEmpty = pendingChanges.isEmpty();
        // With an empty queue nothing starts. Otherwise the queue is copied into a new batch
        // before it is cleared, so the batch given to TaskRunner outlives the clear.
        if (!isEmpty)
        {
            ArrayList changesInProgress = this.changesInProgress;
            ArrayList changes = new ArrayList();
            changes.addAll(pendingChanges);
            changesInProgress.add(changes);
            pendingChanges.clear();
            TaskRunner taskRunner = new TaskRunner(17, this, changes);
            taskRunner.run();
        }
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List list)
    {
        boolean pendingValue = true;
        // A non-empty payload list keeps the same holder, so payload-only updates reach
        // animateChange with oldHolder equal to newHolder. An empty list defers to
        // SimpleItemAnimator.
        boolean isEmpty = list.isEmpty();
        if (!isEmpty)
        {
            pendingValue = true;
        }
        else
        {
            pendingValue = super.canReuseUpdatedViewHolder(viewHolder, list);
        }
        return pendingValue;
    }
}

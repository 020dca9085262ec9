/*
 * Carries out fragment transition operations on the platform android.transition API, receiving
 * each transition as an Object and casting it to Transition or TransitionSet. mergeTransitions and
 * wrapTransitions combine the enter, exit and shared pieces into sets. The target methods walk set
 * trees and change the targets only of leaves that have no id, name or type targets. The other
 * methods attach end listeners, epicenter callbacks and a shared-state listener.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionImpl extends TransitionBase
{
    @Override
    public void addTargets(Object obj, View view, ArrayList targets) {
        // obj must be a TransitionSet; the list its getTargets returns is cleared and rebuilt
        // here.
        TransitionSet set = (TransitionSet) obj;
        List targetList = set.getTargets();
        targetList.clear();
        int size = targets.size();
        for (int i = 0; i < size; i++) {
            View target = (View) targets.get(i);
            // available is the list size before this target is handled. The inner loop starts
            // there, so it scans only entries added for this target.
            int available = targetList.size();
            if (!TransitionBase.isTargetAdded(targetList, target, available)) {
                String name = GravityUtils.getTransitionName(target);
                if (name != null) {
                    targetList.add(target);
                }
                // Children added inside this loop raise targetList.size(), so they are scanned in
                // turn. A named target therefore brings in its named descendants level by level,
                // for example a named group, then its named child, then that child's named
                // children. A target without a name adds nothing, and the loop does not run.
                for (int j = available; j < targetList.size(); j++) {
                    View candidate = (View) targetList.get(j);
                    if (candidate instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) candidate;
                        int childCount = group.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View child = group.getChildAt(k);
                            if (!TransitionBase.isTargetAdded(targetList, child, available)
                                    && ViewUtils.getTransitionName(child) != null) {
                                targetList.add(child);
                            }
                        }
                    }
                }
            }
        }
        // The given view goes last into both the set's list and targets. addTargetsRecursively
        // then gives the full targets list to every leaf that has no targets of its own.
        targetList.add(view);
        targets.add(view);
        addTargetsRecursively(set, targets);
    }

    public static boolean hasNonIdTargets(Transition transition) {
        return !TransitionBase.isNullOrEmpty(transition.getTargetIds())
                || !TransitionBase.isNullOrEmpty(transition.getTargetNames())
                || !TransitionBase.isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public Object mergeTransitions(Object primary, Object secondary, Object tertiary) {
        Transition primaryTransition = (Transition) primary;
        Transition secondaryTransition = (Transition) secondary;
        Transition tertiaryTransition = (Transition) tertiary;
        Transition result = null;
        // With both primary and secondary present they run in sequence, primary first (ordering 1
        // is sequential); with only one, it is used as is. A tertiary transition is then put in a
        // new set with that result under the default together ordering. With only a tertiary
        // transition, the set holds it alone; with none of the three, the result is null.
        if (primaryTransition != null && secondaryTransition != null) {
            result = new TransitionSet()
                    .addTransition(primaryTransition)
                    .addTransition(secondaryTransition)
                    .setOrdering(1);
        } else if (primaryTransition != null) {
            result = primaryTransition;
        } else if (secondaryTransition != null) {
            result = secondaryTransition;
        }
        if (tertiaryTransition != null) {
            TransitionSet wrapper = new TransitionSet();
            if (result != null) {
                wrapper.addTransition(result);
            }
            wrapper.addTransition(tertiaryTransition);
            return wrapper;
        }
        return result;
    }

    @Override
    public void addTargetsRecursively(Object transitionObj, ArrayList targets) {
        Transition transition = (Transition) transitionObj;
        // A null transition is ignored, including a null child met during the recursion.
        if (transition == null) return;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();
            for (int i = 0; i < count; i++) {
                Transition child = set.getTransitionAt(i);
                addTargetsRecursively(child, targets);
            }
        } else if (!hasNonIdTargets(transition) && TransitionBase.isNullOrEmpty(transition.getTargets())) {
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                transition.addTarget((View) targets.get(i));
            }
        }
    }

    @Override
    public void replaceTargets(Object transitionObj, ArrayList oldTargets, ArrayList newTargets) {
        TransitionSet set = (TransitionSet) transitionObj;
        if (set != null) {
            // The set's own list ends up exactly newTargets. Then each leaf whose targets match
            // oldTargets has them swapped.
            set.getTargets().clear();
            set.getTargets().addAll(newTargets);
            removeTargetsRecursively(set, oldTargets, newTargets);
        }
    }

    @Override
    public Object cloneTransition(Object transitionObj) {
        return transitionObj != null ? ((Transition) transitionObj).clone() : null;
    }

    @Override
    public Object wrapTransitions(Object enter, Object exit, Object shared) {
        // Always returns a new set, which is empty when all three are null, holding the non-null
        // pieces in the order enter, exit, shared.
        TransitionSet wrapper = new TransitionSet();
        if (enter != null) {
            wrapper.addTransition((Transition) enter);
        }
        if (exit != null) {
            wrapper.addTransition((Transition) exit);
        }
        if (shared != null) {
            wrapper.addTransition((Transition) shared);
        }
        return wrapper;
    }

    @Override
    public void removeTargetsRecursively(Object transitionObj, ArrayList targets, ArrayList replacements) {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();
            for (int i = 0; i < count; i++) {
                Transition child = set.getTransitionAt(i);
                removeTargetsRecursively(child, targets, replacements);
            }
        } else if (!hasNonIdTargets(transition)) {
            List targetList = transition.getTargets();
            // A leaf changes only when its targets have the same count as targets and contain all
            // of them. Replacements are added first, then the old views are removed from the end.
            // For example, a leaf with [A, B], targets [B, A] and replacements [C] ends with [C].
            // When replacements is null, the old views are only removed.
            if (targetList != null && targetList.size() == targets.size() && targetList.containsAll(targets)) {
                int repCount = replacements == null ? 0 : replacements.size();
                for (int i = 0; i < repCount; i++) {
                    transition.addTarget((View) replacements.get(i));
                }
                for (int i = targets.size() - 1; i >= 0; i--) {
                    transition.removeTarget((View) targets.get(i));
                }
            }
        }
    }

    @Override
    public void addTransitionEndListener(Fragment fragment, Object transitionObj, ViewTransition viewTransition, Runnable runnable) {
        Transition transition = (Transition) transitionObj;
        // The runnable is handed to a TransitionEndListener added to the transition.
        transition.addListener(new TransitionEndListener(this, runnable));
    }

    @Override
    public void setEpicenterFromView(Object transitionObj, View view) {
        // A null view leaves the transition unchanged. Otherwise the view's on-screen bounds are
        // taken now and fixed in the epicenter callback.
        if (view != null) {
            Transition transition = (Transition) transitionObj;
            Rect bounds = new Rect();
            getBoundsOnScreen(view, bounds);
            transition.setEpicenterCallback(new EpicenterFromViewCallback(this, bounds));
        }
    }

    @Override
    public void setEpicenterRect(Object transitionObj, Rect rect) {
        // A null transition is skipped; otherwise the rectangle is passed to a
        // RectEpicenterCallback.
        if (transitionObj != null) {
            ((Transition) transitionObj).setEpicenterCallback(new RectEpicenterCallback(this, rect));
        }
    }

    @Override
    public void addTransitionListenerWithStates(Object transitionObj, Object sceneRoot, ArrayList opSource, Object opCompare, ArrayList sharedInputs, Object incoming, ArrayList critical) {
        ((Transition) transitionObj).addListener(
                new SharedStatesListener(this, sceneRoot, opSource, opCompare, sharedInputs, incoming, critical));
    }
}

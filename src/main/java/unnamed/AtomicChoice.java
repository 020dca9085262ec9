/*
 * Settles a single decision for a guarded subject, then uses it to relink an affected item. The
 * first caller checks whether the subject still holds the expected value and publishes the result
 * into _consensus by CAS. Racing or later callers take the published value instead, so every
 * caller applies the same decision. Subclasses must also be a GuardedChoice and a BasePanel,
 * because transform and applyDecisionInternal cast this to both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// 原子决策：首次执行时计算决策并通过 CAS 写入 _consensus，
// 之后按决策更新受影响节点的后继。
public abstract class AtomicChoice extends AbstractTransformer {
    /**
     * Lets _consensus move from UNDECIDED to a decision exactly once without a lock.
     */
    public static final AtomicReferenceFieldUpdater UPDATER =
        AtomicReferenceFieldUpdater.newUpdater(AtomicChoice.class, Object.class, "_consensus");

    // 决策结果；ChoiceMarker.UNDECIDED 表示尚未决定
    public volatile Object _consensus = ChoiceMarker.UNDECIDED;

    @Override
    public final Object transform(Object affected) {
        Object decision = _consensus;
        if (decision == ChoiceMarker.UNDECIDED) {
            // 当前值仍等于期望值时决策为 null（成功），否则为失败标记
            GuardedChoice guarded = (GuardedChoice) this;
            decision = guarded.subject.current() == guarded.expected ? null : DecisionMarker.FAILED;
            // Reading again before the CAS lets a thread that has already lost the race skip the
            // CAS.
            Object current = _consensus;
            if (current != ChoiceMarker.UNDECIDED) {
                // 决策已由其他线程做出
                decision = current;
            } else if (UPDATER.compareAndSet(this, ChoiceMarker.UNDECIDED, decision)) {
                // CAS 成功，使用我们的决策
            } else {
                // CAS 失败：决策已被其他线程做出
                decision = _consensus;
            }
        }
        return applyDecisionInternal(affected, decision);
    }

    private Object applyDecisionInternal(Object affected, Object decision) {
        // 成功时把后继换为 owner 并完成，失败时恢复为 pivot
        BasePanel node = (BasePanel) this;
        BaseItem item = (BaseItem) affected;
        boolean success = (decision == null);
        BaseItem update = success ? node.owner : node.pivot;
        // The item's successor is swapped only while it still points at this node, so resolve runs
        // at most once per item. A null target skips the swap, but the decision is still returned.
        if (update != null && BaseItem.updater.compareAndSet(item, node, update)) {
            if (success) node.owner.resolve(Checks.checkNotNullValue(node.pivot));
        }
        return decision;
    }
}

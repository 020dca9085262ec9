package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellableJobHandler extends CancellingHandler implements ChildLink {
    public ChildTask child;

    // A plain cancellation of the child is not passed on to the parent job.
    @Override
    public boolean handleCancel(Throwable cause) {
        ParentJob job = getJob();
        // Returns true for a CancellationException; any other cause returns whatever the parent's
        // onChildCancelled gives.
        return !(cause instanceof CancellationException) ? job.onChildCancelled(cause) : true;
    }

    @Override
    public Object invoke(Object arg) {
        Throwable cause = (Throwable) arg;
        getJob();
        throw null;
    }

    @Override
    public void onCancelled(Throwable cause) {
        this.getJob();
        throw null;
    }
}

/*
 * Walks a single directory: the first call asks the filter whether to enter the root and returns
 * null if it refuses. If entered, the root is listed once, and a listing failure is reported to
 * the error handler. Each call then yields the next child, then the root itself, and the call
 * after that runs the finish handler and returns null. The fields carry this progress between
 * calls.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator
extends FileIteratorBase
{
    public final FileTreeOptions options;
    /**
     * Set after a failed listing so that later calls do not retry it, since children stays null.
     */
    public boolean listFailed;
    public File[] children;
    public int childIndex;
    /**
     * Tells whether the root itself has been returned yet.
     */
    public boolean done;

    @Override
    public File next()
    {
        if (!this.listFailed && (this.children == null))
        {
            UnaryObjectFunction enterFunc = this.options.settings.filter;

            if ((enterFunc != null) && !((Boolean) enterFunc.invoke(this.root)).booleanValue())
            {
                return null;
            }

            this.children = this.root.listFiles();

            if (this.children == null)
            {
                BiObjectFunction errFunc = this.options.settings.errorHandler;

                if (errFunc != null)
                {
                    errFunc.invoke(this.root, new FileSystemException(this.root, null, "Cannot list files in a directory", 2));
                }

                this.listFailed = true;
            }
        }

        if ((this.children != null) && this.childIndex < this.children.length)
        {
            return this.children[this.childIndex++];
        }

        // The root comes after all its children, so a caller sees a directory's entries before the
        // directory.
        if (!done)
        {
            done = true;

            return root;
        }
        else
        {
            UnaryObjectFunction leaveFunc = this.options.settings.finishHandler;

            if (leaveFunc != null)
            {
                leaveFunc.invoke(this.root);
            }

            return null;
        }
    }

    public FileTreeIterator(FileTreeOptions options, File rootDir)
    {
        super(rootDir);
        this.options = options;
    }
}

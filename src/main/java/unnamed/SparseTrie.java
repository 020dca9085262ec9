/*
 * A trie keyed by codepoints that stores EmojiMetadata on the node reached by a sequence's final
 * codepoint. insert walks or creates one child per codepoint from start to end, both inclusive.
 * Inserting codepoints [A, B] with start 0 and end 1 stores the metadata on root's child A's child
 * B, and inserting the same sequence again replaces the stored metadata.
 */
package unnamed;

import android.util.SparseArray;

public class SparseTrie {
  public final SparseArray children;
  public EmojiMetadata value;

  public SparseTrie() {
     this.children = new SparseArray(1);
  }

  public SparseTrie(int capacity) {
     this.children = new SparseArray(capacity);
  }

  public void insert(EmojiMetadata metadata, int start, int end) {
	  int codepoint = metadata.getCodepoint(start);
	  SparseTrie child = children == null ? null : (SparseTrie)this.children.get(codepoint);
	  if (child == null) {
	     child = new SparseTrie();
	     this.children.put(metadata.getCodepoint(start), child);
	  }

	  if (end > start) {
	     child.insert(metadata, start + 1, end);
	  } else {
	     child.value = metadata;
	  }

  }
}

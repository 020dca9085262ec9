/*
 * Presents an ObjectArrayList through the MapViewHelper interface as a keys-only collection. Keys
 * and values are the same list elements, so lookups by key or by value both use indexOf, put
 * appends the key and drops the value, and operations that need a real map throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public class ArrayBackedMap extends MapViewHelper
{
   public final ObjectArrayList list;
   public ArrayBackedMap(ObjectArrayList list)
   {
      this.list = list;
   }
   @Override
   public int indexOfKey(Object obj)
   {
      return list.indexOf(obj);
   }
   @Override
   public Object getValueAt(int i, int valueIndex)
   {
      // valueIndex is ignored, so position i yields the same element whether a key or a value is
      // requested.
      return list.elements[i];
   }
   @Override
   public void put(Object obj, Object value)
   {
      list.add(obj);
   }
   @Override
   public Object setValueAt(int i, Object paramObject2)
   {
      throw new UnsupportedOperationException("not a map");
   }
   @Override
   public Map getMap()
   {
      throw new UnsupportedOperationException("not a map");
   }
   @Override
   public void clear()
   {
      list.clear();
   }
   @Override
   public int size()
   {
      return list.count;
   }
   @Override
   public int indexOfValue(Object paramObject)
   {
      return list.indexOf(paramObject);
   }
   @Override
   public void removeAt(int i)
   {
      list.removeAt(i);
   }
}

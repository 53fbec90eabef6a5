/*
 * Computes count figures for one key from its deadline and storage rows. Both constructors sum
 * count over KeyDeadline.listByKey into held and set missing to totalCount minus held. The cabinet
 * variant also takes hookedCount from KeyStorage.find for that cabinet as assigned.
 * updateAvailability then sums hookedCount over all KeyStorage rows of the key into usedCount and
 * sets sufficient.
 */
package app.locking;

import java.util.ArrayList;

public final class KeyAvailability
{
  public int requiredCount = 0;
  public int held = 0;
  public int missing = 0;
  public int assigned = 0;
  public int usedCount = 0;
  // true while the keys stored on hooks do not exceed the key's total count
  public boolean sufficient = false;
  
  public KeyAvailability(Key key)
  {
    // A null key, or one with rowId <= 0, leaves every field at its default, so sufficient stays
    // false.
    if (key == null) {
      return;
    }
    if (key.rowId <= 0) {
      return;
    }
    ArrayList list;
    if ((list = KeyDeadline.listByKey(key.rowId)) != null)
    {
      int sum = 0;
      for (KeyDeadline deadline : (ArrayList<KeyDeadline>)list) {
        sum += deadline.count;
      }
      this.held = sum;
    }
    this.requiredCount = key.totalCount;
    // For example, totalCount 5 and deadlines with counts 2 and 1 give held 3 and missing 2.
    // missing goes negative when more are held than the total.
    this.missing = (this.requiredCount - this.held);
    updateAvailability(key);
  }
  
  public KeyAvailability(Key key, Cabinet cabinet)
  {
    if (key == null) {
      return;
    }
    if (key.rowId <= 0) {
      return;
    }
    if (cabinet == null) {
      return;
    }
    if (cabinet.rowId <= 0) {
      return;
    }
    new ArrayList();
    ArrayList list;
    if ((list = KeyDeadline.listByKey(key.rowId)) != null)
    {
      int sum = 0;
      for (KeyDeadline deadline : (ArrayList<KeyDeadline>)list) {
        sum += deadline.count;
      }
      this.held = sum;
    }
    KeyStorage storage = KeyStorage.find(cabinet.rowId, key.rowId);
    if (storage != null) {
      this.assigned = storage.hookedCount;
    } else {
      this.assigned = 0;
    }
    this.requiredCount = key.totalCount;
    this.missing = (this.requiredCount - this.held);
    updateAvailability(key);
  }
  
  private void updateAvailability(Key key)
  {
    new ArrayList();
    ArrayList list = KeyStorage.listByKey(key.rowId);
    this.usedCount = 0;
    for (KeyStorage storage : (ArrayList<KeyStorage>)list) {
      this.usedCount += storage.hookedCount;
    }
    if (this.usedCount > key.totalCount)
    {
      this.sufficient = false;
      return;
    }
    this.sufficient = true;
  }
}

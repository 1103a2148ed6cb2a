package org.brivotix.util;

import java.util.List;

public interface Queue {

  public Object put(Object obj);

  /**
   * Removes and returns the head. The timer is used as in peekWait.
   */
  public Object pop(long timer) throws InterruptedException;

  /**
   * Get but don't remove the head element of this queue, or return null if this
   * queue is empty. This method will not block the thread. If want block, use peekWait(long timer)
   * !
   * 
   * @return head element or null if this queue is empty.
   */
  public Object peek();

  /**
   * A timer of 0 or less never blocks and returns null when the queue is empty.
   */
  public Object peekWait(long timer) throws InterruptedException;

  public boolean remove(Object obj);

  public int size();

  public boolean isEmpty();
  
  public List copyAsList();
  
}

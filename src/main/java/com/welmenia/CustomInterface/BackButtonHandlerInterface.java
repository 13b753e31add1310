package com.welmenia.CustomInterface;

 //Interface used for back Button click management of fragment
public interface BackButtonHandlerInterface {
  /**
   * Fragments register here on attach and must unregister on detach.
   */
  public abstract void addBackClickListener(OnBackClickListener onBackClickListener);
  public abstract void removeBackClickListener(OnBackClickListener onBackClickListener);
}

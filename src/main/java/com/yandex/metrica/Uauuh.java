/*
 * Provides an empty public class; its constructor takes no arguments and holds no state.
 */
package com.yandex.metrica;

public class Uauuh {
  public Uauuh() {}
}

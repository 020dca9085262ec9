/*
 * Defines a public class with no fields or methods; construction does nothing.
 */
package com.yandex.metrica;

public class RoyuOdHw {
  public RoyuOdHw() {}
}

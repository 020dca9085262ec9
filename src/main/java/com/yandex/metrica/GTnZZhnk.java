/*
 * Declares a stateless public class whose only member is an empty no-argument constructor.
 */
package com.yandex.metrica;

public class GTnZZhnk {
  public GTnZZhnk() {}
}

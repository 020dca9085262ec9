/*
 * Base class for windows; its constructor starts every instance in mode 1.
 */
package unnamed;

public abstract class BaseWindow extends BaseScreen2 {

  public BaseWindow() {
    mode = 1;
  }
}

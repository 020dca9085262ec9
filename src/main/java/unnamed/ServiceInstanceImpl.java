/*
 * Concrete subclass of ServiceInstance that adds no members of its own.
 */
package unnamed;

public class ServiceInstanceImpl extends ServiceInstance {
}

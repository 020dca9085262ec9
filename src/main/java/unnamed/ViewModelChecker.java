/*
 * Checks that a ServiceInstance passed in as a view model is not null.
 */
package unnamed;

public class ViewModelChecker
{
    public void requireViewModel(ServiceInstance instance) {
        Checks.checkNotNull(instance, "viewModel");
    }
}

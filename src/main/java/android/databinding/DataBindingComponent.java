package android.databinding;

/**
 * The component interface that data binding generates beside an app's bindings. The app declares
 * no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

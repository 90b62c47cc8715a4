// Stand-in for the data-binding runtime's DataBindingComponent (no served version fits the
// checked-in binding classes). The app has no binding adapters, so it is only a type and is always
// null.
package android.databinding;

public interface DataBindingComponent {
}

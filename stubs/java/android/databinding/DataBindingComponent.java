/*
 * Stand-in for the Android data-binding runtime's DataBindingComponent. The real interface is
 * generated per app with getters for binding-adapter instances; this app's binding adapters are
 * all static, so no component ever carries anything and the generated bindings only pass it on.
 */
package android.databinding;

public interface DataBindingComponent {
}

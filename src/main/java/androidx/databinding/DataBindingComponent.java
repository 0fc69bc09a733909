package androidx.databinding;

/** Written by the data-binding compiler: the app declares no binding adapters. */
public interface DataBindingComponent {
}

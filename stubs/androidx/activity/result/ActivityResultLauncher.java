// Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity 1.8), which no
// registry here serves. AppCompatActivity.registerForActivityResult hands out the working one.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    /** Starts the activity that the contract makes from input, for a result. */
    public abstract void launch(I input);
}

// Stand-in for androidx.tvprovider's BaseProgram.Builder as BackgroundTask names it
// (tvpreview.ProgramBuilderBase): the program's column values.
package tvpreview;

import android.content.ContentValues;

public class ProgramBuilderBase {
    public ContentValues values = new ContentValues();
}

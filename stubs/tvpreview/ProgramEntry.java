// Stand-in for androidx.tvprovider's PreviewProgram as BackgroundTask names it
// (tvpreview.ProgramEntry): its column values, copied by toContentValues for an insert.
package tvpreview;

import android.content.ContentValues;

public final class ProgramEntry {
    public ContentValues values = new ContentValues();

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }
}

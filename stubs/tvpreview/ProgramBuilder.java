// Stand-in for androidx.tvprovider's PreviewProgram.Builder as BackgroundTask names it
// (tvpreview.ProgramBuilder).
package tvpreview;

public final class ProgramBuilder extends ProgramBuilderBase {
}

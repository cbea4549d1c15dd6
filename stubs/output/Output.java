// Stand-in for media3's MediaLoadData, which BackgroundTask's inlined media3 code names
// output.Output.
package output;

public class Output {
}
